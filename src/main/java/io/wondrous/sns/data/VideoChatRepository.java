package io.wondrous.sns.data;

import android.util.Pair;

import f.b.D;
import f.b.b_2;
import f.b.i_2;
import f.b.u;

import io.wondrous.sns.data.model.videochat.VideoChatEvent;
import io.wondrous.sns.data.model.videochat.VideoChatMatch;
import io.wondrous.sns.data.model.videochat.VideoChatProfile;
import io.wondrous.sns.data.model.videochat.VideoChatRewardInfo;

/**
 * Video chat matching, session events, connection state and profile actions.
 */
public interface VideoChatRepository {

    /**
     * Emits connection state changes; false also signals socket failure when no search or session
     * is listening.
     */
    u<Boolean> isConnected();

    /**
     * Resolves with the next match found, or fails with a mapped server error.
     */
    D<VideoChatMatch> startSearch(String filterGender, boolean filterCreditCard, boolean filterPastPurchaser, boolean filterQuickMatch);

    /**
     * Stream of events for the match's session until cancelled.
     */
    i_2<VideoChatEvent> joinSession(VideoChatMatch match);

    void connect();

    void disconnect();

    D<Pair<Integer, String>> claimReward(VideoChatMatch match);

    b_2 follow(String followableUserId, boolean isFollowUser, String followSource);

    b_2 block(String blockableUserId, boolean isBlock);

    b_2 report(String reportedUserId, byte[] image);

    D<VideoChatRewardInfo> getRewardInfo();

    D<VideoChatProfile> getProfile(String userId);

    void stopSearch();

    /**
     * Leaves the session on the server and stops listening to the match's notification channel.
     */
    void stopSession(VideoChatMatch match, String reason);
}
