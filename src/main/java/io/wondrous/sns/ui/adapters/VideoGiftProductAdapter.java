/*
 * Pages video gifts into grids, building each page as a GiftProductAdapter. The pager base
 * receives columns * rows as its last argument; for example, 4 columns and 2 rows give 8.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

public class VideoGiftProductAdapter extends ProductPagerAdapter {

    public VideoGiftProductAdapter(@NonNull AdapterEventListener listener, List<VideoGiftProduct> items, int columns, int rows, ImageLoader imageLoader) {
        super(listener, items, imageLoader, columns, columns * rows);
    }

    @Override
    protected ProductAdapter createPageAdapter(AdapterEventListener listener, List<Product> items, int columns) {
        return new GiftProductAdapter(listener, items, imageLoader);
    }
}
