/*
 * Hosts the tabbed live feed screen: a pager of feed tabs under an app bar with an events scroller
 * and a favorites marquee, plus Go-Live, filters and tools floating buttons. Dependencies are
 * injected in onCreate, where two activity-scoped view models are obtained. onViewCreated then
 * binds the views and observes LiveData from LiveFeedViewModel to drive tabs, visibility and
 * dialogs, while button actions go mostly to LiveFeedViewModel2. Tab clicks go through
 * LiveFeedTabSelectedListener to LiveFeedViewModel, while tabs chosen in LiveFeedViewModel2 are
 * applied through selectTab. Results from dialogs and other screens return through
 * onActivityResult and are passed to LiveFeedViewModel.
 */
package io.wondrous.sns.feed2;

import com.meetme.util.android.ResultDispatcher;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.FabUtils;
import com.meetme.util.android.FragmentLauncher;
import com.meetme.util.android.ViewUtils;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.battles.nue.BattlesNueDialog;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog;
import io.wondrous.sns.broadcast.BroadcastSourceValidator;
import io.wondrous.sns.broadcast.events.BroadcastLoadEvent;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.events.list.EventsListView;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeHolder;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.streamerprofile.ProfileDialogLauncher;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.OnBackPressedListener;
import io.wondrous.sns.util.navigation.Navigator;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class TabbedLiveFeedFragment extends BaseFragment2 implements OnBackPressedListener, FabUtils.ViewFinder {

    private static final String TAG = "Eb";

    /**
     * Bundle key under which onSaveInstanceState stores the selected tab and onViewCreated reads
     * it back.
     */
    private static final String selectedTabKey = TAG + ".tab";
    /**
     * Tag given to the search fragment when openSearch shows it.
     */
    private static final String searchFragmentTag = StreamerSearchFragment.class.getSimpleName();

    TabLayout tabLayout;

    DisableableViewPager viewPager;

    AppBarLayout appBarLayout;

    View liveTabsContainer;

    View goLiveFab;

    View filtersFab;

    View toolsFab;

    @Inject
    BaseHostAppConfig config;

    @Inject
    ImageLoader userSession;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    Navigator.Factory presenterFactory;

    @Inject
    RuntimeBroadcastEventManager broadcastEvents;

    private EventsListView appBarScroller;

    private FavoriteMarqueeHolder favoriteMarquee;

    Navigator helper;

    LiveFeedPagerAdapter pagerAdapter;

    LiveFeedViewModel feedViewModel;

    private LiveFeedViewModel2 tabViewModel;

    /**
     * Kept in a field so the very same listener object can be removed later; a fresh method
     * reference would be a different object, and removal would not find it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::adjustFabForWidth;
    /**
     * Created once per fragment and added to the TabLayout on each onViewCreated.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new LiveFeedTabSelectedListener(this);

    private void openFavorites() {
        startActivity(LiveFeedFavoritesActivity.newIntent(requireContext()));
    }

    private void openSearch() {
        // Shows StreamerSearchFragment in the overlay container, tagged with searchFragmentTag.
        FragmentLauncher fragmentChain = FragmentLauncher.create(getContext());
        fragmentChain.fromFragment(this);
        fragmentChain.withFragment(StreamerSearchFragment.create());
        fragmentChain.withTag(searchFragmentTag);
        fragmentChain.add(ViewIds.sns_feed_overlay_container);
    }

    @Deprecated
    private void adjustFabForWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Runs once after the first layout pass: the listener removes itself before measuring, so
        // later layouts do not repeat the check.
        goLiveFab.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        int fabWidth = goLiveFab.getWidth();
        int fabSize = getResources().getDimensionPixelSize(DimenRes.sns_fab_size);
        int fabMargin = getResources().getDimensionPixelSize(DimenRes.sns_fab_margin_left_right);

        // the Go-Live FAB is centered, so about half of the screen width is left on either side of it
        int spaceWouldRemain = (screenWidth / 2) - (fabWidth / 2) - fabSize - fabMargin;

        // Example: a 1080 px screen, a 400 px wide Go-Live FAB, FAB size 168 and margin 48 leave
        // 540 - 200 - 168 - 48 = 124 px; with a minimum of 150, the fallback button is used.
        int minimumSpace = getResources().getDimensionPixelSize(DimenRes.sns_fab_min_space);
        if (spaceWouldRemain < minimumSpace) {
            if (config.isLoggingEnabled()) {
                Log.i(TAG, "Expanded Go-Live FAB does not fit; falling back to smaller FAB");
            }
            View fallback = getView().findViewById(ViewIds.sns_fab_go_live_fallback);
            fallback.setOnClickListener(v -> tabViewModel.startBroadcast());
            fallback.setVisibility(View.VISIBLE);
            goLiveFab.setVisibility(View.GONE);
            // From here on, goLiveFab refers to the fallback, so findViewById2, the feed-active
            // observer and onDestroyView act on that button.
            goLiveFab = fallback;
        }
    }

    @Override
    public View findViewById2(int fabId) {
        switch (fabId) {
            case 1:
                return goLiveFab;
            case 2:
                return filtersFab;
            case 3:
                return toolsFab;
        }

        return null;
    }

    /**
     * Routes results by request code. Every branch needs RESULT_OK, and other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 258: search filters result
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                ParseSearchFilters filters = data.getParcelableExtra("filters");
                feedViewModel.saveSearchFilters(requireContext(), filters);
            }

        } else if (requestCode == ViewIds.sns_request_tools_dialog && resultCode == Activity.RESULT_OK) {

            LiveToolsDialogFragment.show(this);

        } else if (requestCode == ViewIds.sns_request_user_warning && resultCode == Activity.RESULT_OK) {

            // The acknowledge data comes back from the dialog's extra intent, set in
            // showUserWarnings under the same key.
            UserWarningAcknowledgeData data2 = data.getParcelableExtra("user.warning.acknowledge");

            feedViewModel.acknowledgeWarning(data2);

        } else if (requestCode == ViewIds.sns_request_view_profile && resultCode == Activity.RESULT_OK && data != null && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {

            // Only a TOGGLE_FOLLOW action from the profile screen reaches here; the snapshot
            // carries the user id, the follow state and the tag.
            ProfileSnapshot snapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");

            feedViewModel.toggleFollow(snapshot.parseUserId, null, snapshot.following, snapshot.tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first because viewModelFactory, presenterFactory and config are read
        // further down in this method.
        SnsLiveResolver.resolveSnsLive(getContext())
                .getFeedComponent()
                .inject(this);

        super.onCreate(savedInstanceState);

        // Both view models are scoped to the activity, so fragments of the same activity that
        // request them with that activity get the same instances.
        feedViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(LiveFeedViewModel.class);
        tabViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(LiveFeedViewModel2.class);

        helper = presenterFactory.createForFragment(this);

        ParseSearchFilters defaultFilters = config.getDefaultFilters();
        // When the host config supplies default filters, they are applied and also saved each time
        // this fragment is created.
        if (defaultFilters != null) {
            feedViewModel.setSearchFilters(defaultFilters);
            feedViewModel.saveSearchFilters(requireContext(), defaultFilters);
        }

        FragmentManager fm = getChildFragmentManager();
        // Adds the view-less LiveFeedFragment2 only if none exists yet. After recreation the child
        // manager already restores the old one, and adding it again would create a duplicate.
        if (ResultDispatcher.findFragments(fm, LiveFeedFragment2.class).isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(LiveFeedFragment2.newInstance(), null);
            ft.commit();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_tabbed_live_feed, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the view references when the view is destroyed. The layout listener is removed
        // from goLiveFab, which may now be the fallback button.
        tabLayout = null;
        viewPager = null;
        appBarLayout = null;
        appBarScroller = null;
        liveTabsContainer = null;
        goLiveFab.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, and the filters are passed on whatever the grant results
        // were.
        if (requestCode != 1) {
            return;
        }

        tabViewModel.setSearchFilters(feedViewModel.getSearchFilters().getValue());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // onViewCreated reads this back so the same tab is reselected once the tabs load again.
        outState.putSerializable(selectedTabKey, feedViewModel.getSelectedTab().getValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(android.R.id.tabs);
        viewPager = view.findViewById(ViewIds.sns_pager);
        appBarLayout = view.findViewById(ViewIds.appbarlayout);
        liveTabsContainer = view.findViewById(ViewIds.sns_live_tabs_container);
        appBarScroller = new EventsListView(appBarLayout, userSession, config.getDensityBucket());
        favoriteMarquee = new FavoriteMarqueeHolder(appBarLayout, userSession, helper, this::openFavorites);

        pagerAdapter = new LiveFeedPagerAdapter(getChildFragmentManager(), getContext());

        // Atomic holders serve as mutable state captured by the lambda below, since lambdas can
        // only capture effectively final locals.
        AtomicReference<LiveFeedTab> tabOnCreate = new AtomicReference<>(BundleUtils.getSerializable(savedInstanceState, selectedTabKey));
        AtomicBoolean firstTabsEmission = new AtomicBoolean(true);
        feedViewModel.getFeedTabs().observe(this, tabs -> {
            // Tabs are replaced first so that selectTab below finds the new indexes.
            pagerAdapter.setTabs(tabs);
            // A saved tab takes priority over the intent's starting tab. The intent tab is applied
            // only on the first emission, when no saved tab is pending.
            LiveFeedTab selectedTab = tabOnCreate.getAndSet(null);
            // Later emissions find both holders consumed and leave the current page as it is.
            boolean firstEmission = firstTabsEmission.getAndSet(false);
            Intent intent = getActivity().getIntent();

            if (selectedTab != null) {
                // restore from save instance
                selectTab(selectedTab);
            } else if (firstEmission && intent.hasExtra("extra_starting_tab")) {
                // starting tab requested by the launching intent
                LiveFeedTab intentSelectedTab = (LiveFeedTab) intent.getSerializableExtra("extra_starting_tab");
                // A null extra value is ignored, and the pager stays on the page it already shows.
                if (intentSelectedTab != null) {
                    selectTab(intentSelectedTab);
                }
            }
        });

        feedViewModel.getTabRequest().observe(this, tab -> {
            if (tab == null) {
                // A null tab request re-expands the app bar, with animation.
                appBarLayout.setExpanded(true, true);
            }
        });

        feedViewModel.getTabsReady().observe(this, tabsReady -> {
            // Only an explicit false hides the tabs and locks swiping; null or true shows them.
            if (Boolean.FALSE.equals(tabsReady)) {
                liveTabsContainer.setVisibility(View.GONE);
                viewPager.setCanSwipe(false);
            } else {
                liveTabsContainer.setVisibility(View.VISIBLE);
                viewPager.setCanSwipe(true);
            }
        });

        feedViewModel.getEvents().observe(this, eventsResponse -> {
            if (eventsResponse != null) {
                // Events are repopulated on each non-null response; a null response leaves the
                // scroller as it is.
                appBarScroller.populateEvents(eventsResponse.getEvents(), eventsResponse.getAutoPageInterval(), event -> {
                    tabViewModel.setLastEvent(event);
                });
            }
        });

        feedViewModel.getFavoritesMarquee().observe(this, marquee -> {
            // Items are shown only when a marquee exists and says it should display; otherwise the
            // marquee is hidden.
            if (marquee != null && marquee.shouldDisplay()) {
                favoriteMarquee.updateItems(marquee.getItems(), marquee.getConfig().getSize(), marquee.getShowCallout());
            } else {
                favoriteMarquee.hide();
            }
        });

        feedViewModel.getMarqueeVisible().observe(this, it -> {
            // Null counts as hidden. This observer and the one above drive the same marquee, so
            // the later emission decides its state.
            if (Boolean.TRUE.equals(it)) {
                favoriteMarquee.show();
            } else {
                favoriteMarquee.hide();
            }
        });

        feedViewModel.getHasEvents().observe(this, hasEvents -> {
            if (Boolean.TRUE.equals(hasEvents)) {
                appBarScroller.show();
            } else {
                appBarScroller.hide();
            }
        });

        goLiveFab = view.findViewById(ViewIds.sns_fab_go_live);
        goLiveFab.setOnClickListener(v -> tabViewModel.startBroadcast());

        filtersFab = view.findViewById(ViewIds.sns_fab_filters);
        filtersFab.setOnClickListener(v -> {
            tabViewModel.setSearchFilters(feedViewModel.getSearchFilters().getValue());
        });

        toolsFab = view.findViewById(ViewIds.sns_fab_tools_container);
        toolsFab.setOnClickListener(v -> {
            tabViewModel.reloadFeed();
        });
        // The tools FAB starts hidden
        FabUtils.animateFabHide(toolsFab, false);

        feedViewModel.getSearchFilters().observe(this, filters -> {
            // A non-null filter shows the filters FAB, but the next observer can hide it again, so
            // the later emission of the two decides its state.
            if (filters != null) {
                FabUtils.animateFabShow(filtersFab, false);
            }
        });

        feedViewModel.getAdvancedFiltersEnabled().observe(this, enabled -> {
            if (Boolean.TRUE.equals(enabled)) {
                FabUtils.animateFabShow(filtersFab, false);
            } else {
                // When disabled, the FAB also loses its layout behavior.
                FabUtils.animateFabHide(filtersFab, false);
                FabUtils.setLayoutBehavior(filtersFab, null);
            }
        });

        feedViewModel.getStreamerToolsEnabled().observe(this, enabled -> {
            if (Boolean.TRUE.equals(enabled)) {
                FabUtils.animateFabShow(toolsFab, false);
            } else {
                FabUtils.animateFabHide(toolsFab, false);
                FabUtils.setLayoutBehavior(toolsFab, null);
            }
        });

        View notificationDot = view.findViewById(ViewIds.sns_fab_tools_notification);
        feedViewModel.getStreamerBonusEnabled().observe(this, enabled -> {
            ViewUtils.setVisible(enabled, notificationDot);
        });

        View searchBtn = view.findViewById(ViewIds.sns_search_btn);
        searchBtn.setOnClickListener(v -> openSearch());
        feedViewModel.getStreamerSearchEnabled().observe(this, enabled -> {
            ViewUtils.setVisible(enabled, searchBtn);
        });
        // Tabs chosen through LiveFeedViewModel2 move the pager, and selectTab ignores tabs that
        // are not in the adapter.
        tabViewModel.getSelectedTab().observe(this, this::selectTab);

        View leaderboardsIcon = view.findViewById(ViewIds.leaderboardsIcon);
        leaderboardsIcon.setOnClickListener(v -> tabViewModel.refreshFeed());
        feedViewModel.getLeaderboardsEnabled().observe(this, enabled -> {
            ViewUtils.setVisible(enabled, leaderboardsIcon);
        });

        feedViewModel.getFeedActive().observe(this, isActive -> {
            // Only false hides the FABs. True does not show them; that is left to the other
            // observers.
            if (Boolean.FALSE.equals(isActive)) {
                FabUtils.animateFabHide(goLiveFab, false);
                FabUtils.animateFabHide(filtersFab, false);
                FabUtils.animateFabHide(toolsFab, false);
            }
        });

        feedViewModel.getBonusMonthData().observe(this, snsStreamerBonusMonthData -> {
            // Non-null bonus data opens the payout dialog through showStreamerBonus.
            if (snsStreamerBonusMonthData != null) {
                showStreamerBonus(snsStreamerBonusMonthData);
            }
        });

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The adapter must be set before this call, which builds the tabs from its page titles;
        // passing true rebuilds them when setTabs notifies the adapter.
        tabLayout.setupWithViewPager(viewPager, true);

        // Triggers adjustFabForWidth after the next layout, once the Go-Live FAB has a measured
        // width.
        goLiveFab.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        feedViewModel.getBattlesNueEnabled().observe(this, enabled -> {
            if (enabled) {
                // The battles intro dialog is requested each time true is emitted; any limit on
                // repeat showings lies inside BattlesNueDialog.
                BattlesNueDialog.showOnce(requireContext(), requireFragmentManager());
            }
        });

        // The pending event is taken from the manager. An inactive stream with a known user and a
        // valid source opens that user's profile.
        BroadcastLoadEvent pendingEvent = broadcastEvents.consumePendingEvent();
        if (pendingEvent != null) {
            SnsUserDetails user = pendingEvent.getUser();
            String source = pendingEvent.getSource();

            if (!pendingEvent.isActive()
                    && user != null
                    && BroadcastSourceValidator.isValidSource(source)) {
                ProfileDialogLauncher.openProfile(this, user, "Inactive Stream", true);
            }
        }

        feedViewModel.getUserWarnings().observe(this, this::showUserWarnings);
    }

    /**
     * Shows one non-cancelable dialog per warning, tagged by warning id, that reports back through
     * onActivityResult with sns_request_user_warning. The acknowledge data travels on the dialog's
     * extra intent. A null list shows nothing.
     */
    private void showUserWarnings(List<SnsUserWarning> data) {
        if (data != null) {
            for (SnsUserWarning warning : data) {
                AlertDialogFragment.Builder dialogBuilder = AlertDialogFragment.builder();
                dialogBuilder.setTitle(warning.getTitle());
                dialogBuilder.setMessage(warning.getBody());
                dialogBuilder.setPositiveButtonRes(StringResources.sns_accept_btn);
                dialogBuilder.setCancelable(false);
                AlertDialogFragment dialog = dialogBuilder.showWithRequestCode(
                        getChildFragmentManager(),
                        userWarningTag(warning),
                        ViewIds.sns_request_user_warning
                );
                UserWarningAcknowledgeData acknowledgeData = new UserWarningAcknowledgeData(warning.getWarningId(),
                        warning.getType(), warning.getSource(), warning.getReferenceId());
                dialog.getExtraIntent().putExtra("user.warning.acknowledge", acknowledgeData);
            }
        }
    }

    private void selectTab(LiveFeedTab tabToSelect) {
        // -1 means the tab is not in the current tab list, for example before the first tab
        // emission; the request is then logged and dropped.
        int indexOfFeedTab = pagerAdapter.indexOfTab(tabToSelect);
        if (indexOfFeedTab == -1) {
            if (config.isLoggingEnabled()) {
                Log.w(TAG, "Tab is not visible in the adapter! ignoring tab=" + tabToSelect);
            }
            return;
        }

        viewPager.setCurrentItem(indexOfFeedTab);
    }

    private void showStreamerBonus(SnsStreamerBonusMonthData streamerBonusData) {
        // The dialog is added to the manager that holds this fragment, not to the child manager,
        // under the dialog's class name.
        feedViewModel.clearBonusMonthData();
        StreamerBonusPayoutDialog.newInstance(streamerBonusData).show(requireFragmentManager(), StreamerBonusPayoutDialog.class.getSimpleName());
    }

    private String userWarningTag(SnsUserWarning warning) {
        // Example: warning id 42 gives the tag "UserWarningDialog:42", so each warning gets its
        // own dialog tag.
        return "UserWarningDialog:" + warning.getWarningId();
    }

}
