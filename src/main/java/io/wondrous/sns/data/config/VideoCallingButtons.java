/*
 * String ids for the video-calling bottom bar buttons, and their default order.
 */
package io.wondrous.sns.data.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class VideoCallingButtons {
    public static final String BOTTOM_BAR_REPORT_BTN = "report";
    public static final String BOTTOM_BAR_SWITCH_CAMERA_BTN = "switchCamera";
    public static final String BOTTOM_BAR_MUTE_BTN = "mute";
    public static final String BOTTOM_BAR_AIRBRUSH_BTN = "airbrush";

    /**
     * The order differs from the declaration order: report, airbrush, mute, then switch camera.
     * Collections.unmodifiableList makes the list read-only through this reference.
     */
    public static List<String> DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            BOTTOM_BAR_REPORT_BTN, BOTTOM_BAR_AIRBRUSH_BTN, BOTTOM_BAR_MUTE_BTN, BOTTOM_BAR_SWITCH_CAMERA_BTN
    ));
}
