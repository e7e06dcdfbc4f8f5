/*
 * Adapts a profile API to the app's ProfileRepository: each call forwards its arguments to the API
 * and, where the API returns its own models, maps the result through the shared converter into app
 * models. Most methods are thin pass-throughs, so API errors reach callers unchanged; only
 * deleteUser routes its failure through the converter's error mapping. List results are converted
 * one element at a time in source order. One method offers a blocking read of the current user
 * that returns null on failure.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.List;

public class ParseProfileRepository implements ProfileRepository {

    /**
     * Source of every remote call; apart from these two collaborators the repository keeps no
     * state.
     */
    private final ParseProfileApi mProfileApi;
    /**
     * Turns API models into app models and supplies the error mapper that deleteUser uses.
     */
    private final ParseConverter mConverter;

    public ParseProfileRepository(ParseConverter converter, ParseProfileApi profileApi) {
        mProfileApi = profileApi;
        mConverter = converter;
    }

    @Override
    public Single<Boolean> acknowledgeMessage(Integer messageId, @NonNull String reason, @NonNull String userId, @NonNull String broadcastId) {
        return mProfileApi.acknowledgeMessage(messageId, reason, userId, broadcastId);
    }

    /**
     * Unlike the other calls here, failures go through the converter's error mapper, so callers
     * see its translated error instead of the raw API exception.
     */
    @Override
    public Single<Boolean> deleteUser(String userId) {
        return mProfileApi.deleteUser(userId).onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsUser> getCurrentUser() {
        return mProfileApi.getCurrentUser().map(mConverter::convert);
    }

    /**
     * Blocks the calling thread until the API answers. Any exception, from the request or from
     * conversion, is swallowed and yields null, so callers must null-check and cannot tell one
     * failure from another.
     */
    @Override
    public SnsUser getCurrentUserSync() {
        try {
            return mConverter.convert(mProfileApi.getCurrentUser().blockingGet());
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public Single<Integer> getLifetimeDiamonds() {
        return mProfileApi.getLifetimeDiamonds();
    }

    @Override
    public Single<SnsLiveAdminConfigs> getLiveAdminConfigs(@NonNull String networkUserId) {
        return mProfileApi.getLiveAdminConfig(networkUserId).map(mConverter::convert);
    }

    @Override
    public Single<SnsLiveAdminConfigs> getLiveAdminConfigsFromNetworkUserId(@NonNull String networkUserId) {
        return mProfileApi.getLiveAdminConfigFromNetworkUserId(networkUserId).map(mConverter::convert);
    }

    @Override
    public Single<SnsMiniProfile> getMiniProfile(@NonNull String userId, String broadcastId) {
        return mProfileApi.getMiniProfile(userId, broadcastId).map(mConverter::convert);
    }

    @Override
    public Single<SnsMiniProfile> getMiniProfileFromNetworkUserId(@NonNull String networkUserId, String broadcastId) {
        return mProfileApi.getMiniProfileFromNetworkUserId(networkUserId, broadcastId).map(mConverter::convert);
    }

    @Override
    public Single<List<SnsSocialNetwork>> getSocialNetworks() {
        return mProfileApi.getSocialNetworks()
                .map(list -> {
                    // The list is presized to the source list and filled in the same order; an
                    // empty API list gives an empty result, and a failing convert call fails the
                    // whole Single.
                    List<SnsSocialNetwork> socialNetworks = new ArrayList<>(list.size());
                    for (ParseSnsSocialNetwork model : list) {
                        socialNetworks.add(mConverter.convert(model));
                    }
                    return socialNetworks;
                });
    }

    @Override
    public Single<List<SnsUserWarning>> getWarnings() {
        return mProfileApi.getWarnings()
                .map(list -> {
                    // Same element-by-element conversion as getSocialNetworks, keeping order and
                    // size.
                    List<SnsUserWarning> warnings = new ArrayList<>(list.size());
                    for (ParseSnsUserWarning model : list) {
                        warnings.add(mConverter.convert(model));
                    }
                    return warnings;
                });
    }
}
