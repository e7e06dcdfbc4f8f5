/*
 * Base for list adapters backed by a PaginatedCollection. Item count and items are read straight
 * from the collection's object list. append and reset change the collection and then send the
 * matching range notification to the RecyclerView. The class also holds an event listener for
 * subclasses, plus a disposable container that dispose clears while dropping that listener.
 */
package io.wondrous.sns.ui.adapters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.reactivex.disposables.Disposable;

/**
 * Base adapter whose items come from a {@link PaginatedCollection}.
 */
public abstract class PaginatedViewerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private PaginatedCollection<T> collection;
    private AdapterEventListener listener;

    public PaginatedViewerAdapter(@NonNull PaginatedCollection<T> collection, AdapterEventListener listener) {
        this.collection = collection;
        this.listener = listener;
    }

    protected AdapterEventListener getListener() {
        return listener;
    }

    @NonNull
    public PaginatedCollection<T> getCollection() {
        return collection;
    }

    public void append(@NonNull PaginatedCollection<T> page) {
        // Count and page size are taken before append changes the collection. With 20 items and a
        // 10-item page, insertion of 10 items at position 20 is notified, provided append adds at
        // the end.
        int pos = getItemCount();
        int delta = page.getObjects().size();

        collection.append(page);
        notifyItemRangeInserted(pos, delta);
    }

    public boolean hasMore() {
        return getCollection().hasMore();
    }

    public void reset() {
        // Read before reset, because afterwards getItemCount reflects the reset collection.
        int size = getItemCount();
        getCollection().reset();
        notifyItemRangeRemoved(0, size);
    }

    @NonNull
    public String getScoreOrDefault() {
        String score = getCollection().getScore();
        // A null or empty score becomes "0".
        return TextUtils.isEmpty(score) ? "0" : score;
    }

    public void dispose() {
        disposables.clear();
        // After dispose, getListener returns null.
        listener = null;
    }

    @Deprecated
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public T getItem(int position) {
        return getCollection().getObjects().get(position);
    }

    @Override
    public int getItemCount() {
        return getCollection().getObjects().size();
    }

    public boolean isEmpty() {
        return getCollection().getObjects().isEmpty();
    }
}
