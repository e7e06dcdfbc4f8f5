/*
 * Supplies two fan list pages that share the same period and user id. Page 0 uses the "WEEK"
 * filter and page 1 uses "ALL".
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.ui.FansFragment;

public class LeaderboardPagerAdapter extends CurrentFragmentPagerAdapter {

    private String period;
    private String userId;

    public LeaderboardPagerAdapter(FragmentManager fm, @NonNull String period, String userId) {
        super(fm);
        this.period = period;
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to "ALL"; getCount limits positions to 0 and 1.
        String filterBy = position == 0 ? "WEEK" : "ALL";
        return FansFragment.newInstance(filterBy, period, userId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
