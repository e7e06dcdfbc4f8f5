/*
 * Unlockable-product menu whose arguments carry a tab name and an optional preselected product id.
 * onCreate pushes both into UnlockablesViewModel and observes it. Each selection change updates
 * the pager adapter and dispatches RESULT_OK with the product id and tab, and each complete
 * download-state pair marks a product in the adapter. Footer clicks only forward the product to
 * the view model, so the adapter changes through the observer. The title comes from the current
 * tab and the grid shape from the theme.
 */
package io.wondrous.sns.economy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.resources.AttrRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.StyleableResources;
import io.wondrous.sns.ui.adapters.AdapterEventListener;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;
import io.wondrous.sns.ui.adapters.UnlockablesPagerAdapter;
import io.wondrous.sns.util.ThemeUtils;

import java.util.List;
import java.util.Objects;

/**
 * Bottom sheet for selecting and purchasing unlockable products.
 */
public class UnlockablesBottomSheet extends BaseGiftMenuFragment<UnlockableProduct, UnlockablesViewModel>
        implements AdapterEventListener {
    public static String TAG = "Ia";

    /**
     * Adds the tab and the possibly null product id to the base menu arguments; onCreate reads
     * them back under the same keys.
     */
    static Bundle buildArguments(@NonNull String tab, String productId) {
        final BundleUtils.Builder buListener = BundleUtils.builderFrom(BaseGiftMenuFragment.createArguments(true, false, false));
        buListener.putString("arg_source_type", tab);
        buListener.putString("arg_selected_item", productId);
        return buListener.build();
    }

    @NonNull
    public static UnlockablesBottomSheet newInstance(@androidx.annotation.NonNull String tab, String productId) {
        final UnlockablesBottomSheet fragment = new UnlockablesBottomSheet();
        fragment.setArguments(buildArguments(tab, productId));
        return fragment;
    }

    private void sendResult(String productId) {
        // The product id is null when the selection was cleared; the tab is the view model's
        // current value.
        ResultDispatcher.dispatchActivityResult(UnlockablesBottomSheet.this, Activity.RESULT_OK,
                new Intent()
                        .putExtra("extra_selected_product_id", productId)
                        .putExtra("extra_source_type", getViewModel().getTabSelection().getValue()));
    }

    @NonNull
    @Override
    protected ProductPagerAdapter createAdapter(List<UnlockableProduct> products) {
        // The theme attribute may override the style, and missing attributes default to 4 columns
        // and 8 products per page.
        final int styleId = ThemeUtils.getThemeResourceId(requireContext(), AttrRes.snsUnlockablesMenuStyle,
                SnsStyleResources.Sns_PurchasableMenu_Unlockables);
        TypedArray a = requireContext().obtainStyledAttributes(styleId, StyleableResources.SnsPurchasableMenu);
        final int numColumns = a.getInteger(StyleableResources.SnsPurchasableMenu_snsPurchasableMenuColumnCount, 4);
        final int pageSize = a.getInteger(StyleableResources.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize, 8);
        a.recycle();

        ProductPagerAdapter pagerAdapter = new UnlockablesPagerAdapter(UnlockablesBottomSheet.this, products, getEconomyManager(), numColumns, pageSize);
        // Seeds the new adapter with the current selection, because the observer skips updates
        // while no adapter exists.
        pagerAdapter.setSelectedProduct(getViewModel().getSelectedProduct().getValue());
        return pagerAdapter;
    }

    @Override
    public int getTheme() {
        return SnsStyleResources.Sns_Unlockables_BottomSheetDialog_Theme;
    }

    @Override
    public void onViewerBound(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int index) {

    }

    @Override
    public void onFooterClick(@androidx.annotation.NonNull View v) {
        // The view's tag is cast to UnlockableProduct; the adapter updates later, through the
        // selection observer set up in onCreate.
        getViewModel().selectProduct((UnlockableProduct) v.getTag());
    }

    @Override
    protected int getTitleResId() {
        // Throws if no tab is selected. Unknown tabs fall back to the face-mask title: "gestures"
        // maps to sns_updating_gestures, but a tab such as "stickers" maps to
        // sns_updating_face_masks.
        switch (Objects.requireNonNull(getViewModel().getTabSelection().getValue())) {
            case "touch-ups":
                return StringResources.sns_updating_touch_ups;
            case "gestures":
                return StringResources.sns_updating_gestures;
            case "backgrounds":
                return StringResources.sns_updating_backgrounds;
            default:
                return StringResources.sns_updating_face_masks;
        }
    }

    @NonNull
    @Override
    protected EconomySource createRechargeFragment() {
        return EconomySource.LIVE;
    }

    @NonNull
    @Override
    protected Class<UnlockablesViewModel> getViewModelClass() {
        return UnlockablesViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tab argument is required, and requireNonNull throws if it is missing; the product id
        // below may be null.
        String tab = Objects.requireNonNull(getArguments().getString("arg_source_type"));
        getViewModel().selectTab(tab);

        String productId = getArguments().getString("arg_selected_item");
        getViewModel().setPendingProductId(productId);

        // Bound to this fragment's lifecycle. Every change, including a cleared selection, sends a
        // result, but only once an adapter exists.
        getViewModel().getSelectedProduct().observe(UnlockablesBottomSheet.this, product ->  {
            if (getPagerAdapter() != null) {
                getPagerAdapter().setSelectedProduct(product);
                sendResult(product == null ? null : product.getId());
            }
        });

        getViewModel().getDownloadState().observe(UnlockablesBottomSheet.this, state -> {
            // The pair's first and second values must both be non-null before they are passed to
            // setProductSelected.
            if (getPagerAdapter() != null
                    && state != null && state.first != null && state.second != null) {
                getPagerAdapter().setProductSelected(state.first, state.second);
            }
        });
    }
}
