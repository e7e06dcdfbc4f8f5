package io.wondrous.sns.data.model;

/**
 * Minimal user reference identified only by an object id.
 */
public interface SnsUser {
    String getObjectId();
}
