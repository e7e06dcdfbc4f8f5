/*
 * Runnable that passes its stored adapter to the fragment's applyAdapter, so the call can be
 * posted to a Handler and retried later.
 */
package io.wondrous.sns.util.tabs;

import io.wondrous.sns.util.tabs.adapter.TabPagerAdapter;

class AdapterSetTask implements Runnable {

    final BaseTabsFragment fragment;
    final TabPagerAdapter adapter;

    AdapterSetTask(BaseTabsFragment fragment, TabPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        fragment.applyAdapter(adapter);
    }
}
