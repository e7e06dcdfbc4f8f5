package com.meetme.util.android.recycler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Paging callback for {@link RecyclerViewUtils.ScrollEndListener} that runs one load at a time.
 * Each load hands an emitter to {@link #onLoadMore(ObservableEmitter)}; completing the emitter,
 * or failing it, ends the load and calls {@link #onLoadFinished()}.
 */
public abstract class LoadMoreCallback implements RecyclerViewUtils.ScrollEndListener.PagingCallback {

    private boolean loading;

    /**
     * Starts loading the next page and returns true, or returns false when there is nothing more
     * to load; the emitter must be completed or failed when a started load ends.
     */
    protected abstract boolean onLoadMore(ObservableEmitter<Object> emitter);

    /**
     * Called when a load ends. Subclasses that override it call through.
     */
    protected void onLoadFinished() {
        loading = false;
    }

    @Override
    public boolean hasMoreItems() {
        // More items are offered only while no load runs; once the emitter ends, paging may ask
        // again.
        return !loading;
    }

    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        // This is set before subscribing because create runs at once, and onLoadMore may end the
        // load before subscribe returns.
        loading = true;
        Observable.create((ObservableEmitter<Object> emitter) -> {
            if (!onLoadMore(emitter)) {
                // There is nothing to load, so completing here clears the loading flag at once.
                emitter.onComplete();
            }
        }).subscribe(ignored -> {
        }, error -> onLoadFinished(), this::onLoadFinished);
    }
}
