package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;

import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserWarning;

import java.util.List;

/**
 * Current user, mini profiles, warnings and admin settings.
 */
public interface ProfileRepository {

    /**
     * Synchronous access; prefer the reactive getCurrentUser.
     */
    @Deprecated
    SnsUser getCurrentUserSync();

    D<SnsMiniProfile> getMiniProfile(@NonNull String userId, String broadcastId);

    D<SnsUser> getCurrentUser();

    D<Integer> getLifetimeDiamonds();

    D<List<SnsSocialNetwork>> getSocialNetworks();

    D<List<SnsUserWarning>> getWarnings();

    D<Boolean> acknowledgeMessage(Integer messageId, @NonNull String action, @NonNull String userId, @NonNull String messageKey);

    D<Boolean> deleteUser(String blockedUserId);

    D<SnsLiveAdminConfigs> getLiveAdminConfigs(@NonNull String userId);

    /**
     * Keyed by the network user id rather than the internal user id.
     */
    D<SnsMiniProfile> getMiniProfileFromNetworkUserId(@NonNull String networkUserId, String broadcastId);

    D<SnsLiveAdminConfigs> getLiveAdminConfigsFromNetworkUserId(@NonNull String networkUserId);
}
