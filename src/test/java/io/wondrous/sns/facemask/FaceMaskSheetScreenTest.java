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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.wondrous.sns.R;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;
import io.wondrous.sns.facemask.ui.BaseFaceMaskHolder;
import io.wondrous.sns.feed2.FeedBackEnd;

/**
 * The face-mask sheet lists the back end's masks after its controls; a tapped mask is downloaded and applied, and one
 * whose download fails is not applied and can be tapped again.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceMaskSheetScreenTest extends FeedBackEnd {

    @Test
    public void listsTheMasksAndAppliesATappedOneOnceDownloaded() {
        MainActivity main = FeedBackEnd.openMainScreen();
        // the broadcaster's face tracker sets where masks are kept; none is there yet
        Config.init(main);
        // An earlier run may have unpacked the crown, so it is removed. The crown then starts as
        // "to download", and the config.json checked later comes from this run.
        deleteAll(new File(Config.getStickerPath(), "crown"));
        List<String> applied = new ArrayList<>();
        // Names are recorded in the order masks are applied. The later assertions rely on crown
        // coming before glasses.
        LocalBroadcastManager.getInstance(main).registerReceiver(new FaceMaskChangeReceiver() {
            @Override
            protected void onStickerChanged(StickerConfig sticker) {
                applied.add(sticker.getName());
            }
        }, FaceMaskChangeReceiver.intentFilter());

        // the sheet as the broadcaster's screen shows it, here over the main screen
        FaceMaskSheetFragment sheet = new FaceMaskSheetFragment();
        sheet.show(main.getSupportFragmentManager(), "faceMask");
        // One round lets the sheet create its view before it is looked up.
        FeedBackEnd.settle(() -> false, 1);
        RecyclerView pages = sheet.requireView().findViewById(R.id.sns_face_mask_recycler_view);
        assertTrue(FeedBackEnd.settle(() -> pages.getChildCount() > 0, 80));
        // The outer list holds pages. The first page's own list uses the same id and holds the
        // tiles.
        RecyclerView page = pages.getChildAt(0).findViewById(R.id.sns_face_mask_recycler_view);
        // "none" and "download all", then cat, glasses and crown, each still to download
        assertEquals(5, page.getChildCount());
        // Tile order is none, download all, cat, glasses, crown, so index 4 is the crown.
        View crown = page.getChildAt(4);
        assertEquals(View.VISIBLE, crown.findViewById(R.id.sns_face_mask_download_indicator_iv).getVisibility());

        // a download that fails (a folder stands where its archive goes) puts the mask back to "to download"
        File blocker = new File(Config.getTempPath(), "glasses.zip");
        // mkdirs of a child makes glasses.zip a non-empty folder, so the archive cannot be written
        // there.
        new File(blocker, "x").mkdirs();
        FaceMaskStickerItem glasses =
                (FaceMaskStickerItem) ((BaseFaceMaskHolder<?>) page.getChildViewHolder(page.getChildAt(3))).getItem();
        page.getChildAt(3).performClick();
        // The tile turns PENDING at the tap itself, before any download has run.
        assertEquals(FaceMaskStickerItem.DownloadState.PENDING, glasses.getState());
        assertTrue(FeedBackEnd.settle(() -> glasses.getState() == FaceMaskStickerItem.DownloadState.AVAILABLE, 60));
        // An extra round lets the tile redraw after its state change, before its indicator is
        // read.
        FeedBackEnd.settle(() -> false, 1);
        assertEquals(View.VISIBLE, page.getChildAt(3).findViewById(R.id.sns_face_mask_download_indicator_iv).getVisibility());

        crown.performClick();
        assertTrue(FeedBackEnd.settle(() -> !applied.isEmpty(), 60));
        assertEquals(Collections.singletonList("crown"), applied);
        assertTrue("the archive is unpacked into the sticker folder", new File(Config.getStickerPath(), "crown/config.json").isFile());
        // A downloaded mask's indicator is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.getChildAt(4).findViewById(R.id.sns_face_mask_download_indicator_iv).getVisibility());

        // tried again once nothing blocks it
        deleteAll(blocker);
        page.getChildAt(3).performClick();
        assertTrue(FeedBackEnd.settle(() -> applied.size() == 2, 60));
        assertEquals(Arrays.asList("crown", "glasses"), applied);
    }

    /**
     * Children are deleted first because File.delete does nothing to a non-empty folder. A missing
     * file has no children, and its delete just returns false. Results are ignored, so a leftover
     * file is not reported.
     */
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
