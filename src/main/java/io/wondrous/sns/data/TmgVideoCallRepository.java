/*
 * Implements video calling over the video call HTTP API and a realtime event stream. Accepting,
 * cancelling and rejecting all go through updateCall with a lowercase state string. Their
 * responses, and those of startCall, are converted to VideoCallResponse, with selected HTTP status
 * codes turned into specific exceptions. Join, leave and report pass the API's Completable through
 * without error mapping. Call notifications arrive as JSON strings on a realtime channel, are
 * parsed with Gson and converted, and only realtime video call messages are kept.
 */
package io.wondrous.sns.data;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Flowable;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest;
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest;
import io.wondrous.sns.api.tmg.videochat.request.ReportRequest;
import io.wondrous.sns.api.videocall.TmgVideoCall;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallBusyException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNotFoundException;
import io.wondrous.sns.data.messages.TmgVideoCallMessage;
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.model.videocall.VideoCallState;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class TmgVideoCallRepository implements VideoCallRepository {

    private final TmgVideoCall mVideoCallApi;
    private final TmgRealtimeApi mRealtimeApi;
    private final TmgConverter mConverter;
    private final Gson mGson;

    @Inject
    public TmgVideoCallRepository(TmgVideoCall videoCallApi, TmgRealtimeApi realtimeApi, TmgConverter converter, Gson gson) {
        mVideoCallApi = videoCallApi;
        mRealtimeApi = realtimeApi;
        mConverter = converter;
        mGson = gson;
    }

    /**
     * Maps errors from starting a call: 403 becomes SnsBannedException and 409 becomes
     * SnsVideoCallBusyException, while other statuses and non-HTTP errors are returned as given.
     * It returns a raw Single so it fits onErrorResumeNext in startCall.
     */
    private Single parseHttpError(Throwable throwable) {
        Throwable exception = throwable;

        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            switch (statusCode) {
                case 403:
                    exception = new SnsBannedException();
                    break;
                case 409:
                    exception = new SnsVideoCallBusyException();
                    break;
            }
        }

        return Single.error(exception);
    }

    /**
     * Maps errors from changing a call's state, translating only 404 into
     * SnsVideoCallNotFoundException. For example, a 403 from updateCall stays a raw HttpException.
     */
    private Single parseUpdateHttpError(Throwable throwable) {
        Throwable exception = throwable;

        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            switch (statusCode) {
                case 404:
                    exception = new SnsVideoCallNotFoundException();
                    break;
            }
        }

        return Single.error(exception);
    }

    @NonNull
    private String videoCallStateApiValue(VideoCallState state) {
        switch (state) {
            case DIALING:
                return "dialing";
            case ACCEPTED:
                return "accepted";
            case REJECTED:
                return "rejected";
            case CANCELLED:
                return "canceled";
            default:
                throw new IllegalArgumentException("Unknown call state: " + state);
        }
    }

    @Override
    public Single<VideoCallResponse> acceptCall(String id) {
        // Accept, cancel and reject differ only in the state string sent, and all three share the
        // conversion and the 404 mapping.
        return mVideoCallApi.updateCall(id, new IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.ACCEPTED)))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(this::parseUpdateHttpError);
    }

    @Override
    public Single<VideoCallResponse> cancelCall(String id) {
        return mVideoCallApi.updateCall(id, new IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.CANCELLED)))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(this::parseUpdateHttpError);
    }

    @Override
    public Completable joinCall(String id) {
        // Passed straight through, so HTTP errors reach callers untranslated, as in leaveCall and
        // report.
        return mVideoCallApi.joinCall(id);
    }

    @Override
    public Completable leaveCall(String id, String userId) {
        return mVideoCallApi.leaveCall(id, userId);
    }

    @Override
    public Single<VideoCallResponse> rejectCall(String id) {
        return mVideoCallApi.updateCall(id, new IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.REJECTED)))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(this::parseUpdateHttpError);
    }

    @Override
    public Completable report(String callId, byte[] data) {
        // With data, the bytes are Base64 encoded URL-safe ('-' and '_' instead of '+' and '/')
        // with no line breaks. Single.just defers the API call until subscription. With null data
        // the request is built immediately, when report is called, and carries a null payload.
        return (data != null)
                ? Single.just(data).flatMapCompletable(bytes -> {
                    String encoded = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
                    return mVideoCallApi.report(new ReportRequest(callId, encoded));
                })
                : mVideoCallApi.report(new ReportRequest(callId, null));
    }

    @Override
    public Single<VideoCallResponse> startCall(String streamerId) {
        // Wraps the streamer id in a StartCallRequest, then applies the conversion and the ban and
        // busy error mapping.
        return mVideoCallApi.startCall(new StartCallRequest(streamerId))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(this::parseHttpError);
    }

    @Override
    public Flowable<VideoCallRealtimeMessage> userNotifications() {
        // Listens on the authenticated "/call_notifications" channel. Each event's message is
        // parsed as a TmgVideoCallMessage and converted, and ofType drops results that are not
        // VideoCallRealtimeMessage. Malformed JSON makes Gson throw, which ends the stream with an
        // error.
        return mRealtimeApi.authenticatedEvents("/call_notifications")
                .map(event -> mGson.fromJson(event.getMessage(), TmgVideoCallMessage.class))
                .map(response -> mConverter.convertRealtimeMessage(response))
                .ofType(VideoCallRealtimeMessage.class);
    }
}
