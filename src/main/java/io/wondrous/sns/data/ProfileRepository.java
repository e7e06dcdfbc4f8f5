/*
 * Declares profile calls for the current user and others: mini profiles looked up by user id or by
 * a network user id, the current user, lifetime diamonds, social networks, warnings and their
 * acknowledgement, user deletion, and live admin configs. Each is a single-result reactive call
 * except getCurrentUserSync, which returns the user directly and is marked deprecated;
 * getCurrentUser yields the same type reactively.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserWarning;

import java.util.List;

public interface ProfileRepository {

    @Deprecated
    SnsUser getCurrentUserSync();

    Single<SnsMiniProfile> getMiniProfile(@NonNull String userId, String broadcastId);

    Single<SnsUser> getCurrentUser();

    Single<Integer> getLifetimeDiamonds();

    Single<List<SnsSocialNetwork>> getSocialNetworks();

    Single<List<SnsUserWarning>> getWarnings();

    Single<Boolean> acknowledgeMessage(Integer messageId, @NonNull String action, @NonNull String userId, @NonNull String messageKey);

    Single<Boolean> deleteUser(String blockedUserId);

    Single<SnsLiveAdminConfigs> getLiveAdminConfigs(@NonNull String userId);

    Single<SnsMiniProfile> getMiniProfileFromNetworkUserId(@NonNull String networkUserId, String broadcastId);

    Single<SnsLiveAdminConfigs> getLiveAdminConfigsFromNetworkUserId(@NonNull String networkUserId);
}
