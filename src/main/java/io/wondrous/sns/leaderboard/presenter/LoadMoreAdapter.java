/*
 * Connects the scroll-end listener to the fragment: the footer is shown by a posted call, the
 * presenter is asked for the next page, and the footer is hidden once loading finishes.
 */
package io.wondrous.sns.leaderboard.presenter;

import com.meetme.util.android.recycler.LoadMoreCallback;

import io.reactivex.ObservableEmitter;

class LoadMoreAdapter extends LoadMoreCallback {

    LoadMoreAdapter(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    final LeaderboardFragment fragment;

    @Override
    protected boolean onLoadMore(ObservableEmitter<Object> watch) {
        fragment.post(() -> {
            fragment.adapter.setAdapterVisible(fragment.loadingFooter, true);
        });
        // The presenter's answer tells the callback whether a load started.
        return fragment.presenter.attach(watch);
    }

    @Override
    protected void onLoadFinished() {
        fragment.adapter.setAdapterVisible(fragment.loadingFooter, false);
        super.onLoadFinished();
    }
}
