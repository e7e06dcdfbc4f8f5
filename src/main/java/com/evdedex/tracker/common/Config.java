/*
 * Holds process-wide settings as static state. init stores the application context, builds a base
 * folder from the app's external files directory, and records whether OpenGL ES 3.0 is available.
 * The path getters append fixed names to that base, so they depend on init having run first.
 * getContext throws until init has run.
 */
package com.evdedex.tracker.common;

import android.content.Context;
import android.util.Log;

import com.evdedex.tracker.utils.GLES20Support;

import java.io.File;

/**
 * config
 */
public class Config {
    public static final String TAG = "FtTracker";

    public static final String UTF_8 = "UTF-8";

    public static String FILTER_TYPE_JSON = "filters.json";

    public static String STICKERS_JSON = "stickers.json";

    private static String BASE_PATH;

    private static Context context;

    public static boolean outPutTestBitmap = false;

    private static boolean supportGlesV3=false;

    public static boolean isDebug = false;

    /**
     * These are track mode selectors. TRACK_MODE is a mutable global that starts at the quality
     * value, 2.
     */
    public static final int TRACK_PRIORITY_PERFORMANCE=1;
    public static final int TRACK_PRIORITY_QUALITY=2;
    public static int TRACK_MODE= TRACK_PRIORITY_QUALITY;

    /**
     * Throws even if reached through reflection, so the class stays a static holder.
     */
    private Config(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Context getContext(){
        if(context==null){
            throw new NullPointerException("u should init first");
        }
        return context;
    }

    /**
     * Paths are plain concatenation onto BASE_PATH, which already ends in a separator. If the
     * files directory is D, this gives D/filters.json and getFilterPath gives D/filter/.
     */
    public static String getFilterConfigPath() {
        return BASE_PATH + FILTER_TYPE_JSON;
    }

    public static String getFilterPath() {
        return BASE_PATH + "filter" + File.separator;
    }

    public static String getStickerConfigPath() {
        return BASE_PATH + STICKERS_JSON;
    }

    public static String getStickerPath() {
        return BASE_PATH + "sticker" + File.separator;
    }

    /**
     * Unlike the path getters, the URL getters do not depend on init; each appends File.separator
     * to a fixed base.
     */
    public static String getStickerUrl() {
        return "https://stickers.example" + File.separator;
    }

    public static String getTempPath() {
        return BASE_PATH + "temp" + File.separator;
    }

    public static String getThumbUrl() {
        return "https://thumbs.example" + File.separator;
    }

    public static void init(Context c){
        // Storing the application context keeps the static field from holding the passed Activity
        // or other short-lived context.
        context = c.getApplicationContext();
        BASE_PATH = context.getExternalFilesDir(null) + File.separator;

        // The flag is read later through isSupportGlesV3; PixelReader picks its readback path from
        // it.
        supportGlesV3 = GLES20Support.detectOpenGLES30(context);
        Log.e("Tracker","check android is support GlesV3:"+supportGlesV3);
    }

    public static boolean isSupportGlesV3() {
        return supportGlesV3;
    }
}
