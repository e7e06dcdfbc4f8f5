/*
 * Assigns dependencies straight into the LiveActivity fields appSpecifics and trackerCallback, one
 * static method per field, so each field can be set independently.
 */
package com.norvevik.vidoo.sns.live;

import com.norvevik.vidoo.sns.config.VidooSnsSpecifics;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;


public final class LiveActivityMembersInjector {

    public static void injectSpecifics(LiveActivity instance, VidooSnsSpecifics specifics) {
        instance.appSpecifics = specifics;
    }

    public static void injectTrackerCallback(LiveActivity instance, VidooTrackerCallback trackerCallback) {
        instance.trackerCallback = trackerCallback;
    }

}
