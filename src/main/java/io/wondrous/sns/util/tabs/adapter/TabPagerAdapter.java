package io.wondrous.sns.util.tabs.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.ui.adapters.CurrentFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages come from TabItems and are looked up by key; live fragments are tracked by key so that
 * positions can be found again after the items change.
 */
public abstract class TabPagerAdapter extends CurrentFragmentPagerAdapter {

    public interface FragmentInstantiatedListener {
        /**
         * @param position The position of the fragment
         * @param fragment The fragment that was instantiated
         */
        void onFragmentInstantiated(int position, Fragment fragment);
    }

    private List<TabItem> items = new ArrayList<>();
    /**
     * Only holds fragments between getItem and destroyItem; setItems clears it.
     */
    private Map<String, Fragment> fragmentsByKey = new HashMap<>();
    private FragmentInstantiatedListener listener;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment createdFragment = items.get(position).createFragment();
        // A second fragment for the same key replaces the earlier entry.
        fragmentsByKey.put(items.get(position).getKey(), createdFragment);

        if (listener != null) {
            listener.onFragmentInstantiated(position, createdFragment);
        }

        return createdFragment;
    }

    public long getItemId(int position) {
        // The id comes from the key, so reordering items keeps each page's id; two keys with the
        // same hash would collide.
        return getKey(position).hashCode();
    }

    public String getKey(int position) {
        return items.get(position).getKey();
    }

    @Override
    public String getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removes the entry holding this fragment, whatever its position is now.
        fragmentsByKey.values().remove(object);
    }

    /**
     * Returns the index of the tab with the matching key
     * @param tabKey tab key to search for
     * @return index or -1 if the tab isn't present
     */
    public int indexOfKey(@NonNull String tabKey) {
        for (int ii = 0; ii < items.size(); ii++) {
            // Items with a null key throw here.
            if (items.get(ii).getKey().equals(tabKey)) {
                return ii;
            }
        }
        return -1;
    }

    /**
     * The list is copied; callers must notify the adapter themselves for the pager to see the
     * change.
     */
    public void setItems(@NonNull List<TabItem> tabItems) {
        // Dropping the tracked fragments makes getItemPosition report POSITION_NONE for every old
        // page, so the pager rebuilds them.
        fragmentsByKey.clear();
        items.clear();
        items.addAll(tabItems);
    }

    /**
     * return the position of the existing fragment
     * or POSITION_NONE.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Compares by identity, and a fragment whose key is no longer present returns
        // POSITION_NONE.
        for (Map.Entry<String, Fragment> pair : fragmentsByKey.entrySet()) {
            if (object == pair.getValue()) {
                int index = indexOfKey(pair.getKey());
                if (index == -1) {
                    return POSITION_NONE;
                }

                return index;
            }
        }
        return POSITION_NONE;
    }
}
