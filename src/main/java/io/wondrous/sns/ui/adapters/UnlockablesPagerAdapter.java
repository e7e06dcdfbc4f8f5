/*
 * Pages unlockable products so that the first page reserves its first cell for an action item,
 * placed ahead of the products in a merged adapter.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.merge.MergeAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.Product;

import java.util.List;

public class UnlockablesPagerAdapter extends ProductPagerAdapter {

    public UnlockablesPagerAdapter(@NonNull AdapterEventListener selectionListener,
                                   List<? extends Product> products,
                                   ImageLoader imageLoader, int spanCount, int pageSize) {
        super(selectionListener, products, imageLoader, spanCount, pageSize);
    }

    @Override
    protected int getPageItemCount(int position) {
        int normalCount = super.getPageItemCount(position);
        // With pageSize 6, page 0 takes 5 products plus the action cell, so page 1 starts at
        // offset 5.
        return position == 0 ? normalCount - 1 : normalCount;
    }

    @Override
    protected MergeAdapter createPageAdapter(AdapterEventListener selectionListener,
                                             List<Product> products, int position) {
        MergeAdapter mergeAdapter = new MergeAdapter();
        if (position == 0) {
            // The action adapter is added before the primary adapter, which puts its cell at the
            // start of page 0.
            mergeAdapter.addAdapter(new UnlockablesActionAdapter(selectionListener));
        }

        UnlockablesAdapter adapter = new UnlockablesAdapter(selectionListener, products, imageLoader);
        mergeAdapter.setPrimaryAdapter(adapter);
        return mergeAdapter;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager that existing pages never move or disappear when the data set changes.
        return POSITION_UNCHANGED;
    }
}
