/*
 * Pages five anonymous gifts through VideoGiftProductAdapter with arguments 2 and 2, instantiates
 * both pages into a FrameLayout and binds single cells through bind. Each ProductViewHolder's
 * price and upsell views are checked against the gift's value and promotion type. Clicking a cell
 * reaches Listener.onFooterClick, which stores the view in tapped, and the gift is expected as
 * that view's tag.
 */
package io.wondrous.sns.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.norvevik.vidoo.sns.config.VidooSnsImageLoader;

import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsVideoGiftProductImpl;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift menu's pages: gifts are split into pages of columns x rows, each cell shows its price
 * and its promotion pill, and tapping a cell hands that gift to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGiftProductAdapterTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    /**
     * Last view passed to onFooterClick; null until a cell is clicked.
     */
    private View tapped;

    @Test
    public void giftsArePagedAndShowTheirPromotion() {
        List<VideoGiftProduct> gifts = Arrays.asList(gift("rose", 5, "sale"), gift("heart", 10, null),
                gift("star", 20, "new"), gift("crown", 50, "mystery"), gift("car", 100, null));
        VideoGiftProductAdapter pager = new VideoGiftProductAdapter(new Listener(), gifts, 2, 2,
                new VidooSnsImageLoader(context));
        FrameLayout container = new FrameLayout(context);

        // Two by two gives four cells a page, so five gifts split into pages of 4 and 1.
        assertEquals(2, pager.getCount());
        RecyclerView.Adapter first = ((RecyclerView) pager.instantiateItem(container, 0)).getAdapter();
        RecyclerView.Adapter second = ((RecyclerView) pager.instantiateItem(container, 1)).getAdapter();
        assertEquals(4, first.getItemCount());
        assertEquals(1, second.getItemCount());

        // Position 0 is rose, valued 5 with promotion sale, so the price reads 5 and the pill
        // shows the sale string.
        ProductAdapter.ProductViewHolder sale = bind(first, 0);
        assertEquals("5", sale.priceView.getText().toString());
        assertEquals(context.getString(R.string.sns_live_gifts_text_sale), sale.upsellView.getText().toString());
        assertEquals(View.VISIBLE, sale.upsellView.getVisibility());
        // A gift without a promotion shows no pill.
        assertEquals(View.GONE, bind(first, 1).upsellView.getVisibility());
        // Position 3 is crown, whose mystery promotion maps to its own string.
        assertEquals(context.getString(R.string.sns_live_gifts_text_mystery), bind(first, 3).upsellView.getText().toString());

        ProductAdapter.ProductViewHolder car = bind(second, 0);
        car.itemView.performClick();
        // assertSame: the tag must be the very gift instance at index 4, the car.
        assertSame(gifts.get(4), tapped.getTag());
    }

    @SuppressWarnings("unchecked")
    private ProductAdapter.ProductViewHolder bind(RecyclerView.Adapter adapter, int position) {
        FrameLayout parent = new FrameLayout(context);
        ProductAdapter.ProductViewHolder holder = (ProductAdapter.ProductViewHolder)
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * A null promotion stands for no pill; the animation URL list is empty rather than null, and
     * every gift is purchasable.
     */
    private static VideoGiftProduct gift(String id, int price, String promotion) {
        return new SnsVideoGiftProductImpl() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public int getValue() {
                return price;
            }

            @Override
            public String getPromotionType() {
                return promotion;
            }

            @Override
            public boolean isPurchasable() {
                return true;
            }

            @Override
            public List<String> getLottieAnimationUrls() {
                return Collections.emptyList();
            }
        };
    }

    private class Listener implements AdapterEventListener {
        @Override
        public void onFooterClick(@NonNull View view) {
            tapped = view;
        }

        @Override
        public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int viewType) {
        }
    }
}
