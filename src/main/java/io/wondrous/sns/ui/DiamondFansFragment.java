/*
 * Bottom dialog that shows a streamer's diamond totals in a header and two leaderboard pages in a
 * ViewPager: page 0 for this week and page 1 for all time. The totals come from the arguments the
 * stats newInstance overload sets. When both are missing, they come from LeaderboardViewModel
 * instead, whose combined record feeds setStats. setStats stores the two totals that
 * updateEmptyView checks, so the empty view shows whenever the selected page's total is zero.
 * Header tab clicks go through setCurrentPage, and activity results are forwarded to the visible
 * leaderboard page.
 */
package io.wondrous.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.StatusBarUtils;
import com.meetme.util.android.ui.EmptyView;

import com.meetme.util.android.Toaster;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.base.BaseDialogFragment;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.DiamondsDialogBuilder;
import io.wondrous.sns.leaderboard.viewmodel.LeaderboardViewModel;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.LeaderboardPagerAdapter;

import javax.inject.Inject;

public class DiamondFansFragment extends BaseDialogFragment implements DiamondInfoViewersHeaderView.StatsTabListener {

    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_TMG_ID = "tmg_user_id";
    private static final String KEY_ALL_TIME_STAT = "all_time_stat";
    private static final String KEY_THIS_WEEK_STAT = "this_week_stat";
    private static final String KEY_FOLLOW_SOURCE = "follow_source";
    private static final String FOLLOW_SOURCE_FANS = "miniprofile_via_streamer_profile_top_fans";
    private static final String TAG_DIALOG_DIAMOND = "dialog_diamond";

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    BaseHostAppConfig diamondsManager;

    private EmptyView emptyView;
    private ViewPager viewPager;
    private DiamondInfoViewersHeaderView headerView;

    private LeaderboardPagerAdapter pagerAdapter;
    private LeaderboardViewModel viewModel;

    /**
     * Last totals passed to setStats; a zero makes the matching page show the empty view.
     */
    private int allTimeStat;
    private int thisWeekStat;

    /**
     * Screen height minus two toolbar heights, with the dimension truncated to int before
     * doubling: a 56.5px toolbar on a 1920px screen gives 1920 - 112 = 1808.
     */
    private int getContentHeight() {
        return StatusBarUtils.getScreenHeight()
                - ((int) getResources().getDimension(DimenRes.sns_streamer_profile_toolbar_height)) * 2;
    }

    /**
     * Changes the page only when it differs, but always re-evaluates the empty view, so a click on
     * the current tab still refreshes it.
     */
    final void setCurrentPage(int newPosition) {
        if (viewPager.getCurrentItem() != newPosition) {
            viewPager.setCurrentItem(newPosition);
        }
        updateEmptyView(newPosition);
    }

