/*
 * Hosts the leaderboard tabs and the period picker, and serves as the host that tabs query and
 * report to. On create it registers with the shared leaderboard callbacks and builds the tab
 * adapter whenever the most-popular flag arrives from the view model. Picking a period, from the
 * options menu or its popup, updates the stored period and label and reloads the registered tab,
 * which reads the period back through getLeaderboardType. User updates are collected by network id
 * until getCurrentList drains them.
 */
package io.wondrous.sns.leaderboard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.android.FragmentArguments;
import com.meetme.util.android.Preconditions;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.base.ThemedFragment;
import io.wondrous.sns.leaderboard.LeaderboardTab;
import io.wondrous.sns.leaderboard.presenter.LeaderboardFragment.LeaderboardHost;
import io.wondrous.sns.leaderboard.tracking.LeaderboardEvents;
import io.wondrous.sns.resources.MenuResources;
import io.wondrous.sns.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hosts the leaderboard tab panels and the period menu.
 * The "Most popular" tab is only shown when enabled by the leaderboard config.
 */
public class LeaderboardFragment extends ThemedFragment implements LeaderboardHost {

    @Inject ViewModelProvider.Factory viewModelFactory;
    @Inject LeaderboardEvents analytics;


    private TextView menuText;
    /**
     * Defaults to this week, and every leaderboard fetch reads it through getLeaderboardType.
     */
    private LeaderboardTab period = LeaderboardTab.THIS_WEEK;

    /**
     * MenuClickListener sets this when the popup opens, so that onPause can dismiss it.
     */
    PopupMenu popupMenu;
    /**
     * The tab currently selected, set by registerFragment; null until a tab reports itself.
     */
    private io.wondrous.sns.leaderboard.presenter.LeaderboardFragment tab;

    /**
     * Keyed by network user id, so a repeated update for the same user replaces the earlier one.
     */
    private Map<String, SnsLeaderboardsUserDetails> usersById = new HashMap<>();

    public static Bundle hasChildFragments() {
        return FragmentArguments.newArguments(LeaderboardFragment.class);
    }

    @Override
    public LeaderboardTab getLeaderboardType() {
        return period;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the page currently shown, and only once an adapter exists.
        if (adapter != null) {
            adapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SnsLiveResolver.resolveSnsLive(getContext())
                .getLeaderboardCallbacks()
                .registerFragment(this);
        super.onCreate(savedInstanceState);
        final LeaderboardFragment fragment = this;
        // The view model is scoped to the activity, so it outlives this fragment. Each emitted
        // flag rebuilds the tabs, and the observer follows this fragment's lifecycle.
        ViewModelProviders.of(getActivity(), viewModelFactory)
                .get(LeaderboardMenuViewModel.class)
                .getMostPopularEnabled()
                .observe(this, showMostPopular -> fragment.setupTabs(showMostPopular));

        setHasOptionsMenu(true);

        analytics.trackStart();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.sns_leaderboard_menu, menu);
        bindMenuItem(menu.findItem(ViewIds.menu_slices));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the four period items are handled here and anything else goes to the superclass.
        // Popup selections are routed here too.
        if (item.getItemId() == ViewIds.menu_all_time
                || item.getItemId() == ViewIds.menu_now
                || item.getItemId() == ViewIds.menu_this_week
                || item.getItemId() == ViewIds.menu_today) {

            period = LeaderboardTab.of(item.getItemId());
            menuText.setText(this.period.title());

            // Before any tab registers, only the period and label change, and the next fetch picks
            // up the new period.
            if (tab != null) {
                tab.reloadLeaderboard();
                analytics.trackSliceSelected(period, tab.getLeaderboardConfig());
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // menuText is assigned in bindMenuItem, called from onCreateOptionsMenu, which must run
        // before this.
        menuText.setText(period.title());
    }

    @Override
    public void onStop() {
        super.onStop();

        analytics.flush();
    }

    private void setupTabs(Boolean showMostPopular) {
        replaceAdapter(new LeaderboardTabsAdapter(getContext(), getChildFragmentManager(), showMostPopular));

        if (Boolean.FALSE.equals(showMostPopular)) {
            hideTabLayout();
        }
    }

    private void bindMenuItem(MenuItem menuItem) {
        // Both the label and the click target come from the item's action view, and a click opens
        // the period popup.
        menuText = menuItem.getActionView().findViewById(ViewIds.leaderboard_menu_text);
        menuItem.getActionView().setOnClickListener(new MenuClickListener(this));
    }

    @Override
    public void registerFragment(
            io.wondrous.sns.leaderboard.presenter.LeaderboardFragment tab
    ) {
        // The last registered tab becomes the one reloaded on a period change. A tab that is
        // neither MostPopularTab nor TopDiamondsTab is still stored before
        // Preconditions.throwRuntimeException is called.
        this.tab = tab;
        if (tab instanceof MostPopularTab) {
            analytics.trackMostPopularOpened();
        } else if (tab instanceof TopDiamondsTab) {
            analytics.trackMostDiamondsOpened();
        } else {
            Preconditions.throwRuntimeException("Unknown tab clicked in leaderboards");
        }
    }

    @Override
    public void onUserUpdated(SnsLeaderboardsUserDetails user) {
        usersById.put(user.userDetails().getNetworkUserId(), user);
    }

    @Override
    public List<SnsLeaderboardsUserDetails> getCurrentList() {
        // Returns the collected entries and empties the map, so each update is handed out once.
        // The order follows the HashMap, not the leaderboard ranking.
        final List<SnsLeaderboardsUserDetails> users = new ArrayList<>(usersById.values());
        usersById.clear();
        return users;
    }
}
