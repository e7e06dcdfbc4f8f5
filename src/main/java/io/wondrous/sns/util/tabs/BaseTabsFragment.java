package io.wondrous.sns.util.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meetme.util.android.FragmentTransactions;

import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.util.tabs.adapter.TabPagerAdapter;

/**
 * Base fragment for a view pager with tabs; adapters are swapped only after the previous adapter's
 * child fragments are gone.
 */
public abstract class BaseTabsFragment extends Fragment {

    /**
     * Created on the thread that builds the fragment; its pending retries are cleared in
     * onDestroyView and onDestroy.
     */
    private final Handler handler = new Handler();

    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected TabPagerAdapter adapter;
    private String pendingTabKey;

    final void applyAdapter(TabPagerAdapter newAdapter) {
        // While fragments of the previous adapter are still attached, retry a little later
        // on the handler; otherwise set the new adapter and update the tabs.
        if (hasChildFragments()) {
            // Retries every 10 ms for as long as an old page fragment is found, with no limit on
            // attempts.
            handler.postDelayed(new AdapterSetTask(this, newAdapter), 10L);
        } else {
            adapter = newAdapter;
            viewPager.setAdapter(adapter);
            // Must come after setAdapter so the tab layout picks up the titles of the new adapter.
            tabLayout.setupWithViewPager(viewPager);

            // Reapplies any key passed to selectTab before an adapter was set.
            selectTab(pendingTabKey);
        }
    }

    /**
     * Returns whether the child fragment manager still holds a fragment tagged with
     * the view pager's switcher tag for any page of the current adapter.
     */
    private boolean hasChildFragments() {
        // Before onViewCreated there is no pager and therefore nothing to wait for.
        if (viewPager == null) {
            return false;
        }

        TabPagerAdapter currentAdapter = (TabPagerAdapter) viewPager.getAdapter();
        if (currentAdapter != null) {
            for (int ii = 0; ii < currentAdapter.getCount(); ii++) {
                // Page tags have the form "android:switcher:<pagerId>:<index>", so pager id 5 and
                // page 2 give "android:switcher:5:2".
                String tag = fragmentTag(viewPager.getId(), ii);

                if (getChildFragmentManager().findFragmentByTag(tag) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasChildFragments this does not check viewPager for null, so it needs the view to
     * exist.
     */
    private void removeChildFragments() {
        TabPagerAdapter currentAdapter = (TabPagerAdapter) viewPager.getAdapter();
        if (currentAdapter != null) {
            for (int ii = 0; ii < currentAdapter.getCount(); ii++) {
                String tag = fragmentTag(viewPager.getId(), ii);
                FragmentTransactions.removeByTag(this.getChildFragmentManager(), tag);
            }
        }
    }

    /**
     * Selects the tab with the given key. The key is remembered and applied again
     * once an adapter has been set.
     */
    public void selectTab(String tabKey) {
        // The key is stored before the null check so that a later applyAdapter can select it.
        this.pendingTabKey = tabKey;

        if (adapter == null) {
            return;
        }

        // indexOfKey is declared @NonNull, so a null key may fail here once an adapter exists.
        int index = adapter.indexOfKey(pendingTabKey);
        // An unknown key leaves the current page unchanged.
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }
    }

    protected void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_decor_tabs, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Also cleared here in case a retry was posted after the view was destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away so that a pending retry cannot touch the old pager or
        // tab layout.
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(ViewIds.fragment_screen_viewpager);
        tabLayout = view.findViewById(ViewIds.sliding_tabs);
    }

    /**
     * Must match the tag format the pager adapter uses for its page fragments, or leftover
     * fragments go undetected.
     */
    private static String fragmentTag(int containerViewId, int index) {
        return "android:switcher:" + containerViewId + ":" + index;
    }

    /**
     * Replace the existing adapter with a new one.
     *
     * Fragments left over from the previous adapter are removed from the child
     * FragmentManager first, then the new adapter is applied.
     */
    protected void replaceAdapter(TabPagerAdapter newAdapter) {

        // Removal can leave the fragments found for a while, and applyAdapter then keeps retrying
        // until they are gone.
        if (hasChildFragments()) {
            // forcibly remove existing fragments, if they're added
            removeChildFragments();
        }

        // Then add the new fragments back. applyAdapter will delay if needed
        // and use the new adapter.
        applyAdapter(newAdapter);
    }
}
