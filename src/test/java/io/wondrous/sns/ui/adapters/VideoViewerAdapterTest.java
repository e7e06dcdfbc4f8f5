/*
 * Feeds VideoViewerAdapter pages built as SnsVideoViewerPaginatedCollection maps, each holding a
 * viewers list and a fans list. The Viewer stubs are known only by object id, and the Listener
 * ignores every callback. The first page must put the fan ahead of the viewer and count it. A
 * second page naming the same fan is then appended, and the merged list must hold that fan once.
 */
package io.wondrous.sns.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The broadcast's viewers list shows the top fans first, once, ahead of the other viewers of every page. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewerAdapterTest {

    @Test
    public void fansLeadTheViewersListOnce() {
        SnsVideoViewer fan = new Viewer("fan");
        SnsVideoViewer first = new Viewer("v1");
        SnsVideoViewer second = new Viewer("v2");
        VideoViewerAdapter adapter = new VideoViewerAdapter(page(Arrays.asList(first), Arrays.asList(fan)),
                new Listener(), null, "broadcaster");

        // One viewer plus one fan make two items.
        assertEquals(2, adapter.getItemCount());
        assertSame(fan, adapter.getCollection().getObjects().get(0));
        assertEquals(1, adapter.getFanCount());

        // The next page names the fans again; the list already holds them, so they are not repeated.
        adapter.append(page(Arrays.asList(second), Arrays.asList(fan)));
        // The repeated fan is the same instance with the same id, so it matches whether the
        // adapter compares objects or ids.
        assertEquals(Arrays.asList(fan, first, second), adapter.getCollection().getObjects());
    }

    /**
     * Each list is copied into an ArrayList, which, unlike an Arrays.asList list, can grow if the
     * collection adds to it.
     */
    private static SnsVideoViewerPaginatedCollection page(List<SnsVideoViewer> viewers, List<SnsVideoViewer> fans) {
        Map<String, Object> data = new HashMap<>();
        data.put(SnsVideoViewerPaginatedCollection.KEY_COLLECTION_BROADCAST_VIEWERS, new ArrayList<>(viewers));
        data.put(SnsVideoViewerPaginatedCollection.KEY_COLLECTION_FANS, new ArrayList<>(fans));
        return new SnsVideoViewerPaginatedCollection(data);
    }

    /**
     * No-op listener; the test checks only the list contents.
     */
    private static class Listener implements VideoViewerAdapter.ViewerStateListener {
        @Override public void onFollowStateChanged(View v, boolean isFollowing) { }
        @Override public void onFooterClick(@NonNull View view) { }
        @Override public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int viewType) { }
    }

    /**
     * Apart from its id, every getter returns null, zero or false, and setFollowing does nothing,
     * so follow state never changes.
     */
    private static class Viewer implements SnsVideoViewer {
        private final String id;
        Viewer(String id) { this.id = id; }
        @Override public boolean isDataAvailable() { return true; }
        @Override public SnsVideo getBroadcast() { return null; }
        @Override public SnsUserDetails getUserDetails() { return null; }
        @Override public String getObjectId() { return id; }
        @Override public int getTotalDiamonds() { return 0; }
        @Override public int getTotalLikes() { return 0; }
        @Override public void setFollowing(boolean isFollowing) { }
        @Override public boolean isFollowed() { return false; }
        @Override public boolean isBlocked() { return false; }
    }
}
