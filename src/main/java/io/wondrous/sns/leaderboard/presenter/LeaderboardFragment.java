/*
 * Shows one leaderboard category as a MergeAdapter of three parts: a header for the top user that
 * stays hidden until bound, the remaining ranked rows, and a progress footer. onCreate builds a
 * LeaderboardPresenter over a LeaderboardSourceImpl. onViewCreated wires the views and asks the
 * presenter for the first page, and the presenter then fills or clears the list through the
 * LeaderboardView methods. Row and header taps arrive through LeaderboardItemListener and go on to
 * the presenter. The host supplies the current tab and a shared user list and is told of follow
 * changes.
 */
package io.wondrous.sns.leaderboard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meetme.util.android.Preconditions;
import com.meetme.util.android.recycler.RecyclerViewUtils;

import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.recycler.merge.MergeAdapter;
import com.meetme.util.android.recycler.merge.ViewItemAdapter;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.LeaderboardTab;
import io.wondrous.sns.leaderboard.tracking.LeaderboardEvents;
import io.wondrous.sns.leaderboard.views.LeaderboardSelfPositionItemView;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.ui.views.multistateview.MultiStateActions;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public abstract class LeaderboardFragment extends BaseFragment2 implements LeaderboardView, LeaderboardItemListener {

    /**
     * Contract for the enclosing activity or fragment; onAttach looks it up and requires it to be
     * non-null.
     */
    public interface LeaderboardHost {
        LeaderboardTab getLeaderboardType();

        List<SnsLeaderboardsUserDetails> getCurrentList();

        void onUserUpdated(SnsLeaderboardsUserDetails details);

        void registerFragment(LeaderboardFragment leaderboardFragment);
    }

    /**
     * Called again on each use, for layouts, earnings styling, analytics and the data source,
     * rather than cached.
     */
    public abstract LeaderboardCategory getLeaderboardConfig();

    private MultiStateActions stateView;
    /**
     * Package-private so LoadMoreAdapter can request further pages; it is null until onCreate.
     */
    LeaderboardController presenter;

    @Inject
    ImageLoader config;

    @Inject
    BaseHostAppConfig settings;

    @Inject
    LeaderboardRepository leaderboardRepository;

    @Inject
    VideoRepository videoRepository;

    @Inject
    FollowRepository followRepository;

    @Inject
    LeaderboardEvents analytics;

    @Inject
    ProfileRepository profileRepository;

    @Inject
    ProfileDialogLauncher profileNavigator;

    @Inject
    ProfileDialogRouter streamerProfileRouter;

    @Inject
    ConfigRepository configRepository;

    private LeaderboardHost host;

    /**
     * Joins header, rows and footer; it is package-private so LoadMoreAdapter can toggle the
     * footer.
     */
    MergeAdapter adapter;

    private LeaderboardAdapter listAdapter;
    private RecyclerView recyclerView;

    /**
     * Tab in effect when the data was loaded. setUserVisibleHint compares it with the host's tab
     * to choose between a full reload and a follow-state refresh.
     */
    private LeaderboardTab leaderboardType;

    private LeaderboardHeaderHolder headerHolder;

    private LeaderboardSelfPositionItemView selfPositionView;

    /**
     * Single progress-bar item, shown only while another page loads.
     */
    ViewItemAdapter loadingFooter;

    /**
     * Looks up a loaded entry by user id, ignoring case. The header's top user is checked first,
     * then each row, and null is returned when nothing matches.
     */
    private SnsLeaderboardsUserDetails findDetailsById(String userId) {
        final SnsLeaderboardsUserDetails topDetails = headerHolder.getDetails();
        if (topDetails != null) {
            if (topDetails.userDetails().getUser().getObjectId().equalsIgnoreCase(userId)) {
                return topDetails;
            }
        }

        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            SnsLeaderboardsUserDetails details = listAdapter.getItem(i);
            if (details.userDetails().getUser().getObjectId().equalsIgnoreCase(userId)) {
                return details;
            }
        }

        return null;
    }

    /**
     * Only the concrete launcher takes the design flag, so other launchers are left alone. Each
     * emitted config is mapped to its mini-profile flag and passed on to setUseLegacyDialog on the
     * main thread. Errors are dropped, which keeps the current setting.
     */
    private void observeMiniProfileDesign() {
        if (profileNavigator instanceof ProfileDialogLauncherImpl) {
            addDisposable(configRepository.getLiveConfig()
                .map(LiveConfig::isMiniProfileNewDesignEnabled)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(((ProfileDialogLauncherImpl) profileNavigator)::setUseLegacyDialog, error -> { }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the view-profile request finishing OK with data whose action asks to toggle
        // follow.
        if (requestCode != ViewIds.sns_request_view_profile || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
            final ProfileSnapshot profileSnapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
            // The snapshot's follow flag is read as the state before the toggle, so following
            // leads to an unfollow and the reverse.
            final SnsLeaderboardsUserDetails details = findDetailsById(profileSnapshot.getDetails().getUser().getObjectId());
            // A loaded entry goes through the click handlers so its row updates and the host hears
            // of it. Otherwise only the request by id is sent, with nothing on screen to change.
            if (details != null) {
                if (profileSnapshot.following) {
                    onUnfollowClick(details);
                }
                else {
                    onFollowClick(details);
                }
            }
            else {
                if (profileSnapshot.following) {
                    unfollowUser(profileSnapshot.parseUserId);
                }
                else {
                    followUser(profileSnapshot.parseUserId);
                }
            }
        }
    }

    @Override
        public void showProgress() {
            stateView.showLoading();
        }

    /**
     * Keeps the rows as they are; it reveals the header, hides the footer and switches the state
     * view to content.
     */
    @Override
        public void clearUsers() {
            adapter.setAdapterVisible(headerHolder, true);
            adapter.setAdapterVisible(loadingFooter, false);
            stateView.showContent();
        }

    /**
     * Header, footer and rows are all cleared before the empty state shows, so nothing stale sits
     * behind it.
     */
    @Override
        public void showEmptyState() {
            adapter.setAdapterVisible(headerHolder, false);
            adapter.setAdapterVisible(loadingFooter, false);
            listAdapter.setItems(Collections.emptyList());
            stateView.showEmpty();
        }

    @Override
        public void showError() {
            stateView.showGenericError();
        }

    @Override
        public void showConnectionError() {
            stateView.showNetworkError();
        }

    /**
     * The content and header stay visible, but every row after the top user is removed.
     */
    @Override
        public void hideRemainingUsers() {
            clearUsers();
            adapter.setAdapterVisible(loadingFooter, false);
            listAdapter.setItems(Collections.emptyList());
        }

    @Override
        public void hideLoading() {
            recyclerView.scrollToPosition(0);
        }

    /**
     * Binding comes before the header is made visible, so it never appears with old or missing
     * details.
     */
    @Override
        public void setTopUser(SnsLeaderboardsUserDetails user) {
            headerHolder.bindDetails(user);
            adapter.setAdapterVisible(headerHolder, true);
        }

    /**
     * Adds a later page after the rows already shown.
     */
    @Override
        public void appendUsers(List<SnsLeaderboardsUserDetails> users) {
            listAdapter.addItems(users);
        }

    /**
     * Replaces all rows, unlike appendUsers.
     */
    @Override
        public void showRemainingUsers(List<SnsLeaderboardsUserDetails> users) {
            listAdapter.setItems(users);
        }

    /**
     * When the list is scrolled to its end, LoadMoreAdapter shows the footer and asks the
     * presenter for the next page.
     */
    private void setupLoadMoreListener() {
            LoadMoreAdapter scrollListener = new LoadMoreAdapter(this);
            recyclerView.addOnScrollListener(new RecyclerViewUtils.ScrollEndListener(scrollListener));
        }

    /**
     * Builds the adapters in header, list, footer order; header and footer start hidden until data
     * or a page load needs them. When no current user is known, the id stays null.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
            adapter = new MergeAdapter();
            SnsUser currentUser = profileRepository.getCurrentUserSync();
            String currentUserId = null;
            if (currentUser != null) {
                currentUserId = currentUser.getObjectId();
            }

            listAdapter = new LeaderboardAdapter(getLeaderboardConfig(), getContext(), config, this, currentUserId);
            headerHolder = LeaderboardHeaderHolder.create(getLeaderboardConfig(), recyclerView, config, this, currentUserId);
            final ProgressBar footerProgress = new ProgressBar(getContext());
            loadingFooter = new ViewItemAdapter(footerProgress, 0);

            adapter.addAdapter(headerHolder);
            adapter.setAdapterVisible(headerHolder, false);
            adapter.addAdapter(listAdapter);
            adapter.addAdapter(loadingFooter);
            adapter.setAdapterVisible(loadingFooter, false);

            recyclerView.setAdapter(adapter);
            // Turning off change animations lets follow updates from notifyItemChanged rebind rows
            // in place instead of cross-fading.
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) itemAnimator;
                defaultItemAnimator.setSupportsChangeAnimations(false);
            }
        }

    /**
     * A null user hides the self-position row. A non-null user is bound only while the row is not
     * GONE, so after a null call this method shows no later user.
     */
    @Override
        public void showCurrentUser(SnsLeaderboardsUserDetails user) {
            if (user == null) {
                selfPositionView.setVisibility(View.GONE);
                return;
            } else if (selfPositionView.getVisibility() != View.GONE) {
                selfPositionView.setEarningsBackground(getLeaderboardConfig().getEarningsBackgroundResId(), getLeaderboardConfig().getEarningsIconResId());
                selfPositionView.bind(config, user);
                selfPositionView.setRank(user.getRank());
            }
        }

    /**
     * Runs after a follow or unfollow succeeds; the header and every matching row take the
     * followed flag from details.
     */
    @Override
        public void onUserFollowed(SnsLeaderboardsUserDetails details) {
            analytics.trackFavorite(getLeaderboardConfig(), details.isFollowed());
            headerHolder.updateFollowState(details);
            listAdapter.updateItem(details);
        }

    /**
     * On the NOW tab a tap goes to hideUserProfile, which opens the user's live broadcasts when
     * any exist and the profile otherwise. Other tabs open the profile at once.
     */
    @Override
        public void onItemClick(SnsLeaderboardsUserDetails details) {
            if (LeaderboardTab.NOW.equals(leaderboardType)) {
                presenter.hideUserProfile(details.userDetails());
            } else {
                presenter.showUserProfile(details.userDetails());
            }
        }

    /**
     * Starts the request and tells the host at once, before the request completes, passing the
     * same details object.
     */
    @Override
        public void onFollowClick(SnsLeaderboardsUserDetails details) {
            presenter.addUser(details);
            host.onUserUpdated(details);
        }

    @Override
        public void onUnfollowClick(SnsLeaderboardsUserDetails details) {
            presenter.removeUser(details);
            host.onUserUpdated(details);
        }

    /**
     * Follows by id only; no row or header is updated from the result.
     */
    public void followUser(String userId) {
            presenter.followUser(userId);
        }

    public void unfollowUser(String userId) {
            presenter.unfollowUser(userId);
        }

    /**
     * Stores the host's current tab. When a presenter exists it calls dispose, which shows
     * progress and fetches the first page again; before onCreate only the tab is stored.
     */
    public void reloadLeaderboard() {
            leaderboardType = host.getLeaderboardType();
            if (presenter != null) {
                presenter.dispose();
            }
        }

    /**
     * Registers with the leaderboard callbacks before super.onAttach, then finds the required host
     * and keeps its tab. A fragment that is already visible registers with the host here, because
     * setUserVisibleHint does nothing while host is null.
     */
    @Override
        public void onAttach(Context context) {
            SnsLiveResolver.resolveSnsLive(getContext()).getLeaderboardCallbacks().registerPresenter(this);
            super.onAttach(context);
            host = ResultDispatcher.findFragmentOrActivity(this, LeaderboardHost.class);
            Preconditions.requireNonNull(host);
            leaderboardType = host.getLeaderboardType();

            if (getUserVisibleHint()) {
                host.registerFragment(this);
            }
        }

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // onCreate runs after onAttach, so host is set when the data source receives it.
            LeaderboardSourceImpl model = new LeaderboardSourceImpl(settings, leaderboardRepository, videoRepository, followRepository, getLeaderboardConfig(), host);
            presenter = new LeaderboardPresenter(this, model);
        }

    @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(LayoutRes.sns_leaderboard_fragment_view, container, false);
        }

    @Override
        public void onDestroyView() {
            // Clearing the presenter's subscriptions first stops pending loads from calling back
            // into views released here.
            presenter.reload();
            super.onDestroyView();
        }

    @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            stateView = view.findViewById(ViewIds.sns_leaderboards_fragment_view);
            // A pull to refresh is tracked, then hideLoading resets the source and loads the first
            // page again.
            stateView.setOnRefreshListener(() -> {
                analytics.trackRefreshed(getLeaderboardConfig());
                presenter.hideLoading();
            });

            recyclerView = view.findViewById(ViewIds.snsLeaderboardView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            selfPositionView = view.findViewById(ViewIds.snsLeaderboardCurrentPositionItem);

            // Order matters. recyclerView must be found before the scroll listener is added, and
            // the adapters must exist before showLoading starts the fetch whose results fill them.
            setupLoadMoreListener();
            observeMiniProfileDesign();

            setupRecyclerView(recyclerView);

            presenter.showLoading();
        }

    @Override
        public void setUserVisibleHint(boolean visible) {
            super.setUserVisibleHint(visible);
            // Acts only on becoming visible after onAttach. A changed tab triggers a full reload;
            // otherwise follow flags are copied from the host's shared list, so changes made on
            // another page show here.
            if (host != null && visible) {
                host.registerFragment(this);

                if (host.getLeaderboardType() != leaderboardType) {
                    reloadLeaderboard();
                } else {
                    refreshHeaderAndList();
                }
            }
        }

    /**
     * Matching is by user id, and users not loaded here are ignored.
     */
    private void refreshHeaderAndList() {
            if (host != null) {
                List<SnsLeaderboardsUserDetails> users = host.getCurrentList();
                headerHolder.updateFollowStates(users);
                listAdapter.updateItems(users);
            }
        }

    /**
     * The current user is fetched off the main thread. The result is dropped if the fragment is no
     * longer added or no current user exists. The own-profile check ignores case, and the host
     * setting picks the streamer profile or the plain profile screen.
     */
    @Override
        public void showUserProfile(SnsUserDetails details) {
            addDisposable(profileRepository.getCurrentUser()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(currentUser -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (currentUser == null) {
                        return;
                    }
                    boolean isOwnProfile = currentUser.getObjectId().equalsIgnoreCase(details.getUser().getObjectId());
                    if (settings.isStreamerProfileAllowed()) {
                        openStreamerProfile(details, isOwnProfile);
                    } else {
                        openProfileScreen(details, isOwnProfile);
                    }
                }));
        }

    /**
     * Skipped while a profile dialog is already showing, so repeated taps open only one.
     */
    private void openProfileScreen(SnsUserDetails details, boolean isOwnProfile) {
            if (!profileNavigator.hasDialog(this)) {
                profileNavigator.prepareLaunch(
                        details.getUser().getObjectId(),
                        null,
                        null,
                        null,
                        false,
                        true,
                        true,
                        false,
                        false,
                        false,
                        true,
                        isOwnProfile,
                        null
                )
                    .onFragmentReady(this);
            }
        }

    /**
     * Same guard for the streamer profile. The request carries the network and user ids, the
     * social network name and a fixed source label.
     */
    private void openStreamerProfile(SnsUserDetails details, boolean isOwnProfile) {
            if (!streamerProfileRouter.isShowing(this)) {
                streamerProfileRouter
                    .createRequest(
                            details.getNetworkUserId(),
                            details.getObjectId(),
                            details.getSocialNetwork().name(),
                            details.getUser().getObjectId(),
                            "Leaderboard",
                            null,
                            null,
                            null,
                            false,
                            true,
                            true,
                            false,
                            false,
                            isOwnProfile,
                            false
                    )
                    .showFragment(this);
            }
        }

    /**
     * Opens the broadcast viewer on the given videos, tagged with the leaderboards source and
     * without a transition animation.
     */
    @Override
        public void showBroadcasts(List<SnsVideo> list) {
            analytics.trackStreamView(getLeaderboardConfig());

            BroadcastIntentBuilder builder = new BroadcastIntentBuilder(getContext(), settings);
            builder.setVideoList(list);
            builder.setSource("leaderboards");
            Intent intent = builder.getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().startActivity(intent);
        }
}
