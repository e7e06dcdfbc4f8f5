/*
 * Base RecyclerView adapter for a list of products that tracks two separate kinds of selection: a
 * single selectedProduct and a set of flagged products. Any change to either notifies only the
 * rows whose position is found, so each row rebinds in place. Subclasses build holders with
 * inflateItem and wire them with bindClickListeners. The default binding tags each row with its
 * product and formats the value with a locale number format only when decimalCash was set. Change
 * animations are switched off on attach, so those partial updates do not cross-fade.
 */
package io.wondrous.sns.ui.adapters;

import com.meetme.util.android.Preconditions;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.selvetor.widget.adapter.RecyclerListAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.Product;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class ProductAdapter<VH extends ProductAdapter.ProductViewHolder> extends RecyclerListAdapter<VH, Product> {

    private final ImageLoader imageLoader;
    /**
     * Stays null unless decimalCash is true; a null formatter makes bind print the raw integer.
     */
    private NumberFormat numberFormat;
    /**
     * Membership relies on Product's equals and hashCode, so adding an equal product twice keeps a
     * single entry.
     */
    private Set<Product> selectedProducts = new HashSet<>();
    private Product selectedProduct;

    protected AdapterEventListener selectionListener;
    /**
     * Created lazily from the first parent's context and dropped by release.
     */
    private LayoutInflater inflater;

    public ProductAdapter(
            @NonNull AdapterEventListener selectionListener,
            List<Product> products,
            ImageLoader imageLoader,
            boolean decimalCash) {
        setItems(products);

        this.selectionListener = selectionListener;
        // Fails at construction rather than at the first bind if no loader is given.
        this.imageLoader = Preconditions.requireNonNull(imageLoader);
        if (decimalCash) {
            numberFormat = NumberFormat.getInstance(Locale.getDefault());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The row view carries its product as a tag, so code that only receives the View can
        // recover the product.
        holder.itemView.setTag(getItem(position));
        holder.bind(getItem(position), numberFormat);
    }

    protected void bindClickListeners(@NonNull VH holder, int viewType) {
        // Called from subclasses' onCreateViewHolder; every click on the row is forwarded as a
        // footer click, and the listener then gets a chance to attach its own handling for that
        // holder.
        holder.itemView.setOnClickListener(new ItemClickForwarder(ProductAdapter.this));
        selectionListener.onViewerBound(holder, viewType);
    }

    @Override
    public void release() {
        super.release();
        // After release the next inflateItem call rebuilds the inflater from the parent's context.
        inflater = null;
    }

    protected ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Product getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Without this, each notifyItemChanged from the selection setters would animate a
        // cross-fade between the old and new views.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    protected View inflateItem(int layoutRes, @NonNull ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * Clears the old selection first and repaints its row, then keeps the new product only if it
     * is in this adapter's list. For example, a product from another page is rejected and the
     * selection ends up null, while passing null simply deselects.
     */
    public void setSelectedProduct(Product product) {
        Product deselectProduct = selectedProduct;

        selectedProduct = null;

        if (deselectProduct != null) {
            // indexOf uses equals and returns -1 when absent, which matches NO_POSITION.
            int index = getItems().indexOf(deselectProduct);
            if (index != RecyclerView.NO_POSITION) {
                notifyItemChanged(index);
            }
        }

        if (product != null) {
            int index = getItems().indexOf(product);
            if (index != RecyclerView.NO_POSITION) {
                selectedProduct = product;

                notifyItemChanged(index);
            }
        }
    }

    /**
     * Adds to or removes from the flag set; the row is repainted only if the product is in the
     * list, but the set changes either way.
     */
    public void setProductSelected(@NonNull Product product, boolean selected) {
        if (selected) {
            selectedProducts.add(product);
        } else {
            selectedProducts.remove(product);
        }

        int index = getItems().indexOf(product);
        if (index != RecyclerView.NO_POSITION) {
            notifyItemChanged(index);
        }
    }

    protected boolean isProductSelected(@NonNull Product product) {
        return selectedProducts.contains(product);
    }

    /**
     * Holds views resolved from caller-supplied ids. Every id except the price id may be
     * View.NO_ID, which leaves that view null; bind skips null views.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        protected ImageLoader imageLoader;
        @NonNull
        public TextView priceView;
        public TextView costView;
        public TextView upsellView;
        public TextView labelView;
        public ImageView imageView;
        private ImageLoader.ImageOptions imageOptions;

        private NumberFormat numberFormatter;

        public ProductViewHolder(
                @NonNull View itemView,
                ImageLoader imageLoader,
                int valueViewId,
                int costViewId,
                int upsellId,
                int labelId,
                int imageId) {

            super(itemView);

            // Options enable only the memory cache and are built once per holder, not per bind.
            ImageLoader.ImageOptions.Builder optionsBuilder = ImageLoader.ImageOptions.builder();
            optionsBuilder.enableMemoryCache();
            imageOptions = optionsBuilder.build();
            numberFormatter = NumberFormat.getNumberInstance();

            priceView = itemView.findViewById(valueViewId);
            if (costViewId != View.NO_ID) {
                costView = itemView.findViewById(costViewId);
            }
            if (upsellId != View.NO_ID) {
                upsellView = itemView.findViewById(upsellId);
            }

            if (labelId != View.NO_ID) {
                labelView = itemView.findViewById(labelId);
            }

            if (imageId != View.NO_ID) {
                imageView = itemView.findViewById(imageId);
            }

            this.imageLoader = imageLoader;
        }

        /**
         * Writes the value, e.g. 12000 becomes "12,000" with an English-locale formatter or
         * "12000" without one, then fills whichever optional views exist.
         */
        public void bind(@NonNull Product item, NumberFormat formatter) {
            int value = item.getValue();

            String sValue;
            if (formatter != null) {
                sValue = formatter.format(value);
            } else {
                sValue = String.valueOf(value);
            }
            priceView.setText(sValue);
            if (costView != null) {
                costView.setText(item.getHumanReadableCost());
            }
            if (imageView != null) {
                imageLoader.loadWithOptions(item.getProductImageUrl(), imageView, imageOptions);
            }
            if (upsellView != null) {
                // Both branches set visibility because holders are recycled, and a hidden upsell
                // from one product must not carry over to another.
                if (!TextUtils.isEmpty(item.getUpsellText())) {
                    upsellView.setText(item.getUpsellText());
                    upsellView.setVisibility(View.VISIBLE);
                } else {
                    upsellView.setVisibility(View.GONE);
                }
            }
        }
    }
}
