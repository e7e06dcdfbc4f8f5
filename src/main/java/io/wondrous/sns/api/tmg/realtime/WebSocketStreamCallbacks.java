package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import io.reactivex.FlowableEmitter;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;

/** {@link WebSocketListener} that parses each text message into a {@link SocketEnvelopeMessage}
 *  and emits it, completing the emitter when the socket closes.
 */
public class WebSocketStreamCallbacks extends WebSocketListener {

    private final Gson mGson;
    private final FlowableEmitter<SocketEnvelopeMessage> mEmitter;

    public WebSocketStreamCallbacks(FlowableEmitter<SocketEnvelopeMessage> emitter, Gson gson) {
        mEmitter = emitter;
        mGson = gson;
    }

    /**
     * Completes the stream on a normal close; failures are not forwarded here, so this stream
     * never errors from them.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        mEmitter.onComplete();
    }

    /**
     * Malformed JSON makes fromJson throw inside the socket callback instead of emitting an error.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        SocketEnvelopeMessage envelopeMessage = mGson.fromJson(text, SocketEnvelopeMessage.class);
        mEmitter.onNext(envelopeMessage);
    }
}
