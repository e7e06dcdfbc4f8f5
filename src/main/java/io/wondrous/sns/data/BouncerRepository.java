/*
 * Declares the bouncer operations for a broadcast, each as a single-result reactive call: granting
 * and revoking the role, checking it for a user, kicking a user, and listing bouncers page by
 * page. Listing comes in two forms, a scored collection of bouncer records and a paginated
 * collection of user details, each driven by a cursor and a page limit.
 */
package io.wondrous.sns.data;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsUserDetails;

public interface BouncerRepository {

    Single<SnsBouncer> addBouncer(@NonNull String broadcastId, String bouncerId);

    Single<ScoredCollection<SnsBouncer>> getBouncers(@NonNull String broadcastId, String cursor, int limit);

    Single<PaginatedCollection<SnsUserDetails>> getBouncersWithUserDetails(@NonNull String broadcastId, String cursor, int limit);

    Single<Boolean> isBouncer(@NonNull String userId, @NonNull String broadcastId);

    Single<Boolean> removeBouncer(@NonNull String broadcastId, String bouncerId);

    Single<Boolean> kickUser(@NonNull String userId, @NonNull String userIdBeingKicked, @NonNull String broadcastId);
}
