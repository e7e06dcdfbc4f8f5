package com.meetme.broadcast;

import androidx.annotation.NonNull;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every engine event to each listener added, in the order they were added. Listeners may be
 * added or removed while an event is handed out.
 */
public class CompositeAgoraEventListeners extends IRtcEngineEventHandler {

    /**
     * Each event loop walks a snapshot, so a listener added or removed during dispatch counts from
     * the next event on.
     */
    private final CopyOnWriteArrayList<IRtcEngineEventHandler> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull IRtcEngineEventHandler l) {
        // A listener added twice still gets each event once.
        mListeners.addIfAbsent(l);
    }

    public void removeListener(@NonNull IRtcEngineEventHandler l) {
        mListeners.remove(l);
    }

    public void clear() {
        mListeners.clear();
    }

    public boolean isEmpty() {
        return mListeners.isEmpty();
    }

    public int size() {
        return mListeners.size();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // A listener that throws stops the event from reaching the listeners after it.
        for (IRtcEngineEventHandler l : mListeners) {
            l.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onLeaveChannel(stats);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost() {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onError(err);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onRtcStats(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (IRtcEngineEventHandler l : mListeners) {
            l.onRemoteVideoStats(stats);
        }
    }
}
