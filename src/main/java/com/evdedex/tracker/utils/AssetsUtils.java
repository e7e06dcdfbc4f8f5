package com.evdedex.tracker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/** Reads files of the app's assets. */
public class AssetsUtils {

    /** The decoded image at the asset path, or null when it is missing or no image. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // The stream is closed on every path. decodeStream gives null for bytes that are no image,
        // so both cases return null.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("AssetsUtils", "no asset " + fileName);
            return null;
        }
    }
}
