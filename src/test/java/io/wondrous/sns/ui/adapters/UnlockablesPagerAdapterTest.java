/*
 * Builds an UnlockablesPagerAdapter over five masks, instantiates both pages into a bare
 * FrameLayout and reads each page's MergeAdapter, whose primary adapter is the UnlockablesAdapter
 * holding that page's products. The None tile is created, bound and clicked by hand, and Listener
 * records each clicked view into footerClicks. Last, a mask held by the second page is selected,
 * and only that page's adapter may report it.
 */
package io.wondrous.sns.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.merge.MergeAdapter;
import com.norvevik.vidoo.sns.config.VidooSnsImageLoader;

import io.wondrous.sns.data.model.UnlockableProduct;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unlockables sheet's pages: the first page starts with the "None" tile, which deselects, and
 * the products flow on to the next page; a selection shows only on the page that holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockablesPagerAdapterTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    /**
     * Filled by Listener.onFooterClick in click order.
     */
    private final List<View> footerClicks = new ArrayList<>();

    @Test
    public void firstPageLeadsWithTheNoneTileAndProductsFlowOn() {
        List<UnlockableProduct> masks = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            masks.add(mask("mask" + i));
        }
        UnlockablesPagerAdapter pager = new UnlockablesPagerAdapter(new Listener(), masks,
                new VidooSnsImageLoader(context), 3, 3);
        FrameLayout container = new FrameLayout(context);

        // Five masks plus the None tile make six slots; at three slots a page, that is two pages.
        assertEquals(2, pager.getCount());
        MergeAdapter first = (MergeAdapter) ((RecyclerView) pager.instantiateItem(container, 0)).getAdapter();
        MergeAdapter second = (MergeAdapter) ((RecyclerView) pager.instantiateItem(container, 1)).getAdapter();
        // The "None" tile takes one slot of the first page: 1 + 2 masks, then 3 masks.
        assertEquals(3, first.getItemCount());
        assertEquals(3, second.getItemCount());
        UnlockablesAdapter secondProducts = (UnlockablesAdapter) second.getPrimaryAdapter();
        // The first page held the None tile and masks 0 and 1, so the second page starts at index
        // 2.
        assertSame(masks.get(2), secondProducts.getItem(0));

        // The RecyclerView is never laid out here, so the holder is created and bound by hand.
        RecyclerView.ViewHolder none = first.onCreateViewHolder(container, first.getItemViewType(0));
        first.onBindViewHolder(none, 0);
        none.itemView.performClick();
        // The tile carries no product: the sheet reads that as "no mask".
        assertEquals(1, footerClicks.size());
        assertNull(footerClicks.get(0).getTag());

        pager.setSelectedProduct(masks.get(3));
        assertSame(masks.get(3), secondProducts.getSelectedProduct());
        // The first page holds no mask 3, so its adapter keeps no selection.
        assertNull(((UnlockablesAdapter) first.getPrimaryAdapter()).getSelectedProduct());
        assertTrue(secondProducts.getItems().contains(masks.get(3)));
    }

    /**
     * Builds a product from its id, which also fills the sixth argument and ends the URL; all
     * other arguments are the same for every mask.
     */
    private static UnlockableProduct mask(String id) {
        return new UnlockableProduct(id, 10f, 10f, "credits", null, id, "https://example.invalid/" + id,
                "", 0L, 0L, Collections.<String>emptySet(), 0, NumberFormat.getInstance());
    }

    private class Listener implements AdapterEventListener {
        @Override
        public void onFooterClick(@NonNull View view) {
            footerClicks.add(view);
        }

        @Override
        public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int viewType) {
        }
    }
}
