package com.meetme.util.android;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.meetme.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * Writes the bitmap to the file at full quality, creating the folder if needed; false when
     * there is no bitmap or the write fails.
     */
    public static boolean save(@Nullable Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A null parent means a bare file name and nothing is created; a failed mkdirs returns
        // before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Lossless formats such as PNG ignore the quality value of 100.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every path, success included, so the file is closed before the result
            // returns.
            IoUtils.closeQuietly(out);
        }
    }
}
