package com.meetme.util;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            // A failure to close is ignored.
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /**
     * Copies the source file's bytes over the destination, creating its folder if needed.
     */
    public static void copy(File source, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opened before the try, so a missing source throws before the destination is created or
        // touched.
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            // An existing destination is truncated and overwritten.
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when a read or write fails; out is still null when its
            // opening failed.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The whole file as text in the given charset. A read failure is rethrown unchecked.
     */
    public static String readString(File file, String charsetName) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // An unknown charset name is an IOException too, so it also ends up unchecked.
            return out.toString(charsetName);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The files in the folder whose names end with "." and the extension (any case), sorted by
     * name; an empty array when the folder cannot be read.
     */
    public static File[] listFiles(String directory, final String extension) {
        // Locale.ROOT keeps case folding the same in every locale, such as Turkish with its
        // dotless i.
        final String suffix = "." + extension.toLowerCase(Locale.ROOT);
        File[] files = new File(directory).listFiles(
                file -> file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(suffix));
        // listFiles gives null when the path is no folder or cannot be read.
        if (files == null) {
            return new File[0];
        }
        // Sorted by path, so the order is case-sensitive where the file system is.
        java.util.Arrays.sort(files);
        return files;
    }
}
