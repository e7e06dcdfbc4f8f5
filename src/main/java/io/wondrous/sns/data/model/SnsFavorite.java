package io.wondrous.sns.data.model;

/**
 * Follower counts, current and lifetime, exposed as two int getters.
 */
public interface SnsFavorite {
    int getTotalFollowers();
    int getLifetimeFollowers();
}
