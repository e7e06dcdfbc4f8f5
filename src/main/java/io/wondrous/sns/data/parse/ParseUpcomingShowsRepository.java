/*
 * Builds the upcoming-shows list from the API's map response. A fixed header entry always comes
 * first. It is followed by one show for each entry of the userList value that is a map holding a
 * non-null user, with that user converted through the shared converter. A missing or non-list
 * userList leaves only the header entry.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParseUpcomingShowsRepository implements UpcomingShowsRepository {

    private final ParseUpcomingShowsApi mApi;
    private final ParseConverter mConverter;


    public ParseUpcomingShowsRepository(ParseConverter converter, ParseUpcomingShowsApi api) {
        mApi = api;
        mConverter = converter;
    }


    @Override
    public Single<List<UpcomingShow>> getUpcomingShows() {

        return mApi.getUpcomingShows().map(data -> {

            List<UpcomingShow> events = new ArrayList<>();

            events.add(new UpcomingShow("http://images.example/images/founder_bulletin/video/400/upcoming_shows.png"));

            // The response is untyped, so the list and each entry are type-checked before use, and
            // entries that are not maps are skipped.
            Object userList = data.get("userList");

            if (userList instanceof List) {

                Random r = new Random();

                for (Object o : (List<?>) userList) {
                    if (o instanceof Map) {

                        Map item = (Map) o;

                        // Unboxing needs a boolean under followed: a missing value throws and
                        // fails the whole Single, as does a user value of another type at the cast
                        // below.
                        boolean followed = (boolean) item.get("followed");
                        ParseSnsUserDetails userDetails = (ParseSnsUserDetails)item.get("user");

                        if (userDetails != null) {

                            // The start time is now plus 100,000,000 ms, about 27.8 hours ahead.
                            UpcomingShow event = new UpcomingShow(
                                    "",
                                    mConverter.convert(userDetails),
                                    followed,
                                    r.nextBoolean(),
                                    r.nextBoolean(),
                                    "Test event\nMore info: blah, blah, blah",
                                    new Date().getTime() + 100_000_000);

                            events.add(event);
                        }


                    }
                }
            }

            return events;
        });

    }

}
