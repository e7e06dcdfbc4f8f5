/*
 * Defines random video chat: connecting the realtime channel, searching for a match, joining its
 * session to receive events, and the related profile, follow, block, report and reward calls.
 * stopSearch and stopSession return nothing, so callers get no completion or error signal from
 * them.
 */
package io.wondrous.sns.data;

import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.wondrous.sns.data.model.videochat.VideoChatEvent;
import io.wondrous.sns.data.model.videochat.VideoChatMatch;
import io.wondrous.sns.data.model.videochat.VideoChatProfile;
import io.wondrous.sns.data.model.videochat.VideoChatRewardInfo;

public interface VideoChatRepository {

    Observable<Boolean> isConnected();

    /**
     * The implementation passes the four filters positionally, in this order, into its search
     * request.
     */
    Single<VideoChatMatch> startSearch(String filterGender, boolean filterCreditCard, boolean filterPastPurchaser, boolean filterQuickMatch);

    /**
     * Events reach the returned stream only while it is subscribed.
     */
    Flowable<VideoChatEvent> joinSession(VideoChatMatch match);

    void connect();

    void disconnect();

    Single<Pair<Integer, String>> claimReward(VideoChatMatch match);

    Completable follow(String followableUserId, boolean isFollowUser, String followSource);

    Completable block(String blockableUserId, boolean isBlock);

    Completable report(String reportedUserId, byte[] image);

    Single<VideoChatRewardInfo> getRewardInfo();

    Single<VideoChatProfile> getProfile(String userId);

    void stopSearch();

    void stopSession(VideoChatMatch match, String reason);
}
