/*
 * Passes each newly selected ViewPager page index to DiamondFansFragment.setCurrentPage and
 * ignores scroll progress and scroll state changes.
 */
package io.wondrous.sns.ui;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final DiamondFansFragment fragment;
    TabPageChangeListener(DiamondFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // intentionally left blank
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // intentionally left blank
    }
}
