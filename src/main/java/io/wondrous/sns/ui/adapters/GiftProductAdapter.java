/*
 * Renders one page of gift products as grid cells. Each cell inflates the gift item layout and is
 * built through the base product view holder without a label view. The base class binds each cell
 * first. A video gift's promotion type then picks a coloured pill, or the bonus label, to show on
 * top of that binding.
 */
package io.wondrous.sns.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

public class GiftProductAdapter extends ProductAdapter<ProductAdapter.ProductViewHolder> {

    public GiftProductAdapter(@NonNull AdapterEventListener listener, List<Product> items, ImageLoader imageLoader) {
        super(listener, items, imageLoader, false);
    }

    @NonNull
    @Override
    public ProductAdapter.ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItem(R.layout.sns_gift_item, parent);

        // The label slot gets -1, as the inline note says. The remaining ids fill the text, bonus
        // text and image slots in the order the base holder expects.
        ProductAdapter.ProductViewHolder holder = new ProductAdapter.ProductViewHolder(view, getImageLoader(),
                R.id.sns_gift_item_price,
                -1, // no label view
                R.id.sns_gift_item_text,
                R.id.sns_gift_item_bonus_text,
                R.id.sns_gift_item_image);
        // Click wiring happens once per created holder, not on each bind, so recycled holders keep
        // it.
        bindClickListeners(holder, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAdapter.ProductViewHolder holder, int position) {
        // The base bind runs first, so the promotion handling below adjusts views it has already
        // filled.
        super.onBindViewHolder(holder, position);

        // Only video gift products carry a promotion type
        Product item = getItem(position);
        String promotionType = item instanceof VideoGiftProduct
                ? ((VideoGiftProduct) item).getPromotionType()
                : null;

        // A null or empty type, or a holder without an upsell view, leaves the views exactly as
        // the base bind set them; nothing is hidden here.
        if (!TextUtils.isEmpty(promotionType) && holder.upsellView != null) {
            // Matching ignores case, so "NEW" and "new" both select the green pill.
            if ("new".equalsIgnoreCase(promotionType)) {
                holder.upsellView.setText(R.string.sns_live_gifts_text_new);
                holder.upsellView.setBackgroundResource(R.drawable.sns_gift_text_pill_green);
                holder.upsellView.setVisibility(View.VISIBLE);
            } else if ("limited".equalsIgnoreCase(promotionType)) {
                holder.upsellView.setText(R.string.sns_live_gifts_text_limited);
                holder.upsellView.setBackgroundResource(R.drawable.sns_gift_text_pill_purple);
                holder.upsellView.setVisibility(View.VISIBLE);
            } else if ("sale".equalsIgnoreCase(promotionType)) {
                holder.upsellView.setText(R.string.sns_live_gifts_text_sale);
                holder.upsellView.setBackgroundResource(R.drawable.sns_gift_text_pill_red);
                holder.upsellView.setVisibility(View.VISIBLE);
            } else if ("diamondbonus".equalsIgnoreCase(promotionType) && holder.labelView != null) {
                holder.labelView.setText(R.string.sns_live_gifts_text_bonus);
                holder.labelView.setVisibility(View.VISIBLE);
            } else if ("mystery".equalsIgnoreCase(promotionType)) {
                holder.upsellView.setText(R.string.sns_live_gifts_text_mystery);
                holder.upsellView.setBackgroundResource(R.drawable.sns_gift_text_pill_orange);
                holder.upsellView.setVisibility(View.VISIBLE);
            } else {
                holder.upsellView.setVisibility(View.GONE);
            }
        }
    }
}
