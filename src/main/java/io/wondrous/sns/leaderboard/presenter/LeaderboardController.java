/*
 * Declares the operations a leaderboard controller offers: attaching to an emitter and disposing,
 * reloading, showing or hiding loading, showing or hiding user profiles, adding or removing users,
 * and following or unfollowing users by id.
 */
package io.wondrous.sns.leaderboard.presenter;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsUserDetails;

interface LeaderboardController {

    boolean attach(io.reactivex.ObservableEmitter<Object> subscriber);
    void dispose();

    void reload();
    void hideLoading();
    void showLoading();

    void hideUserProfile(SnsUserDetails userDetails);
    void showUserProfile(SnsUserDetails userDetails);
    void addUser(SnsLeaderboardsUserDetails user);
    void removeUser(SnsLeaderboardsUserDetails user);

    void followUser(String userId);
    void unfollowUser(String userId);
}
