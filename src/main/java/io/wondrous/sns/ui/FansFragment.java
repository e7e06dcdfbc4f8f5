/*
 * Shows a paged list of a user's top fans from a LeaderboardViewModel and opens a mini profile
 * when a fan is tapped. onCreate injects dependencies, reads the arguments written by newInstance
 * and subscribes to the view model's collection and error streams. onViewCreated builds the
 * adapter and list, and onResume starts a load while that adapter is empty. Each delivered page is
 * appended through showFans, and the scroll-end callbacks hasMoreItems and loadMore request
 * further pages. Follow toggles reported by the profile screen go back through the view model, and
 * a load error dismisses the enclosing bottom sheet.
 */
package io.wondrous.sns.ui;

import com.meetme.util.android.FragmentTransactions;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.recycler.RecyclerViewUtils;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.leaderboard.viewmodel.LeaderboardViewModel;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.TopFansViewerListAdapter;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public class FansFragment extends BaseFragment2 implements RecyclerViewUtils.ScrollEndListener.PagingCallback {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ImageLoader profileRouter;
    @Inject
    ProfileDialogLauncher miniProfileHost;

    private String tmgUserId;
    private String period;
    private String followSource;

    private TopFansViewerListAdapter adapter;
    private LeaderboardViewModel viewModel;

    // Views
    private View loadingView;
    private RecyclerView recyclerView;

    /**
     * Packs the arguments under the keys onCreate reads; tmgUserId is required there, while a null
     * period later falls back to ALL.
     */
    public static FansFragment newInstance(String period, @NonNull String tmgUserId, String followSource) {
        FansFragment fragment = new FansFragment();
        BundleUtils.Builder builder = BundleUtils.newBuilder();
        builder.putString("period", period);
        builder.putString("tmg_user_id", tmgUserId);
        builder.putString("follow_source", followSource);
        fragment.setArguments(builder.build());
        return fragment;
    }

    private void onFanClicked(View view) {
        // NO_POSITION means the tapped view has no known adapter position, so such clicks are
        // ignored.
        final int adapterPosition = recyclerView.getChildAdapterPosition(view);
        if (adapterPosition != RecyclerView.NO_POSITION) {
            final SnsTopFansLeaderboardViewer item = adapter.getItem(adapterPosition);
            if (item == null) {
                return;
            }
            final String tmgId = item.getUserDetails().getObjectId();
            // Opens the mini profile for the tapped fan; the one computed argument is true only
            // when that fan is the user whose leaderboard this is.
            miniProfileHost
                .prepareLaunch(
                    tmgId,
                    followSource,
                    null,
                    null,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false,
                    TextUtils.equals(tmgId, tmgUserId),
                    null
                ).onFragmentReady(this);
        }
    }

    @Override
    public boolean hasMoreItems() {
        // Paging stops while a request is running or once the view model holds no next cursor.
        return !viewModel.isLoading() && viewModel.getNextCursor() != null;
    }

    @Override
    public void loadMore() {
        if (!viewModel.isLoading()) {
            viewModel.loadLeaderboard(tmgUserId, period);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful profile result carrying the follow-toggle action is handled; the
        // snapshot's following flag gives the current state, so true leads to an unfollow and
        // false to a follow.
        if (requestCode == ViewIds.sns_request_view_profile && resultCode == Activity.RESULT_OK && data != null) {
            if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                final ProfileSnapshot result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                if (result.following) {
                    viewModel.unfollowUser(result.userId).subscribe();
                } else {
                    viewModel.followUser(result.userId).subscribe();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so that viewModelFactory and miniProfileHost are set before they
        // are used below.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Missing arguments or a missing user id fail here at once rather than later, during a
        // load.
        Intrinsics.checkNotNull(args);

        tmgUserId = args.getString("tmg_user_id");
        Intrinsics.checkNotNull(tmgUserId);

        // getString with a default also returns the default for a stored null, so
        // newInstance(null, ...) ends up with period ALL.
        period = args.getString("period", "ALL");
        followSource = args.getString("follow_source", null);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LeaderboardViewModel.class);
        viewModel.getLeaderboardCollection().observe(this, collection -> showFans(collection));
        viewModel.getError().observe(this, error -> onLoadError(error));

        // Only the concrete launcher exposes setUseLegacyDialog; the observed flag is passed
        // through, with null read as false.
        if (miniProfileHost instanceof ProfileDialogLauncherImpl) {
            viewModel.getShowNewMiniProfile().observe(this, showNewDialog -> {
                ((ProfileDialogLauncherImpl) miniProfileHost).setUseLegacyDialog(Boolean.TRUE.equals(showNewDialog));
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fans_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the adapter from onViewCreated is still empty, so this starts the
        // initial load; on later resumes it retries only when nothing has been loaded.
        if (adapter != null && adapter.isEmpty() && !viewModel.isLoading()) {
            viewModel.loadLeaderboard(tmgUserId, period);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new TopFansViewerListAdapter(profileRouter, this::onFanClicked);

        loadingView = view.findViewById(ViewIds.sns_viewers_loader);
        recyclerView = view.findViewById(ViewIds.fans_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.addScrollEndListener(recyclerView, this);

        // The loader stays visible until showFans receives the first page.
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showFans(SnsLeaderboardPaginatedCollection collection) {
        loadingView.setVisibility(View.GONE);
        // Items are appended, so each page extends the list instead of replacing it.
        adapter.addItems(collection.getItems());
    }

    private void onLoadError(Throwable throwable) {
        if (getActivity() != null) {
            // A load error closes the DiamondFansFragment bottom sheet that is found by its
            // class-name tag, if the activity has one; nothing else is shown.
            final Fragment fragment = FragmentTransactions.findFragmentByTagInActivity(getActivity(), DiamondFansFragment.class.getSimpleName());
            if (fragment instanceof BottomSheetDialogFragment) {
                ((BottomSheetDialogFragment) fragment).dismiss();
            }
        }
    }
}
