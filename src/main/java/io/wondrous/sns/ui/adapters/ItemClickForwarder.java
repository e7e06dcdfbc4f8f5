/*
 * Routes a click on a product item view to the adapter's listener as onFooterClick, reading the
 * listener field at click time so that a later reassignment is seen.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
    final ProductAdapter adapter;

    ItemClickForwarder(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.selectionListener.onFooterClick(v);
    }
}
