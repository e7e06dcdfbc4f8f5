package io.wondrous.sns.facemask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.tracker.bean.conf.StickerConfig;
import com.evdedex.tracker.common.Config;
import com.norvevik.vidoo.modules.ui.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.wondrous.sns.R;
import io.wondrous.sns.feed2.FeedBackEnd;

/** The face-mask sheet lists the back end's masks after its controls, and a tapped mask is downloaded and applied. */
@RunWith(RobolectricTestRunner.class)
public class FaceMaskSheetScreenTest extends FeedBackEnd {

    @Test
    public void listsTheMasksAndAppliesATappedOneOnceDownloaded() {
        MainActivity main = FeedBackEnd.openMainScreen();
        // the broadcaster's face tracker sets where masks are kept; none is there yet
        Config.init(main);
        deleteAll(new File(Config.getStickerPath(), "crown"));
        List<String> applied = new ArrayList<>();
        LocalBroadcastManager.getInstance(main).registerReceiver(new FaceMaskChangeReceiver() {
            @Override
            protected void onStickerChanged(StickerConfig sticker) {
                applied.add(sticker.getName());
            }
        }, FaceMaskChangeReceiver.intentFilter());

        // the sheet as the broadcaster's screen shows it, here over the main screen
        FaceMaskSheetFragment sheet = new FaceMaskSheetFragment();
        sheet.show(main.getSupportFragmentManager(), "faceMask");
        FeedBackEnd.settle(() -> false, 1);
        RecyclerView pages = sheet.requireView().findViewById(R.id.sns_face_mask_recycler_view);
        assertTrue(FeedBackEnd.settle(() -> pages.getChildCount() > 0, 80));
        RecyclerView page = pages.getChildAt(0).findViewById(R.id.sns_face_mask_recycler_view);
        // "none" and "download all", then cat, glasses and crown, each still to download
        assertEquals(5, page.getChildCount());
        View crown = page.getChildAt(4);
        assertEquals(View.VISIBLE, crown.findViewById(R.id.sns_face_mask_download_indicator_iv).getVisibility());

        crown.performClick();
        assertTrue(FeedBackEnd.settle(() -> !applied.isEmpty(), 60));
        assertEquals(Collections.singletonList("crown"), applied);
        assertTrue("the archive is unpacked into the sticker folder", new File(Config.getStickerPath(), "crown/config.json").isFile());
        assertEquals(View.INVISIBLE, page.getChildAt(4).findViewById(R.id.sns_face_mask_download_indicator_iv).getVisibility());
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
