/*
 * Loads the event list from the Parse events API, converts each entry to SnsEvent and returns the
 * list with the API's auto-page interval. In admin mode one extra local entry is appended.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.model.ParseSnsEvent;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.rx.EventsResponse;

import java.util.ArrayList;
import java.util.List;

public class ParseEventsRepository implements EventsRepository {

    private final ParseEventsApi mEventsApi;
    private final ParseConverter mConverter;

    public ParseEventsRepository(ParseConverter converter, ParseEventsApi eventsApi) {
        mEventsApi = eventsApi;
        mConverter = converter;
    }

    @Override
    public Single<EventsResponse> getEvents(boolean isAdminMode) {
        return mEventsApi.getEvents()
            .map(response -> {
            List<SnsEvent> events = new ArrayList<>(response.getEvents().size());
            for (ParseSnsEvent event : response.getEvents()) {
                events.add(mConverter.convert(event));
            }

            // The admin entry is added after the converted events, so it is always last. It has
            // type "feedback" and empty web and image URLs for every size.
            if (isAdminMode) {
                events.add(new SnsEvent() {
                    @Override
                    public String getEventType() {
                        return "feedback";
                    }

                    @Override
                    public String getWebUrl() {
                        return "";
                    }

                    @Override
                    public String getImageUrl(int size) {
                        return "";
                    }
                });
            }

            // The auto-page interval is copied as received; the admin entry does not change it.
            return new EventsResponse(events, response.getAutoPageInterval());
        });
    }

}
