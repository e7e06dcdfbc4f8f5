/*
 * Holds an event name made by joining two strings, returned from getEventName. It also has a
 * helper that packs a threshold and an actual size into a Bundle.
 */
package io.wondrous.sns.marquee;

import com.meetme.util.Strings;
import android.os.Bundle;

import com.meetme.util.android.BundleUtils;

import io.wondrous.sns.callbacks.AuthResult2;

public class MarqueeItemInfo implements AuthResult2 {
    private final String title;

    public MarqueeItemInfo(String str, String str2) {
        // For example, ("Live Marquee", "Not Enough Results to Display") joined with " - " gives
        // "Live Marquee - Not Enough Results to Display".
        this.title = Strings.join(" - ", new Object[]{str, str2});
    }

    /**
     * minSize holds the threshold and size the count. For example, (3, 1) comes from a marquee
     * that got one item against a minimum of three.
     */
    public static Bundle newSizeArguments(int i, int i2) {
        BundleUtils.Builder newBuilder = BundleUtils.newBuilder();
        newBuilder.putInt("minSize", i);
        newBuilder.putInt("size", i2);
        return newBuilder.build();
    }

    @Override
    public String getEventName() {
        return title;
    }
}
