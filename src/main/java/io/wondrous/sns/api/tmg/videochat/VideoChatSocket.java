package io.wondrous.sns.api.tmg.videochat;

import androidx.annotation.NonNull;

import f.b.b_2;

import h.I;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgSocket;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VideoChatSocket extends TmgSocket {

    @Inject
    public VideoChatSocket(@NonNull I client, @NonNull TmgApiConfig config) {
        super(client, config);
    }

    /**
     * Subscribes to the current user's topic, e.g. "/42/quick_chat_notifications" for user id 42.
     */
    public b_2 startSearch() {
        return subscribe("/" + getOAuthInterceptor().getUserId() + "/quick_chat_notifications");
    }

    /**
     * Must build the same path as startSearch so that the matching subscription is removed.
     */
    public b_2 stopSearch() {
        return unsubscribe("/" + getOAuthInterceptor().getUserId() + "/quick_chat_notifications");
    }

    public void clearToken() {
        getOAuthInterceptor().clearToken();
    }
}
