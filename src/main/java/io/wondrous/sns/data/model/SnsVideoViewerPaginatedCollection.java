/*
 * Paginated list of broadcast viewers that also keeps a separate fans list. The parent
 * PaginatedCollection is given the broadcastViewers key. This class reads broadcastFans from the
 * same map, or copies the fans of another collection of this type. Each append extends both lists,
 * and reset clears both.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SnsVideoViewerPaginatedCollection extends PaginatedCollection<SnsVideoViewer> {

    public static final String KEY_COLLECTION_FANS = "broadcastFans";
    public static final String KEY_COLLECTION_BROADCAST_VIEWERS = "broadcastViewers";

    @NonNull
    private final List<SnsVideoViewer> mFans = new ArrayList<>();

    @Override
    public void reset() {
        // Clearing fans as well keeps a reused collection from carrying fans over from earlier
        // pages.
        super.reset();
        mFans.clear();
    }

    @SuppressWarnings("unchecked")
    private void parseFans(@NonNull Map<String, Object> data) {
        Object fans = data.get(KEY_COLLECTION_FANS);
        // Any List passes. Its elements are cast unchecked, so a wrong element type shows up only
        // when an element is read.
        if (fans instanceof List<?>) {
            // Appends rather than replaces, so fans build up across pages, and data seen twice is
            // added twice.
            mFans.addAll((List<SnsVideoViewer>) fans);
        }
    }

    public SnsVideoViewerPaginatedCollection(Map<String, Object> data) {
        super(data, KEY_COLLECTION_BROADCAST_VIEWERS);
        parseFans(data);
    }

    private void parseFans(@NonNull PaginatedCollection<SnsVideoViewer> collection) {
        // A plain PaginatedCollection has no fans, so only its viewers are taken, through super.
        if (collection instanceof SnsVideoViewerPaginatedCollection) {
            mFans.addAll(((SnsVideoViewerPaginatedCollection) collection).mFans);
        }
    }

    @Override
    public void append(PaginatedCollection<SnsVideoViewer> data) {
        super.append(data);
        parseFans(data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void append(Map<String, Object> data) {
        super.append(data);
        parseFans(data);
    }

    @NonNull
    public List<SnsVideoViewer> getFans() {
        // Returns the live list, so changes made by a caller show up here.
        return mFans;
    }

    public SnsVideoViewerPaginatedCollection(PaginatedCollection<SnsVideoViewer> paginatedCollection) {
        super(paginatedCollection);
        parseFans(paginatedCollection);
    }
}
