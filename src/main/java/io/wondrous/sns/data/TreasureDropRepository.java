package io.wondrous.sns.data;

import androidx.annotation.a_2;

import f.b.D;
import f.b.b_2;

import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;

/**
 * Treasure drop operations; receiver, stream and drop ids are required non-null.
 */
public interface TreasureDropRepository {

    b_2 startTreasureDrop(@a_2 String receiverId, @a_2 String streamId);

    D<TreasureDropRewardResponse> claimReward(@a_2 String dropId);

    D<TreasureDropCatalog> getCatalog();
}