    private void updateEmptyView(int currentPosition) {
        // && binds tighter than ||, so each page is checked on its own total: page 0 with a weekly
        // total of 0, or page 1 with an all-time total of 0, shows the empty view; page 1 with 0
        // all-time and 5 weekly still shows it.
        if (currentPosition == 0 && thisWeekStat == 0 || currentPosition == 1 && allTimeStat == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBroadcastStatsClicked() {
        setCurrentPage(0);
    }

    @Override
    public void onLifetimeStatsClicked() {
        setCurrentPage(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter exists only after onViewCreated; from then on, the result goes to whichever
        // leaderboard page is current.
        if (pagerAdapter != null) {
            pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before the view model is built below, because viewModelFactory is one
        // of the injected fields.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, SnsStyleResources.Sns_BottomSlidingTransparentDialog);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LeaderboardViewModel.class);
        // Records reach setStats in all-time, week order, matching its parameters; errors show a
        // toast and close the dialog.
        viewModel.getCombinedRecords().observe(this, record ->
                setStats(record.getAllTimeRecord(), record.getWeekRecord()));
        viewModel.getError().observe(this, this::showLoadError);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_fans_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalArgumentException("Needs arguments");
        }

        String firstName = getArguments().getString(KEY_FIRST_NAME);
        String tmgId = getArguments().getString(KEY_TMG_ID);
        // -1 marks a total that was not passed; the overload taking followSource never stores
        // totals, so both read as -1.
        int allTimeStat = getArguments().getInt(KEY_ALL_TIME_STAT, -1);
        int thisWeekStat = getArguments().getInt(KEY_THIS_WEEK_STAT, -1);
        // Bundle.getString returns the fans source when the key is absent or mapped to null, which
        // covers the stats overload that never stores it.
        String followSource = getArguments().getString(KEY_FOLLOW_SOURCE, FOLLOW_SOURCE_FANS);

        View rootView = view.findViewById(ViewIds.sns_fans_root_container);
        View containerView = view.findViewById(ViewIds.sns_fans_content_container);
        GiftersTitleTextView titleTextView = view.findViewById(ViewIds.sns_fans_name_text_view);
        headerView = view.findViewById(ViewIds.diamond_info_header);
        viewPager = view.findViewById(ViewIds.sns_fans_view_pager);
        emptyView = view.findViewById(ViewIds.sns_viewers_fan_ev);

        EconomyNavigator dialogNavigator = diamondsManager.getNavigator();
        // The lambda runs when the header asks for the diamonds dialog; the fragment also passes
        // itself as the tab listener, along with the pager the header binds to.
        headerView.bindWithViewPager(false,
                () -> {
                    // Skips the dialog when the fragment is no longer attached to a fragment
                    // manager.
                    if (getFragmentManager() != null) {
                        DiamondsDialogBuilder builder = new DiamondsDialogBuilder();
                        DialogFragment diamondsDialogFragment = builder.createDiamondsDialog(getActivity(), false, dialogNavigator);
                        // Only a request code is attached to the diamonds dialog, with no target
                        // fragment.
                        diamondsDialogFragment.setTargetFragment(null, ViewIds.sns_request_diamonds_modal);
                        diamondsDialogFragment.show(getFragmentManager(), TAG_DIALOG_DIAMOND);
                    }
                },
                this,
                viewPager);


        rootView.setOnClickListener(v -> dismiss());
        containerView.getLayoutParams().height = getContentHeight();

        if (firstName != null) {
            //noinspection WrongConstant
            titleTextView.setFormattedText(StringResources.sns_streamer_profile_gifters_title, firstName);
        }

        // Fetch only when both totals are missing; otherwise show the passed totals at once.
        if (allTimeStat == -1 && thisWeekStat == -1) {
            viewModel.loadCombinedDiamonds(tmgId);
        } else {
            setStats(allTimeStat, thisWeekStat);
        }

        // Setup leaderboard views
        pagerAdapter = new LeaderboardPagerAdapter(getChildFragmentManager(), tmgId, followSource);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        // Added after setCurrentItem(1) selects the all-time page, so that initial selection is
        // not reported to this listener.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Creates a fragment without totals, so onViewCreated loads them through the view model;
     * followSource replaces the default fans source.
     */
    public static DiamondFansFragment newInstance(String firstName, @NonNull String tmgId, String followSource) {
        DiamondFansFragment fragment = new DiamondFansFragment();
        BundleUtils.Builder builder = BundleUtils.newBuilder();
        builder.putString(KEY_FIRST_NAME, firstName);
        builder.putString(KEY_TMG_ID, tmgId);
        builder.putString(KEY_FOLLOW_SOURCE, followSource);
        fragment.setArguments(builder.build());
        return fragment;
    }

    /**
     * Creates a fragment with known totals, shown without a fetch unless both are -1; the follow
     * source falls back to the fans default.
     */
    public static DiamondFansFragment newInstance(String firstName, @NonNull String tmgId, int allTimeStat, int thisWeekStat) {
        DiamondFansFragment fragment = new DiamondFansFragment();
        BundleUtils.Builder builder = BundleUtils.newBuilder();
        builder.putString(KEY_FIRST_NAME, firstName);
        builder.putString(KEY_TMG_ID, tmgId);
        builder.putInt(KEY_ALL_TIME_STAT, allTimeStat);
        builder.putInt(KEY_THIS_WEEK_STAT, thisWeekStat);
        fragment.setArguments(builder.build());
        return fragment;
    }

    private void setStats(int allTimeStat, int thisWeekStat) {
        // The header takes the weekly total first, the reverse of this method's parameter order.
        headerView.setDiamondCounts(thisWeekStat, allTimeStat);
        this.allTimeStat = allTimeStat;
        this.thisWeekStat = thisWeekStat;
        // Checks emptiness for page 1, the all-time page selected on start, whatever page is
        // currently shown.
        updateEmptyView(1);
    }

    private void showLoadError(Throwable throwable) {
        // Any load error shows a generic retry message and then closes the dialog.
        Toaster.show(getContext(), StringResources.errors_generic_default_try_again);
        dismiss();
    }
}
