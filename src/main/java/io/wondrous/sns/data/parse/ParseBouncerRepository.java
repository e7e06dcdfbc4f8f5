/*
 * Adapts the Parse bouncer API to BouncerRepository. Each call forwards its arguments and converts
 * Parse models to app models through the shared ParseConverter. The add, remove and list calls
 * also replace API errors with the ones the converter produces. isBouncer and kickUser pass the
 * API result through unchanged.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.List;

public class ParseBouncerRepository implements BouncerRepository {

    private final ParseBouncerApi mBouncerApi;
    private final ParseConverter mConverter;

    public ParseBouncerRepository(ParseConverter converter, ParseBouncerApi bouncerApi) {
        mBouncerApi = bouncerApi;
        mConverter = converter;
    }

    @Override
    public Single<SnsBouncer> addBouncer(@NonNull String broadcastId, String bouncerId) {
        return mBouncerApi.addBouncer(broadcastId, bouncerId)
            .map(mConverter::convert)
            .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<Boolean> removeBouncer(@NonNull String broadcastId, String bouncerId) {
        return mBouncerApi.removeBouncer(broadcastId, bouncerId)
            .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<ScoredCollection<SnsBouncer>> getBouncers(@NonNull String broadcastId, String cursor, int limit) {
        return mBouncerApi.getBouncers(broadcastId, cursor, limit)
            .map(map -> {
                // The raw map is wrapped as a paginated collection whose items come from its
                // "bouncers" entry, and its score is carried into the returned ScoredCollection.
                PaginatedCollection paginatedCollection = new PaginatedCollection<>(map, "bouncers");
                // The list is sized to the page, and each Parse bouncer is converted one at a time
                // in the order the API returned them; an empty page yields an empty list.
                List<SnsBouncer> bouncers = new ArrayList<>(paginatedCollection.getObjects().size());
                for (ParseSnsBouncer bouncer : (List<ParseSnsBouncer>) paginatedCollection.getObjects()) {
                    bouncers.add(mConverter.convert(bouncer));
                }
                return new ScoredCollection<>(bouncers, paginatedCollection.getScore());
            })
            .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<PaginatedCollection<SnsUserDetails>> getBouncersWithUserDetails(@NonNull String broadcasterId, String cursor, int limit) {
        return mBouncerApi.getBouncersWithUserDetails(broadcasterId, cursor, limit)
                .map(mConverter::convertBouncersMap)
                .map(map -> new PaginatedCollection<SnsUserDetails>(map, "bouncers"))
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<Boolean> isBouncer(@NonNull String broadcastId, @NonNull String userId) {
        // Unlike the calls above, errors from this call and from kickUser are not converted and
        // reach the subscriber as the API raised them.
        return mBouncerApi.isBouncer(broadcastId, userId);
    }

    @Override
    public Single<Boolean> kickUser(@NonNull String broadcastId, @NonNull String idToKick, @NonNull String idToMute) {
        return mBouncerApi.kickUser(broadcastId, idToKick, idToMute);
    }
}
