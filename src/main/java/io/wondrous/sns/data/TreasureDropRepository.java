/*
 * Defines treasure drops as three deferred Rx operations: starting a drop for a receiver in a
 * stream, claiming a drop's reward by its id, and loading the catalog.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Completable;

import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;

public interface TreasureDropRepository {

    Completable startTreasureDrop(@NonNull String receiverId, @NonNull String streamId);

    Single<TreasureDropRewardResponse> claimReward(@NonNull String dropId);

    Single<TreasureDropCatalog> getCatalog();
}
