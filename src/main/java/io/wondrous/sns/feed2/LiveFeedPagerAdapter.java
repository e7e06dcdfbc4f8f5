/*
 * Pager adapter that turns an ordered list of LiveFeedTab values into feed fragments and page
 * titles for a ViewPager. setTabs replaces the list and notifies the pager, which then asks
 * getItemPosition where each existing fragment belongs. tabForFragment maps a fragment back to its
 * tab by its class, so a fragment either follows its tab to a new index or is dropped. As a
 * FragmentStatePagerAdapter, it may destroy off-screen fragments and keep only their saved state.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.resources.StringResources;

import java.util.ArrayList;
import java.util.List;

class LiveFeedPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * The adapter owns this list; setTabs copies entries into it rather than keeping the caller's
     * list.
     */
    private List<LiveFeedTab> tabs = new ArrayList<>();

    LiveFeedPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    void setTabs(List<LiveFeedTab> tabs) {
        // The null check runs before clearing, so a rejected list leaves the current tabs
        // untouched.
        if (tabs.contains(null)) {
            throw new NullPointerException("tabs cannot contain null: " + tabs);
        }

        this.tabs.clear();
        this.tabs.addAll(tabs);
        // tell the pager that the tabs changed
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        LiveFeedTab tab = tabAt(position);
        switch (tab) {
            case TRENDING:
                return new LiveFeedTrendingFragment();
            case NEARBY:
                return new LiveFeedNearbyFragment();
            case NEWEST:
                return new LiveFeedNewestFragment();
            case FOLLOWING:
                return new FollowingFeedFragment();
            case BATTLES:
                return new LiveFeedBattlesFragment();
            default:
                throw new RuntimeException("Unknown LiveFeedTab: " + tab);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount minus one.
     */
    LiveFeedTab tabAt(int position) {
        return tabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LiveFeedTab tab = this.tabs.get(position);
        switch (tab) {
            case TRENDING:
                return context.getString(StringResources.sns_trending);
            case NEARBY:
                return context.getString(StringResources.sns_nearby);
            case NEWEST:
                return context.getString(StringResources.common_new);
            case FOLLOWING:  // fall through
            case FOLLOWING_MARQUEE:
                return context.getString(StringResources.sns_following);
            case BATTLES:
                return context.getString(StringResources.sns_battles_tab_title);
            default:
                throw new IllegalArgumentException("Unable to return a title for tab " + tab);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        LiveFeedTab tab = tabForFragment(object);
        if (tab != null) {
            // Example: tabs change from [TRENDING, NEARBY] to [NEARBY]. A nearby fragment returns
            // 0 and moves there, while a trending fragment is not found and is removed.
            int index = tabs.indexOf(tab);
            // -2: the fragment's tab is no longer in the adapter
            return index != -1 ? index : -2;
        }

        // Fragments of a class that tabForFragment does not know are also treated as gone.
        return -2;
    }

    /**
     * Returns -1 when the tab is not present, and callers use that to ignore the request.
     */
    public int indexOfTab(LiveFeedTab tab) {
        return tabs.indexOf(tab);
    }

    private LiveFeedTab tabForFragment(Object object) {
        if (object instanceof LiveFeedTrendingFragment) {
            return LiveFeedTab.TRENDING;
        }
        if (object instanceof LiveFeedNearbyFragment) {
            return LiveFeedTab.NEARBY;
        }
        if (object instanceof LiveFeedNewestFragment) {
            return LiveFeedTab.NEWEST;
        }
        if (object instanceof FollowingFeedFragment) {
            return LiveFeedTab.FOLLOWING;
        }
        if (object instanceof LiveFeedBattlesFragment) {
            return LiveFeedTab.BATTLES;
        }

        return null;
    }
}
