/*
 * Empty interface; of the shown classes, only ScreenRecordStartEvent implements it.
 */
package io.wondrous.sns.analytics;

public interface ScreenRecordMarker {
}
