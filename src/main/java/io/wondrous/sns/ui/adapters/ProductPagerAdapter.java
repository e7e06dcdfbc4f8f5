/*
 * Splits a product list into pages, each shown as a new vertical grid RecyclerView whose adapter a
 * subclass builds from that page's slice. While a page exists its adapter is kept by position, so
 * selection changes fan out to every live page, unwrapping a MergeAdapter to reach its
 * ProductAdapter. The single selected product is remembered and re-applied whenever a page is
 * created. The set-style flags set through setProductSelected are not remembered.
 */
package io.wondrous.sns.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.meetme.util.android.recycler.merge.MergeAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.Product;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductPagerAdapter extends PagerAdapter {

    protected final ImageLoader imageLoader;
    /**
     * The adapter's own copy; page slices are subList views of it.
     */
    private final List<Product> products = new ArrayList<>();

    private Product selectedProduct;

    /**
     * Holds only pages that are currently instantiated, keyed by page position; it is emptied and
     * nulled by release.
     */
    private SparseArray<RecyclerView.Adapter> pageAdapters = new SparseArray<>();

    private int spanCount;
    private int pageSize;

    protected AdapterEventListener selectionListener;

    /**
     * Receives a live subList view of the products for the given page.
     */
    protected abstract RecyclerView.Adapter createPageAdapter(AdapterEventListener selectionListener,
                                                              List<Product> products,
                                                              int page);

    public ProductPagerAdapter(@NonNull AdapterEventListener selectionListener,
                               List<? extends Product> products,
                               ImageLoader imageLoader, int spanCount, int pageSize) {
        this.imageLoader = imageLoader;

        if (products != null && !products.isEmpty()) {
            this.products.addAll(products);
        }

        this.selectionListener = selectionListener;

        this.spanCount = spanCount;
        this.pageSize = pageSize;
    }

    /**
     * Release all held resources.
     */
    public void release() {
        this.selectionListener = null;
        this.pageAdapters.clear();
        this.pageAdapters = null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Context context = container.getContext();
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new SpanGridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false));

        onPageCreated(context, rv, position);

        // Offset sums the item counts of earlier pages, and the end index is clamped to the list
        // size. For example, with pageSize 6 and 14 products, page 2 gets offset 12 and end
        // min(14, 18) = 14, giving 2 items.
        int offset = getPageOffset(position);
        int length = Math.min(products.size(), getPageItemCount(position) + offset);

        RecyclerView.Adapter adapter = createPageAdapter(selectionListener, products.subList(offset, length), position);
        pageAdapters.put(position, adapter);
        rv.setAdapter(adapter);
        container.addView(rv);

        // A freshly built page adapter has no selection, so the remembered one is pushed to all
        // live pages, including this one.
        setSelectedProduct(selectedProduct);

        return rv;
    }

    /**
     * Loops over every earlier page so that subclasses with uneven page sizes shift later offsets
     * correctly.
     */
    protected int getPageOffset(int position) {
        int offset = 0;
        for(int i = 0; i < position; i++) {
            offset += getPageItemCount(i);
        }

        return offset;
    }

    protected void onPageCreated(@NonNull Context context, @NonNull RecyclerView recyclerView, int position) {

    }

    protected int getPageItemCount(int position) {
        return pageSize;
    }

    @Override
    public int getCount() {
        // Uses the plain pageSize, e.g. 14 products and pageSize 6 give ceil(2.33) = 3 pages; an
        // empty list gives 0.
        return (int) Math.ceil(products.size() / (float) pageSize);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the RecyclerView itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

        if (object instanceof RecyclerView) {
            ProductAdapter productAdapter = findProductAdapter(((RecyclerView) object).getAdapter());
            // The null check lets pages destroyed after release skip the map; release of the
            // adapter happens only for pages backed by a ProductAdapter.
            if (productAdapter != null && pageAdapters != null) {
                pageAdapters.remove(position);
                productAdapter.release();
            }
        }
    }

    /**
     * Each page adapter keeps the product only if it appears in its own slice, so pages without it
     * simply clear their selection.
     */
    public void setSelectedProduct(Product selectedProduct) {
        this.selectedProduct = selectedProduct;
        int adapterCount = pageAdapters.size();
        for (int i = 0; i < adapterCount; i++) {
            ProductAdapter adapter = findProductAdapter(pageAdapters.valueAt(i));
            if (adapter != null) {
                adapter.setSelectedProduct(selectedProduct);
            }
        }
    }

    /**
     * Not stored here, so pages instantiated later start without these flags.
     */
    public void setProductSelected(@NonNull Product product, boolean selected) {
        int adapterCount = pageAdapters.size();
        for (int i = 0; i < adapterCount; i++) {
            ProductAdapter adapter = findProductAdapter(pageAdapters.valueAt(i));
            if (adapter != null) {
                adapter.setProductSelected(product, selected);
            }
        }
    }

    /**
     * Returns null for any adapter that is neither a ProductAdapter nor a MergeAdapter whose
     * primary adapter is one.
     */
    private ProductAdapter findProductAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof MergeAdapter) {
            adapter = ((MergeAdapter) adapter).getPrimaryAdapter();
        }

        if (adapter instanceof ProductAdapter) {
            return (ProductAdapter) adapter;
        }
        return null;
    }


    /**
     * Grid layout with predictive item animations turned off.
     */
    private static class SpanGridLayoutManager extends GridLayoutManager {

        SpanGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
