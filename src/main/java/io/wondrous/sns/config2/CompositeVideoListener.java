/*
 * Passes each BroadcastEventLogger builder call to every logger from the Set injected at
 * construction, so one fluent chain drives all of them at once. Every method loops over the list,
 * calls the same method with the same arguments, ignores what the loggers return and returns this,
 * so callers keep chaining on the composite. Any state set by the with... calls lives inside each
 * logger, not here. send() and build() just reach each logger in list order.
 */
package io.wondrous.sns.config2;

import androidx.annotation.NonNull;

import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A simple proxy for all video listeners who want events.
 *
 */
@Singleton
public class CompositeVideoListener implements BroadcastEventLogger {

    /**
     * Filled once in the constructor and never changed afterwards. Its order follows the injected
     * set's iteration order, which decides the order in which loggers receive each call. An empty
     * set turns every call into a no-op that still returns this.
     */
    private final List<BroadcastEventLogger> listeners = new ArrayList<>();

    @Inject
    public CompositeVideoListener(Set<BroadcastEventLogger> listeners) {
        // addAll copies the elements into this list, so later changes to the injected set do not
        // reach the composite.
        this.listeners.addAll(listeners);
    }

    @Override
    public BroadcastEventLogger withVideoAndBroadcastId(SnsVideo video, @NonNull String id) {
        // Each logger's own return value is dropped, so a setting is kept only by loggers that
        // store it on themselves.
        for (BroadcastEventLogger listener : listeners) {
            listener.withVideoAndBroadcastId(video, id);
        }

        // Returning the composite instead of any single logger keeps every later chained call
        // going to all loggers.
        return this;
    }

    @Override
    public BroadcastEventLogger withErrorCause(Throwable error) {
        for (BroadcastEventLogger listener : listeners) {
            // The error is forwarded to each listener as its error cause.
            listener.withErrorCause(error);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withSessionId(String sessionId) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withSessionId(sessionId);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withNetworkUser(String id) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withNetworkUser(id);
        }

        return this;
    }

    /**
     * markEnded and the other mark methods take no arguments. Each logger records the event on its
     * own, and the composite only decides the order in which they are told.
     */
    @Override
    public BroadcastEventLogger markEnded() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markEnded();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markJoined() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markJoined();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markLeft() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markLeft();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markGuestJoined() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markGuestJoined();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markGuestLeft() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markGuestLeft();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markFollowed() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markFollowed();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markShared() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markShared();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markRecordStarted() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markRecordStarted();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markRecordEnded() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markRecordEnded();
        }

        return this;
    }

    /**
     * The flag and time pass through unchanged as a pair. Nothing here checks or converts the
     * time, so its unit is whatever each logger expects.
     */
    @Override
    public BroadcastEventLogger withFlagAndTime(boolean flag, long time) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withFlagAndTime(flag, time);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withSource(String source) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withSource(source);
        }

        return this;
    }

    /**
     * Loggers are told to send one after another in list order. Nothing here catches exceptions,
     * so if one logger throws, the loop stops and the loggers after it never send.
     */
    @Override
    public BroadcastEventLogger send() {
        for (BroadcastEventLogger listener : listeners) {
            listener.send();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger markStarted() {
        for (BroadcastEventLogger listener : listeners) {
            listener.markStarted();
        }

        return this;
    }

    /**
     * Both booleans are passed on in the same positions, and their meaning is left to each logger.
     */
    @Override
    public BroadcastEventLogger withFlags(boolean flagOne, boolean flagTwo) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withFlags(flagOne, flagTwo);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withVideoUser(SnsVideo video, SnsUser user) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withVideoUser(video, user);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withBroadcasterDetails(@NonNull SnsUserDetails broadcaster) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withBroadcasterDetails(broadcaster);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withVideoAndUser(@NonNull SnsVideo video, @NonNull SnsUser user) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withVideoAndUser(video, user);
        }

        return this;
    }

    /**
     * build() is passed on like every other call and the loggers' results are discarded. Callers
     * get back the composite, not a built object.
     */
    @Override
    public BroadcastEventLogger build() {
        for (BroadcastEventLogger listener : listeners) {
            listener.build();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withBroadcasterVideoUser(SnsVideo video, SnsUser user) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withBroadcasterVideoUser(video, user);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withError(Throwable error) {
        for (BroadcastEventLogger listener : listeners) {
            // The error is forwarded to each listener as an error.
            listener.withError(error);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withViewerDetails(@NonNull SnsUserDetails viewer) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withViewerDetails(viewer);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withVideoId(@NonNull SnsVideo video, String id) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withVideoId(video, id);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withBroadcastId(String id) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withBroadcastId(id);
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withVideoSource(@NonNull SnsVideo video, @NonNull String source) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withVideoSource(video, source);
        }

        return this;
    }

    /**
     * Arguments are forwarded in the order broadcastId, user, currentVideo, which differs from
     * withBroadcastVideoUser below. Keep each call matched to its own signature when editing.
     */
    @Override
    public BroadcastEventLogger withBroadcastUserVideo(String broadcastId, SnsUserDetails user, SnsVideo currentVideo) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withBroadcastUserVideo(broadcastId, user, currentVideo);
        }
        return this;
    }

    @Override
    public BroadcastEventLogger withBroadcastVideoUser(@NonNull String broadcastId, @NonNull SnsVideo video, @NonNull SnsUser user) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withBroadcastVideoUser(broadcastId, video, user);
        }

        return this;
    }

    /**
     * clear() is passed to each logger in turn, and what it clears is up to that logger.
     */
    @Override
    public BroadcastEventLogger clear() {
        for (BroadcastEventLogger listener : listeners) {
            listener.clear();
        }

        return this;
    }

    @Override
    public BroadcastEventLogger withUserDetails(@NonNull SnsUserDetails user) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withUserDetails(user);
        }

        return this;
    }

    /**
     * The id is a primitive long, so unlike the String ids above it can never reach a logger as
     * null.
     */
    @Override
    public BroadcastEventLogger withMemberId(long id) {
        for (BroadcastEventLogger listener : listeners) {
            listener.withMemberId(id);
        }

        return this;
    }
}
