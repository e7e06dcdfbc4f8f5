/*
 * Lists upcoming shows with pull-to-refresh. It acts as the UpcomingShowsView for
 * UpcomingShowsPresenter and as UpcomingShowActions for row taps. onCreate builds the presenter
 * over an UpcomingShowsDataSource. onViewCreated wires the views, the adapter and the mini-profile
 * config, then starts loading. onDestroyView drops the presenter's subscriptions and the view
 * references. Follow toggles come from row clicks or from a profile-screen result; openProfile and
 * openLeaderboard leave this screen.
 */
package io.wondrous.sns.shows;

import com.meetme.util.android.Toaster;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ui.EmptyView;
import com.meetme.util.android.ui.SnsSwipeRefreshLayout;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.shows.adapter.UpcomingShowActions;
import io.wondrous.sns.shows.adapter.UpcomingShowsAdapter;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import java.util.List;

import javax.inject.Inject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpcomingShowsFragment extends BaseFragment2 implements UpcomingShowsView, UpcomingShowActions, AlertDialogFragment.ResultListener {

    /**
     * ShowsActivity finds the restored fragment by this tag.
     */
    public static final String TAG = "f";
    @Inject
    BaseHostAppConfig hostAppConfig;
    @Inject
    UpcomingShowsRepository upcomingShowsRepository;
    @Inject
    VideoRepository videoRepository;
    @Inject
    FollowRepository followRepository;
    @Inject
    ProfileRepository profileRepository;
    @Inject
    ConfigRepository configRepository;
    @Inject
    ProfileDialogLauncher profileDialogHelper;
    @Inject
    ImageLoader navigator;
    @Inject
    EventListenerAdapter eventSender;

    private UpcomingShowsPresenter presenter;

    private String currentUserId;
    private RecyclerView recyclerView;
    private SnsSwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private UpcomingShowsAdapter adapter;

    /**
     * Only following is tracked; the analytics event is sent as soon as the request starts,
     * whether or not it later succeeds.
     */
    private void follow(UpcomingShow show) {
        presenter.follow(show);
        eventSender.track(AnalyticsEvent.UPCOMING_SHOWS_FAVORITE);
    }

    private void unfollow(UpcomingShow show) {
        presenter.unfollow(show);
    }

    public static UpcomingShowsFragment newInstance() {
        UpcomingShowsFragment fragment = new UpcomingShowsFragment();

        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Acts only when the launcher is ProfileDialogLauncherImpl. The config flag is passed straight
     * to setUseLegacyDialog. Config errors are swallowed, so the launcher keeps its current mode.
     */
    private void observeMiniProfileSetting() {
        if (profileDialogHelper instanceof ProfileDialogLauncherImpl) {
            addDisposable(configRepository.getLiveConfig()
                    .map(LiveConfig::isMiniProfileNewDesignEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isEnabled ->
                            ((ProfileDialogLauncherImpl) profileDialogHelper).setUseLegacyDialog(isEnabled), error -> { }));
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Reacts only to an OK result for the view-profile request whose action is the
        // toggle-follow action.
        if (requestCode == R.id.sns_request_view_profile && resultCode == Activity.RESULT_OK && data != null && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
            final ProfileSnapshot profileSnapshot = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
            // If the returned user has no show in the list, nothing happens.
            UpcomingShow show = adapter.findShowByUserId(profileSnapshot.getDetails().getUser().getObjectId());
            if (show != null) {
                // Reuses the row-click path, so the direction of the toggle follows the show's
                // current followed flag.
                onFollowClicked(show);
            }
        }
    }

    @Override
    public void onShowUpdated(UpcomingShow show) {
        // Also ends the loading state that follow and unfollow started.
        adapter.refreshShow(show);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFollowClicked(final UpcomingShow show) {
        // A null show is ignored; a followed show is unfollowed, and any other is followed.
        if (show != null) {
            if (show.isFollowed()) {
                unfollow(show);
            } else {
                follow(show);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The SnsLive callbacks visit the fragment before the base class's onAttach runs.
        SnsLiveResolver.resolveSnsLive(context)
                .getViewHolderCallbacks()
                .visitShow(this);

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance, so the presenter survives view recreation; the three
        // repositories must already be injected at this point.
        UpcomingShowsDataSource dataSource = new UpcomingShowsDataSource(upcomingShowsRepository, videoRepository, followRepository);
        presenter = new UpcomingShowsPresenter(this, dataSource);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_upcoming_shows, container, false);
    }

    @Override
    public void onDestroyView() {
        // CompositeDisposable.clear ends pending requests so they can't reach the views nulled
        // below. The presenter still accepts new subscriptions when the view is recreated.
        presenter.dispose();

        swipeRefreshLayout = null;
        recyclerView = null;
        emptyView = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        SnsUser snsUser = profileRepository.getCurrentUserSync();
        // With no signed-in user the ID is null; openProfile then never sets fromBroadcast.
        currentUserId = null != snsUser ? snsUser.getObjectId() : null;

        recyclerView = (RecyclerView) v.findViewById(R.id.sns_upcoming_shows_recycler_view);

        swipeRefreshLayout = (SnsSwipeRefreshLayout) v.findViewById(R.id.sns_upcoming_shows_refresh_layout);
        // Pull-to-refresh refetches through the presenter, which first shows the loading state.
        swipeRefreshLayout.setOnRefreshListener(presenter::fetchUpcomingShows);

        emptyView = (EmptyView) v.findViewById(R.id.sns_upcoming_shows_empty_view);

        adapter = new UpcomingShowsAdapter(currentUserId, navigator, this);
        recyclerView.setAdapter(adapter);
        // 1 is DividerItemDecoration.VERTICAL, giving dividers between the rows of a vertical
        // list.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        observeMiniProfileSetting();

        // Runs last, because the presenter's callbacks use the adapter, refresh layout and empty
        // view set up above.
        presenter.load();
    }

    @Override
    public void showEmptyState() {
        swipeRefreshLayout.setRefreshing(false);
        // The empty view stays visible until showUpcomingShows hides it.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUpcomingShows(List<UpcomingShow> upcomingShows) {
        adapter.setItems(upcomingShows);
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        swipeRefreshLayout.setRefreshing(false);
        // The current list is left as it is; only the spinner stops and a toast appears.
        Toaster.show(getContext(), error);
    }

    @Override
    public void openProfile(String userId) {
        // Does nothing if hasDialog reports an existing dialog for this activity.
        if (!profileDialogHelper.hasDialog(getActivity())) {
            // True only for the signed-in user's own ID, compared case-insensitively, so "AbC"
            // matches "abc".
            boolean fromBroadcast = currentUserId != null && currentUserId.equalsIgnoreCase(userId);
            profileDialogHelper.prepareLaunch(userId, null, null, null, false, true, true, false, false, false, false, fromBroadcast, null)
                    .onActivityReady(getActivity());
        }
    }

    @Override
    public void openLeaderboard(String broadcastId) {
        final BroadcastIntentBuilder builder = new BroadcastIntentBuilder(getContext(), hostAppConfig);
        builder.setBroadcastId(broadcastId);
        builder.setSource("leaderboards");
        final Intent intent = builder.getIntent();
        // Opens the broadcast with no transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(intent);
    }

    @Override
    public void onShowClicked(UpcomingShow show) {
        // The presenter decides whether this opens a live broadcast or the host's profile.
        presenter.openVideoOrShows(show.getUserDetails());
    }
}
