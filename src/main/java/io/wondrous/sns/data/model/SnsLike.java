package io.wondrous.sns.data.model;

/**
 * Like counter exposing a single total.
 */
public interface SnsLike {
    int getTotalLikes();
}
