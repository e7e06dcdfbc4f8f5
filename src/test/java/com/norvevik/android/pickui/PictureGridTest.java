/*
 * Runs the picture grid against a fake media store registered under the MediaStore authority,
 * where Gallery2 answers every query with the ids 12 then 11. A Picker built with 1 is installed
 * as PickPicProvider's selection holder, the gallery is loaded into PictureFragment, and the test
 * waits for the RecyclerView to fill before tapping both cells. The second tap should leave only
 * the second picture selected, both in the picker and in the cells' selected_view. tearDown clears
 * the shared holder afterwards.
 */
package com.norvevik.android.pickui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.norvevik.android.pickapp.model.Picker;
import com.norvevik.android.pickcore.PickPicProvider;
import com.norvevik.android.pickcore.model.Gallery;
import com.norvevik.android.pickui.view.PictureFragment;
import com.pickpic.ui.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery grid lists the media store's pictures and a tap selects one through the picker. */
@RunWith(RobolectricTestRunner.class)
public class PictureGridTest {

    /** A media store holding two pictures, newest first. */
    public static class Gallery2 extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order and returns the same cursor with only
         * the _ID column, so the fragment has to build each picture's uri from the id.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            cursor.addRow(new Object[] {12L});
            cursor.addRow(new Object[] {11L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void tearDown() {
        // PickPicProvider.INSTANCE is one shared object, so it is reset after each test to keep
        // this picker from reaching other tests in the same JVM.
        PickPicProvider.INSTANCE.setSelectionHolder(null);
    }

    @Test
    public void picksOnePictureOfTheGallery() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the resolver's media store queries to
        // Gallery2.
        Robolectric.buildContentProvider(Gallery2.class).create(MediaStore.AUTHORITY);
        Picker picker = new Picker(1);
        PickPicProvider.INSTANCE.setSelectionHolder(picker);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureFragment fragment = new PictureFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The load does not finish synchronously, so the loop below sleeps 20 ms and idles the
        // looper until rows appear, giving up after 100 rounds (about 2 s).
        fragment.loadGallery(new Gallery(null, "All"));
        RecyclerView list = fragment.requireView().findViewById(R.id.list_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Once the rows have arrived, the loading view is expected to be hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.loading_view).getVisibility());

        // Without a layout the RecyclerView has no child views, and getChildAt would return null.
        layout(list);
        list.getChildAt(0).performClick();
        // Tapping the second cell after the first should drop the first picture from the
        // selection.
        list.getChildAt(1).performClick();
        // Laying out again rebinds the cells, so selected_view reflects the new selection.
        layout(list);

        // Uris are built from the cursor ids: 12 is the first row and 11 the second.
        Uri first = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 12);
        Uri second = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 11);
        assertEquals(java.util.Collections.singletonList(second), picker.selection());
        assertFalse(picker.isSelected(first));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.selected_view).getVisibility());
        assertTrue(list.getChildAt(1).findViewById(R.id.selected_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Idles first so pending adapter updates are applied before measuring and laying out at 480 by
     * 800.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
