package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import f.b.D;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsUserDetails;

/**
 * Manages broadcast bouncers, users allowed to kick others from a broadcast.
 */
public interface BouncerRepository {

    D<SnsBouncer> addBouncer(@NonNull String broadcastId, String bouncerId);

    /**
     * Cursor-based paging; limit caps the page size.
     */
    D<ScoredCollection<SnsBouncer>> getBouncers(@NonNull String broadcastId, String cursor, int limit);

    D<PaginatedCollection<SnsUserDetails>> getBouncersWithUserDetails(@NonNull String broadcastId, String cursor, int limit);

    D<Boolean> isBouncer(@NonNull String userId, @NonNull String broadcastId);

    D<Boolean> removeBouncer(@NonNull String broadcastId, String bouncerId);

    D<Boolean> kickUser(@NonNull String userId, @NonNull String userIdBeingKicked, @NonNull String broadcastId);
}
