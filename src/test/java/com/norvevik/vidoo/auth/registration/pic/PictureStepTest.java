/*
 * Robolectric tests of PictureStepFragment, hosted alone in a bare FragmentActivity. OnePicture is
 * registered under the media store authority, so every query sees one image with id 7, and every
 * file opened is a red 300 by 200 PNG. Tapping the gallery button starts PickPicActivity for a
 * result. The test builds that picker from the captured intent, picks and sends in its toolbar,
 * then hands the picker's result intent back to the host, as the system would. waitFor polls
 * conditions that need both time and main-looper runs. It fails with an assertion once its budget
 * of tries is spent.
 */
package com.norvevik.vidoo.auth.registration.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.norvevik.android.pickapp.view.PickPicActivity;
import com.norvevik.vidoo.auth.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The registration's picture step: pick a gallery picture in the picker, crop it, save it. */
@RunWith(RobolectricTestRunner.class)
public class PictureStepTest {

    /**
     * Static, because Robolectric creates OnePicture itself; galleryWithOnePicture sets it before
     * the provider is registered.
     */
    static File picture;

    /** A media store holding one picture, served from a file. */
    public static class OnePicture extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, projection, selection and order are ignored. Every query returns the same
         * single row, _ID 7, which is why the step ends up with a uri ending in /7.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            cursor.addRow(new Object[] {7L});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every uri opens the same file read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private FragmentActivity host;
    private PictureStepFragment step;

    /** The picture step as the registration screen shows it (standing alone, without the steps' view model). */
    private void openTheStep() {
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup creates the activity, so its views inflate with the
        // registration style.
        hostController.get().setTheme(R.style.AppTheme_Registration);
        host = hostController.setup().get();
        step = new PictureStepFragment();
        // commitNow makes the step's view exist on return; tapGallery relies on requireView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
    }

    private static void galleryWithOnePicture() throws java.io.IOException {
        picture = File.createTempFile("gallery", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(OnePicture.class).create(MediaStore.AUTHORITY);
    }

    private Intent tapGallery() {
        step.requireView().findViewById(R.id.galleryPic).performClick();
        // Robolectric records the started intent instead of launching it. The intent, extras
        // included, is what the picker is built from.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PickPicActivity.class.getName(), pick.getComponent().getClassName());
        return pick;
    }

    @Test
    public void picksCropsAndSavesTheProfilePicture() throws Exception {
        galleryWithOnePicture();
        openTheStep();
        Intent pick = tapGallery();

        // setup runs create, start and resume, so onStart has already asked the grid to load the
        // gallery.
        ActivityController<PickPicActivity> picker = Robolectric.buildActivity(PickPicActivity.class, pick).setup();
        RecyclerView list = picker.get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Toolbar toolbar = picker.get().findViewById(R.id.toolbar);
        // Nothing is picked yet, so send is refused.
        toolbar.getMenu().performIdentifierAction(R.id.pickpic_menu_send, 0);
        assertFalse("nothing picked keeps the picker open", picker.get().isFinishing());
        // Until the RecyclerView is measured and laid out it has no child views; 480 by 800 gives
        // it room for child 0 to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        View preview = picker.get().findViewById(R.id.preview_pager);
        assertEquals("the chosen picture shows large", View.VISIBLE, preview.getVisibility());
        // Remove acts on the pager's current page, 0, which holds the only picked uri.
        toolbar.getMenu().performIdentifierAction(R.id.pickpic_menu_remove, 0);
        // A second of main-looper time lets delayed work, such as the pager hiding, run before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("removed, the grid shows again", View.GONE, preview.getVisibility());
        // Picking again makes the send pass the picker's minimum.
        list.getChildAt(0).performClick();
        toolbar.getMenu().performIdentifierAction(R.id.pickpic_menu_send, 0);
        ShadowActivity shadowPicker = shadowOf(picker.get());
        assertTrue(picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());

        // The result is delivered as the answer to the captured pick request, so the step handles
        // it as the picker's reply.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowPicker.getResultIntent());
        assertEquals(Uri.parse("content://media/external/images/media/7"), step.getUri());
        // The step fills in its picture after the result arrives, so it is polled for.
        waitFor(step::hasPicture);

        String saved = step.saveCroppedPicture();
        assertNotNull(saved);
        // saveCroppedPicture returns the path of the written file, which must not be empty.
        assertTrue(new File(saved).length() > 0);

        step.requireView().findViewById(R.id.selectOther).performClick();
        // Choosing another picture clears the step and shows the flipper's first child again.
        assertFalse("choosing another picture clears the step", step.hasPicture());
        assertEquals(0, step.requireView().<ViewFlipper>findViewById(R.id.viewFlipper).getDisplayedChild());
    }

    @Test
    public void aRecreatedPickerStillShowsThePreviewedPicture() throws Exception {
        galleryWithOnePicture();
        openTheStep();
        ActivityController<PickPicActivity> picker = Robolectric.buildActivity(PickPicActivity.class, tapGallery()).setup();
        pickTheOnlyPicture(picker.get());

        // recreate saves instance state first, and the new onCreate picks the saved uris again.
        picker.recreate();
        // The picture stays picked, and it shows on the page the pager restored.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ViewGroup pages = picker.get().findViewById(R.id.preview_pager);
        // Page 0 is an ImageView whose drawable appears only once the picture has loaded.
        waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    private static void pickTheOnlyPicture(PickPicActivity picker) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void aPickerAnswerWithoutAPictureShowsTheError() {
        openTheStep();
        Intent pick = tapGallery();
        // RESULT_OK with no data means no uri at all; the step shows the generic error toast and
        // keeps no picture.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(host.getString(R.string.errors_generic_default_try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(step.hasPicture());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep plus a main-looper idle, about five seconds, before
        // the final assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
