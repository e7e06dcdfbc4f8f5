/*
 * Wraps the guest-broadcast cloud functions: looking up the active guest of a broadcast,
 * requesting to join as a guest, accepting a request and terminating a guest broadcast. Each call
 * is executed through the injected `ParseClient` and returned as a `Single`, and that client is
 * the only state held. The static helper pulls a typed guest object out of a result map under the
 * key "result".
 */
package io.wondrous.sns.api.parse;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseVideoGuestApi {

    /**
     * Set once by the constructor; every request below is executed through it.
     */
    private final ParseClient mParseClient;

    @Inject
    public ParseVideoGuestApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * Returns data of the active guestBroadcast of the given broadcast
     *
     * @param videoId String broadcast id
     * @return map with the guest broadcast
     */
    public Single<Map<String, Object>> getGuestBroadcaster(@NonNull final String videoId) {
        // The id is passed to Preconditions.requireNonNull before the request is built.
        Preconditions.requireNonNull(videoId);
        return ParseRequest.function("sns-video:getActiveGuestBroadcast")
                .param("broadcastId", videoId)
                .single(mParseClient);
    }

    public Single<ParseSnsVideoGuestBroadcast> requestToGuestBroadcast(@NonNull final String videoId, @NonNull final String createdVideoId) {
        // Both checks run at call time, before the request exists; `createdVideoId` is then sent
        // under "streamClientId".
        Preconditions.requireNonNull(videoId);
        Preconditions.requireNonNull(createdVideoId);
        return ParseRequest.function("sns-video:requestToGuestBroadcast")
                .param("broadcastId", videoId)
                .param("streamClientId", createdVideoId)
                .single(mParseClient);
    }

    /**
     * Keyed by the guest broadcast's own id under "guestBroadcastId", not by the host broadcast
     * id.
     */
    public Single<ParseSnsVideoGuestBroadcast> acceptGuestBroadcastRequest(@NonNull final String guestVideoId) {
        Preconditions.requireNonNull(guestVideoId);
        return ParseRequest.function("sns-video:acceptGuestBroadcastRequest")
                .param("guestBroadcastId", guestVideoId)
                .single(mParseClient);
    }

    /**
     * Uses the same "guestBroadcastId" key as accept, so either call takes the id of the guest
     * broadcast itself.
     */
    public Single<ParseSnsVideoGuestBroadcast> terminateGuestBroadcast(@NonNull final String guestVideoId) {
        Preconditions.requireNonNull(guestVideoId);
        return ParseRequest.function("sns-video:terminateGuestBroadcast")
                .param("guestBroadcastId", guestVideoId)
                .single(mParseClient);
    }

    public static ParseSnsVideoGuestBroadcast getGuestBroadcasterFromResult(Map<String, Object> map) {
        // Yields null for a null map, a missing "result" key, or a value of another type, because
        // `instanceof` is false for null; only a `ParseSnsVideoGuestBroadcast` value is cast and
        // returned.
        return map != null && map.get("result") instanceof ParseSnsVideoGuestBroadcast ?
                (ParseSnsVideoGuestBroadcast) map.get("result") : null;
    }
}
