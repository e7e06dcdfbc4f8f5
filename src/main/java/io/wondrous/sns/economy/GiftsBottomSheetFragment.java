package io.wondrous.sns.economy;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.GiftProductSelectListener;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;
import io.wondrous.sns.ui.adapters.VideoGiftProductAdapter;

import java.util.List;

/**
 * A gift menu: pages of gifts; a gift the user can afford goes to the {@link GiftProductSelectListener}
 * of {@link #showRechargeDialog()}, one the balance does not cover opens the recharge screen instead.
 */
public abstract class GiftsBottomSheetFragment<VM extends BaseGiftsViewModel> extends BaseGiftMenuFragment<VideoGiftProduct, VM> {

    /**
     * The adapter lays gifts out in GIFT_COLUMNS columns by GIFT_ROWS rows, so with 4 and 2 a page
     * shows up to 8 gifts.
     */
    private static final int GIFT_COLUMNS = 4;

    private static final int GIFT_ROWS = 2;

    @NonNull
    @Override
    protected ProductPagerAdapter createAdapter(List<VideoGiftProduct> products) {
        return new VideoGiftProductAdapter(this, products, GIFT_COLUMNS, GIFT_ROWS, getEconomyManager());
    }

    @Override
    protected int getTitleResId() {
        return StringResources.sns_updating_gifts;
    }

    /**
     * The listener that receives the chosen gift: by default the parent fragment or the activity
     * that implements {@link GiftProductSelectListener}.
     */
    @Nullable
    protected GiftProductSelectListener showRechargeDialog() {
        return ResultDispatcher.findFragmentOrActivity(this, GiftProductSelectListener.class);
    }

    @Override
    public void onFooterClick(@NonNull View view) {
        // The clicked footer carries its gift as the view tag, and a view without one is ignored.
        VideoGiftProduct product = (VideoGiftProduct) view.getTag();
        if (product == null) {
            return;
        }
        if (!getViewModel().canAfford(product)) {
            // Not enough credits: the close event opens the recharge screen.
            getViewModel().onCloseClicked();
            return;
        }
        // Only an affordable gift reaches the listener. When no listener is found, the click does
        // nothing.
        GiftProductSelectListener listener = showRechargeDialog();
        if (listener != null) {
            listener.onGiftSelected(product);
        }
    }

    @Override
    public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int viewType) {
    }
}
