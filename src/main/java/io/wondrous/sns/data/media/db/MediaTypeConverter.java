/*
 * Maps between MediaStore MEDIA_TYPE integers and the MediaType enum in both directions, covering
 * only images and videos; any other value in either direction throws
 * UnsupportedOperationException. MediaDao uses one direction to build its query filter and the
 * other to read rows back.
 */
package io.wondrous.sns.data.media.db;

import android.provider.MediaStore;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.MediaType;

class MediaTypeConverter {
    /**
     * Private so the class is used only through its static methods.
     */
    private MediaTypeConverter() {
    }

    static MediaType getTypeFromMediaStore(int mediaType) {
        switch (mediaType) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return MediaType.IMAGE;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return MediaType.VIDEO;
            default:
                throw new UnsupportedOperationException("Unsupported MediaStore type: " + mediaType);
        }
    }

    static int getTypeFromMediaType(@NonNull MediaType mediaType) {
        // A null argument throws NullPointerException from the switch before the default branch is
        // reached.
        switch (mediaType) {
            case IMAGE:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case VIDEO:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                throw new UnsupportedOperationException("Unsupported MediaType: " + mediaType);
        }
    }
}
