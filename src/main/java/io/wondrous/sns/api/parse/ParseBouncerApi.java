/*
 * Exposes the bouncer cloud functions of the Parse backend as Rx Singles for adding, listing,
 * checking, kicking and removing bouncers. Each method builds a ParseRequest for a named
 * "sns-bouncer:" function, attaches its parameters and runs it through the shared ParseClient.
 * Nothing is sent until the returned Single is subscribed. Every request carries the same fixed
 * type value.
 */
package io.wondrous.sns.api.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseBouncerApi {

    /**
     * Sent as the "type" parameter of every request in this class.
     */
    private static final String BOUNCER_TYPE = "SNSVideo";

    private final ParseClient mParseClient;

    @Inject
    public ParseBouncerApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseSnsBouncer> addBouncer(@NonNull String userId, String publication) {
        return ParseRequest.function("sns-bouncer:addBouncer")
                           .param("bouncerId", userId)
                           .param("type", BOUNCER_TYPE)
                           .paramOpt("sourceItemId", publication)
                           .single(mParseClient);
    }

    public Single<Map<String, Object>> getBouncers(@NonNull String userId, String score, int pageSize) {
        // A null score is sent as "0", so callers may pass null on the first request; pageSize
        // goes through unchanged.
        return ParseRequest.function("sns-bouncer:bouncers")
                           .param("userId", userId)
                           .param("type", BOUNCER_TYPE)
                           .param("score", score == null ? "0" : score)
                           .param("pageSize", pageSize)
                           .single(mParseClient);
    }

    /**
     * Get list of Bouncers for broadcaster with Bouncer details
     */
    public Single<Map<String, Object>> getBouncersWithUserDetails(String score, String objectId, int pageSize) {
        return ParseRequest.function("sns-bouncer:getBouncersWithUserDetails")
                .param("userId", score)
                .param("type", BOUNCER_TYPE)
                .param("score", objectId == null ? "0" : objectId)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    public Single<Boolean> isBouncer(@NonNull String broadcasterId, @NonNull String userId) {
        return ParseRequest.function("sns-bouncer:isBouncer")
                           .param("bouncerId", broadcasterId)
                           .param("broadcasterId", userId)
                           .param("type", BOUNCER_TYPE)
                           .single(mParseClient);
    }

    /**
     * Sends the bouncer, broadcaster and broadcast ids together; sourceItemId travels under the
     * "broadcastId" key.
     */
    public Single<Boolean> kickUser(@NonNull String bouncerId, @NonNull String broadcasterId, @NonNull String sourceItemId) {
        return ParseRequest.function("sns-bouncer:kick")
                .param("userId", bouncerId)
                .param("broadcasterId", broadcasterId)
                .param("broadcastId", sourceItemId)
                .param("type", BOUNCER_TYPE)
                .single(mParseClient);
    }

    /**
     * Mirrors addBouncer with the same parameter set, calling the remove function instead.
     */
    public Single<Boolean> removeBouncer(@NonNull String userId, String publication) {
        return ParseRequest.function("sns-bouncer:removeBouncer")
                           .param("bouncerId", userId)
                           .param("type", BOUNCER_TYPE)
                           .paramOpt("sourceItemId", publication)
                           .single(mParseClient);
    }
}
