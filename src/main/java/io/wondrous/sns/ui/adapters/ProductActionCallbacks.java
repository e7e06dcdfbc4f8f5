package io.wondrous.sns.ui.adapters;

/**
 * Adapter events of a purchasable product list, and clearing the product being bought.
 */
public interface ProductActionCallbacks extends AdapterEventListener {

    void clearSelectedProduct();
}
