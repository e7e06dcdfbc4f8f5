package io.wondrous.sns.leaderboard.presenter;

import c.l.b.d_2;

/**
 * Load-more hook that shows the footer spinner and asks the presenter for the next page.
 */
class LoadMoreAdapter extends d_2 {

    LoadMoreAdapter(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    final LeaderboardFragment fragment;

    @Override
    protected boolean a(f.b.w watch) {
        // The footer is shown via post so it changes outside the current scroll or layout pass.
        fragment.post(() -> {
            fragment.adapter.setAdapterVisible(fragment.loadingFooter, true);
        });
        // The presenter's result reports whether more data is being loaded.
        return fragment.presenter.attach(watch);
    }

    @Override
    protected void b() {
        // Hides the footer spinner before the base handling completes.
        fragment.adapter.setAdapterVisible(fragment.loadingFooter, false);
        super.b();
    }
}
