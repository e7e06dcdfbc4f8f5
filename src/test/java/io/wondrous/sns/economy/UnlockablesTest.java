/*
 * Opens the unlockables bottom sheet on a named tab, with or without a product to preselect, after
 * the test rule signs a viewer in. It then checks which product tiles carry the selected
 * indicator. The open helper does the sign-in and show for both tests, and selected reads one
 * tile's indicator.
 */
package io.wondrous.sns.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.wondrous.sns.R;
import io.wondrous.sns.resources.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The streamer's unlockables menu (face masks, backgrounds, gestures) as the live screen's magic menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class UnlockablesTest {

    @Rule
    public final EconomyScreens app = new EconomyScreens();

    private UnlockablesBottomSheet open(String tab, String productId) throws Exception {
        app.signInViewer(100);
        AppCompatActivity activity = EconomyScreens.activity();
        UnlockablesBottomSheet menu = UnlockablesBottomSheet.newInstance(tab, productId);
        // Sets the request code the live screen's magic menu uses, with no target fragment.
        menu.setTargetFragment(null, ViewIds.sns_request_unlockables_dialog);
        menu.show(activity.getSupportFragmentManager(), UnlockablesBottomSheet.TAG);
        return menu;
    }

    private static boolean selected(UnlockablesBottomSheet menu, String productId) {
        View tile = EconomyScreens.tile(menu.requireView(), productId);
        // A tile that is not found yields false rather than an exception, so callers can poll this
        // until the tab has loaded.
        return tile != null && tile.findViewById(R.id.sns_unlockables_item_indicator).isSelected();
    }

    @Test
    public void theMasksTabListsTheServersMasksAndATappedMaskIsSelected() throws Exception {
        UnlockablesBottomSheet menu = open("masks", null);
        // Before any tap, the progress description shows the face masks' updating text, confirming
        // the masks tab was the one opened.
        TextView title = (TextView) EconomyScreens.awaitView(menu, ViewIds.sns_gift_menu_progress_description);
        assertEquals(menu.getString(io.wondrous.sns.resources.StringResources.sns_updating_face_masks), title.getText().toString());

        EconomyScreens.tapProduct(menu, "masks-sparkle");

        EconomyScreens.await(() -> selected(menu, "masks-sparkle"));
        assertFalse(selected(menu, "masks-classic"));
    }

    @Test
    public void theProductTheLiveScreenNamesIsSelectedOnceTheTabLoads() throws Exception {
        UnlockablesBottomSheet menu = open("backgrounds", "backgrounds-neon");
        EconomyScreens.awaitView(menu, ViewIds.sns_product_menu_pager);

        EconomyScreens.await(() -> selected(menu, "backgrounds-neon"));
        // The other background is still listed, so preselecting one product does not narrow the
        // tab to it.
        assertTrue(EconomyScreens.tile(menu.requireView(), "backgrounds-classic") != null);
    }
}
