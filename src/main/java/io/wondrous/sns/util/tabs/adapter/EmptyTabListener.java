/*
 * Base for tab listeners that only react to selection: unselect and reselect events are ignored,
 * and subclasses implement onTabSelected alone.
 */
package io.wondrous.sns.util.tabs.adapter;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public abstract class EmptyTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {
        // Do nothing
    }
}
