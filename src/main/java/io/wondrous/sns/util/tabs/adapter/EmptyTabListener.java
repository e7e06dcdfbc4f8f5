package io.wondrous.sns.util.tabs.adapter;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * Both overrides ignore the tab, so a subclass only needs to override the callbacks it uses.
 */
public class EmptyTabListener implements TabLayout.c_2 {

    @Override
    public void b(@NonNull TabLayout.f_2 tab) {
        // Do nothing
    }

    @Override
    public void c(@NonNull TabLayout.f_2 tab) {
        // Do nothing
    }
}
