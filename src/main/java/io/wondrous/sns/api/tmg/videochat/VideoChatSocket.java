/*
 * Singleton socket for video chat matching that starts a search by subscribing to a topic built
 * from the current OAuth refresh token and stops it by unsubscribing from that topic.
 */
package io.wondrous.sns.api.tmg.videochat;

import androidx.annotation.NonNull;

import io.reactivex.Completable;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgSocket;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VideoChatSocket extends TmgSocket {

    @Inject
    public VideoChatSocket(@NonNull OkHttpClient client, @NonNull TmgApiConfig config) {
        super(client, config);
    }

    public Completable startSearch() {
        return subscribe("/" + getOAuthInterceptor().getRefreshToken() + "/quick_chat_notifications");
    }

    /**
     * The path is rebuilt from the token at call time, e.g. /abc/quick_chat_notifications for
     * token abc, so the same token must be held as when startSearch ran or a different topic is
     * targeted.
     */
    public Completable stopSearch() {
        return unsubscribe("/" + getOAuthInterceptor().getRefreshToken() + "/quick_chat_notifications");
    }

    public void clearToken() {
        getOAuthInterceptor().clearAccessToken();
    }
}
