package io.wondrous.sns.data.model;

/**
 * Network a user or video belongs to, read through name(), with constants for three network names.
 */
public interface SnsSocialNetwork {
    String SKOUT = "skout";
    String TAGGED = "tagged";
    String MEETME = "meetme";
    String name();
}
