/*
 * Gift bottom sheet for live broadcasts, bound to LiveGiftsViewModel, with LIVE as its recharge
 * source. The static helpers build an instance with its arguments and close an already shown
 * instance that is found under TAG.
 */
package io.wondrous.sns.economy;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class EconomyFragment extends GiftsBottomSheetFragment<LiveGiftsViewModel> {

    /**
     * This must equal the tag the sheet is added under, otherwise dismissIfShown finds nothing.
     */
    public static String TAG = "sa";

    public static boolean dismissIfShown(@NonNull FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        // instanceof is false for null, so it returns false both when nothing is shown and when
        // another fragment type holds the tag.
        if (fragment instanceof EconomyFragment) {
            ((EconomyFragment) fragment).dismissMenus();
            return true;
        }
        return false;
    }

    @NonNull
    public static EconomyFragment newInstance(boolean isLiveBroadcast) {
        // The single-flag overload sets the top-fan and force-loading flags to false.
        return newInstance(isLiveBroadcast, false, false);
    }

    @NonNull
    public static EconomyFragment newInstance(boolean isLiveBroadcast, boolean isTopFan,
            boolean forceLoading) {
        EconomyFragment fragment = new EconomyFragment();
        Bundle args = createArguments(isLiveBroadcast, isTopFan, forceLoading);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected Class<LiveGiftsViewModel> getViewModelClass() {
        return LiveGiftsViewModel.class;
    }

    @NonNull
    @Override
    protected EconomySource createRechargeFragment() {
        return EconomySource.LIVE;
    }
}
