/*
 * Holds string ids for live video buttons and their default orderings. There are orderings for the
 * streamer controls in normal, battles and next-date layouts, and one for the viewer overflow
 * menu. Three viewer button ids have no default list here.
 */
package io.wondrous.sns.data.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LiveVideoButtons {

    public static final String STREAMER_TREASUREDROP_BTN = "treasureDrop";
    public static final String STREAMER_BATTLES_BTN = "battles";
    public static final String STREAMER_FACEMASK_BTN = "faceMask";
    public static final String STREAMER_MAGIC_MENU_BTN = "magicMenu";
    public static final String STREAMER_FACESMOOTH_BTN = "faceSmoothing";
    public static final String STREAMER_NEXT_DATE_BTN = "nextDate";
    public static final String STREAMER_GUEST_BTN = "guest";
    public static final String STREAMER_CAMERA_BTN = "camera";
    public static final String STREAMER_ONSCREEN_MESSAGING_BTN = "onscreenMessaging";
    /**
     * Each of the nine streamer ids appears exactly once in this list.
     * Collections.unmodifiableList makes the list read-only through this reference.
     */
    public static List<String> STREAMER_BUTTONS_DEFAULT_SORT =
            Collections.unmodifiableList(Arrays.asList(STREAMER_TREASUREDROP_BTN, STREAMER_BATTLES_BTN, STREAMER_NEXT_DATE_BTN, STREAMER_FACEMASK_BTN, STREAMER_MAGIC_MENU_BTN,
                    STREAMER_FACESMOOTH_BTN, STREAMER_GUEST_BTN, STREAMER_CAMERA_BTN, STREAMER_ONSCREEN_MESSAGING_BTN));
    /**
     * The battles layout keeps only face mask, magic menu, face smoothing and camera, in that
     * order. It leaves out treasure drop, battles, next date, guest and onscreen messaging.
     */
    public static List<String> BATTLES_STREAMER_BUTTONS_DEFAULT_SORT =
            Collections.unmodifiableList(Arrays.asList(STREAMER_FACEMASK_BTN, STREAMER_MAGIC_MENU_BTN,STREAMER_FACESMOOTH_BTN, STREAMER_CAMERA_BTN));
    /**
     * The next-date layout puts next date first, then face smoothing and camera.
     */
    public static List<String> NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT =
            Collections.unmodifiableList(Arrays.asList(STREAMER_NEXT_DATE_BTN, STREAMER_FACESMOOTH_BTN, STREAMER_CAMERA_BTN));

    /**
     * Overflow ids share values with streamer ids: both treasure drop ids are "treasureDrop" and
     * both guest ids are "guest". Code that matches by string can't tell which group an id came
     * from.
     */
    public static final String OVERFLOW_TREASUREDROP_BTN = "treasureDrop";
    public static final String OVERFLOW_GUEST_BTN = "guest";
    public static final String OVERFLOW_SHARE_BTN = "share";
    public static List<String> VIEWERS_OVERFLOW_MENU_DEFAULT_SORT =
            Collections.unmodifiableList(Arrays.asList(OVERFLOW_GUEST_BTN, OVERFLOW_SHARE_BTN, OVERFLOW_TREASUREDROP_BTN));

    /**
     * Viewer ids use snake_case, unlike the camelCase streamer and overflow ids.
     */
    public static final String VIEWER_FREE_GIFT_BTN = "free_gift";
    public static final String VIEWER_RECORD_BTN = "record";
    public static final String VIEWER_WATCH_VIDEO_BTN = "watch_video";

}
