/*
 * Keeps a reference to whichever fragment the pager last reported as its primary (visible) page,
 * so callers can reach it through getCurrentFragment; the value is null until the pager first
 * calls setPrimaryItem.
 */
package io.wondrous.sns.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class CurrentFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private Fragment currentFragment;

    public CurrentFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The reference is stored before delegating, and the pager may call this repeatedly for
        // the same page, which just overwrites it with the same fragment.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
