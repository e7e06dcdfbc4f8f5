package io.wondrous.sns.util;

/**
 * Marker interface.
 */
public interface LauncherMarker {

}
