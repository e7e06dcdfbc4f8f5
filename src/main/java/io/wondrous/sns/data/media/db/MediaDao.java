/*
 * Reads the external MediaStore files table for images and videos, newest first with paging, and
 * loads mini thumbnails. getMedia builds an OR'd media-type filter through MediaTypeConverter,
 * runs the query and wraps each row that has a file path in a Media holding id, type and path.
 * getThumbnail later parses that id back to a long to find the thumbnail. Both calls block on the
 * content resolver.
 */
package io.wondrous.sns.data.media.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaDao {
    private static final Uri MEDIA_URI = MediaStore.Files.getContentUri("external");
    private static final String[] MEDIA_PROJECTION = {MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED};
    private static final String[] THUMBNAIL_PROJECTION = {MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };

    @NonNull
    private final Context mContext;

    public MediaDao(@NonNull Context context) {
        // Keeps the application context so the DAO does not hold a shorter-lived context such as
        // an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * For [IMAGE, VIDEO] this gives "media_type = 1 OR media_type = 3"; an empty list gives an
     * empty string, so no type filter is written, and duplicates only repeat a term.
     */
    private String buildSelection(List<MediaType> mediaTypes) {
        final StringBuilder selection = new StringBuilder();
        boolean startedFilter = false;
        for (MediaType mediaType : mediaTypes) {
            if (startedFilter) {
                selection.append(" OR ");
            }

            // Type codes are written into the string as integers, which is why the query passes
            // null selection arguments.
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE);
            selection.append(" = ");
            selection.append(MediaTypeConverter.getTypeFromMediaType(mediaType));
            startedFilter = true;
        }
        return selection.toString();
    }

    @NonNull
    public List<Media> getMedia(@NonNull List<MediaType> mediaTypes, int offset, int limit) {
        // With limit 20 and offset 40 the sort clause becomes "date_added DESC LIMIT 20 OFFSET
        // 40", i.e. the 41st to 60th newest rows.
        final String selection = buildSelection(mediaTypes);

        final List<Media> mediaList = new ArrayList<>();
        // Paging is appended to the sort order clause
        Cursor cursor = mContext.getContentResolver().query(MEDIA_URI, MEDIA_PROJECTION, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC LIMIT " + limit + " OFFSET " + offset);

        // A null cursor yields an immutable empty list, while a successful query returns a mutable
        // ArrayList.
        if (cursor == null) {
            return Collections.emptyList();
        }

        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent; the
            // finally block still closes the cursor.
            final int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            final int mediaTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);
            while (cursor.moveToNext()) {
                final String path = cursor.getString(dataColumn);
                // Rows without a path are skipped, so a page can hold fewer than limit items while
                // later offsets still count the skipped rows.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                // Stored as a decimal string; getThumbnail turns it back into a long with
                // Long.parseLong.
                final String id = String.valueOf(cursor.getLong(idColumn));
                // A type other than image or video throws UnsupportedOperationException and ends
                // the whole call; when the type list was empty the query is unfiltered, so such
                // rows can occur.
                final MediaType type = MediaTypeConverter.getTypeFromMediaStore(cursor.getInt(mediaTypeColumn));

                // The anonymous Media captures only final locals, so it stays usable after the
                // cursor is closed.
                mediaList.add(new Media() {
                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public MediaType getType() {
                        return type;
                    }

                    @Override
                    public String getPath() {
                        return path;
                    }
                });
            }
        } finally {
            // Runs even when column lookup or type conversion throws, so the cursor is always
            // released.
            cursor.close();
        }

        return mediaList;
    }

    @NonNull
    public Bitmap getThumbnail(@NonNull Media media) {
        // Throws NumberFormatException for an id that is not a decimal long, as getMedia produces.
        final long mediaId = Long.parseLong(media.getId());
        // Only VIDEO uses the video thumbnail table; every other type, IMAGE included, goes to the
        // image thumbnail table.
        Bitmap bitmap = media.getType() == MediaType.VIDEO
                ? MediaStore.Video.Thumbnails.getThumbnail(
                        mContext.getContentResolver(), mediaId,
                        MediaStore.Video.Thumbnails.MINI_KIND, null)
                : MediaStore.Images.Thumbnails.getThumbnail(
                        mContext.getContentResolver(), mediaId,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
        // A missing thumbnail becomes an exception instead of null, keeping the method's @NonNull
        // return.
        if (bitmap == null) {
            throw new IllegalStateException("No bitmap created for media " + media.getId());
        }

        return bitmap;
    }
}
