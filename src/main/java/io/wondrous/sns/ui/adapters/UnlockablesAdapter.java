/*
 * Product adapter for unlockable items that binds each row through bindUnlockable instead of the
 * price-based bind. The row shows the product image, a lock icon, a selection indicator and a
 * loader. The inherited flag set is passed in as the loading state. A row is disabled while its
 * product is locked or loading, which stops it reacting to taps.
 */
package io.wondrous.sns.ui.adapters;

import com.meetme.util.android.Preconditions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.meetme.util.android.ViewUtils;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.UnlockableProduct;

import java.util.List;

public class UnlockablesAdapter extends ProductAdapter<UnlockablesAdapter.UnlockableViewHolder> {

    public UnlockablesAdapter(@NonNull AdapterEventListener selectionListener,
                              List<Product> products,
                              ImageLoader imageLoader) {
        // false leaves the formatter null; the value text is never drawn here anyway.
        super(selectionListener, products, imageLoader, false);
    }

    @Override
    public void onBindViewHolder(@NonNull UnlockableViewHolder holder, int position) {
        Product product = getItem(position);
        holder.itemView.setTag(product);
        // isProductSelected here means "loading", so setProductSelected on this adapter toggles
        // the spinner.
        holder.bindUnlockable(product, getSelectedProduct(), isProductSelected(product));
    }

    @NonNull
    @Override
    public UnlockableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View contentView = inflateItem(R.layout.sns_unlockables_item, parent);
        UnlockableViewHolder holder = new UnlockableViewHolder(contentView, getImageLoader(),
                                                               R.id.sns_unlockables_item_image);
        bindClickListeners(holder, viewType);
        return holder;
    }

    public static class UnlockableViewHolder extends ProductViewHolder {

        private final ImageView indicatorView;
        private final ImageView lockedIconView;
        private final ProgressBar loaderView;
        private ImageLoader.ImageOptions imageOptions2;

        UnlockableViewHolder(@NonNull View itemView, ImageLoader imageLoader, int imageId) {
            // Only the image id is supplied, so the cost, upsell and label views stay null.
            super(itemView, imageLoader, View.NO_ID, View.NO_ID, View.NO_ID, View.NO_ID, imageId);
            ImageLoader.ImageOptions.Builder optionsBuilder = ImageLoader.ImageOptions.builder();
            optionsBuilder.enableMemoryCache();
            imageOptions2 = optionsBuilder.build();
            indicatorView = itemView.findViewById(R.id.sns_unlockables_item_indicator);
            loaderView = itemView.findViewById(R.id.sns_unlockables_item_loader);
            lockedIconView = itemView.findViewById(R.id.sns_unlockables_item_image_locked_icon);
        }

        public void bindUnlockable(@NonNull Product product, Product selected, boolean isLoading) {
            // Every item bound here must be an UnlockableProduct, or this cast throws.
            UnlockableProduct unlockable = (UnlockableProduct) product;
            if (imageView != null) {
                imageLoader.loadWithOptions(unlockable.getProductImageUrl(), imageView, imageOptions2);
            }

            ViewUtils.setVisible(unlockable.isLocked(), lockedIconView);

            // Compares against the adapter's single selected product to set the indicator's
            // selected state.
            boolean isSelected = Preconditions.equal(product, selected);
            indicatorView.setSelected(isSelected);

            ViewUtils.setVisible(isLoading, loaderView);
            // Locked or loading rows are disabled, so taps on them do not trigger the row's click
            // listener.
            itemView.setEnabled(!unlockable.isLocked() && !isLoading);
        }
    }
}
