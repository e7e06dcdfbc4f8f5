package io.wondrous.sns.analytics;

/**
 * Marker interface without members.
 */
public interface InjectionMarker {
}
