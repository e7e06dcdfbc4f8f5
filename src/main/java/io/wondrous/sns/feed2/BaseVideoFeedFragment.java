/*
 * Base fragment for a paged live video feed. It builds a FeedViewModel and a LiveFeedAdapter in
 * onCreate, and once the view exists it observes the model's LiveData to drive the refresh layout,
 * the list, the empty and error views, adapter feature flags and a suspension dialog. Visibility
 * changes and onResume ask the model to refresh if stale, and requestFeedLoad invalidates its
 * data. Item clicks go through a VideoClickListener, which reads the adapter, the navigator and
 * getFeedType from this fragment.
 */
package io.wondrous.sns.feed2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import androidx.paging.PagedList;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.ViewUtils;

import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.feed2.injection.FeedComponent;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.user.ProfileSnapshot;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import java.util.Date;

import javax.inject.Inject;

public abstract class BaseVideoFeedFragment extends AbsLiveFeedUiFragment {
    /**
     * Injected field, read through getViewModelFactory2 when the adapter is built in onCreate, so
     * injection must happen before onCreate.
     */
    @Inject VideoItemViewHolder.Factory viewModelFactory2;

    /**
     * Set in onCreate; it stays null before then, which setUserVisibleHint guards against.
     */
    protected FeedViewModel viewModel;
    /**
     * Package-visible so VideoClickListener can read the current list from it.
     */
    LiveFeedAdapter adapter;

    // Listener for clicks on feed items.
    final protected LiveFeedAdapter.VideoActionListener clickListener = new VideoClickListener(this);

    /**
     * Resolves the component from the current context, so it needs the fragment to be attached.
     */
    protected FeedComponent getFeedComponent() {
        return SnsLiveResolver.resolveSnsLive(getContext()).getFeedComponent();
    }

    protected VideoItemViewHolder.Factory getViewModelFactory2() {
        return viewModelFactory2;
    }

    /**
     * Called from onViewCreated; subclasses can override it to wrap or replace the adapter on the
     * list.
     */
    protected void setupAdapter() {
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the profile request when it returns OK with the toggle-follow action; any
        // other result, or missing data, is ignored.
        if (requestCode == ViewIds.sns_request_view_profile) {
            if (resultCode == Activity.RESULT_OK && data != null && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                ProfileSnapshot snapshot = (ProfileSnapshot) data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");

                // trigger follow/unfollow from here
                viewModel.toggleFollow(snapshot.parseUserId, null, snapshot.following, snapshot.tag);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is scoped to this fragment and selects this fragment's tab at once, before any
        // view observers attach.
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(FeedViewModel.class);
        viewModel.setSelectedTab(getLiveFeedTab());

        adapter = new LiveFeedAdapter(getFeedTheme().getLayoutInflaterForCardItems(), getViewModelFactory2());
        adapter.setListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility hint lets the model skip the refresh for a tab the user cannot see.
        viewModel.refreshIfStale(getUserVisibleHint());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter goes on the list before the observers, so the first submitted paged list has
        // a place to show.
        setupAdapter();

        // All observers use the view's lifecycle owner, so they are removed when the view is
        // destroyed.
        viewModel.getIsUnavailable().observe(getViewLifecycleOwner(), enabled -> getRefreshLayout().setEnabled(enabled));
        // A null value counts as not refreshing.
        viewModel.getNeedsRefresh().observe(getViewLifecycleOwner(), refreshing -> getRefreshLayout().setRefreshing(Boolean.TRUE.equals(refreshing)));
        viewModel.getPagedList().observe(getViewLifecycleOwner(), this::submitPagedList);
        // The list is shown only while the model reports no error; the error view below follows
        // the opposite flag.
        viewModel.getHasNoError().observe(getViewLifecycleOwner(), visible -> {
            ViewUtils.setVisible(visible, getRecyclerView());
        });
        viewModel.getFilterPrompt().observe(getViewLifecycleOwner(), errorType -> {
            // A null prompt type is skipped, so clearing the prompt does not hide an empty state
            // already on screen.
            if (errorType != null) {
                showEmptyState(errorType);
            }
        });
        viewModel.getShowEmptyState().observe(getViewLifecycleOwner(), showEmptyState -> {
            getEmptyView().setVisibility(Boolean.TRUE.equals(showEmptyState) ? View.VISIBLE : View.GONE);
        });
        viewModel.getErrorType().observe(getViewLifecycleOwner(), this::showErrorState);
        viewModel.getHasError().observe(getViewLifecycleOwner(), hasError -> {
            ViewUtils.setVisible(hasError, getErrorView());
            // Visibility is set even for null, but the view models are updated only for a real
            // true or false.
            if (hasError != null) {
                updateViewModels(hasError);
            }
        });
        // Feature flags go straight to the adapter, and a null value disables the feature.
        viewModel.getStreamDescriptionEnabled().observe(getViewLifecycleOwner(), enabled -> adapter.setDescriptionEnabled(Boolean.TRUE.equals(enabled)));
        viewModel.getTopStreamerEnabled().observe(getViewLifecycleOwner(), enabled -> adapter.setTopStreamerEnabled(Boolean.TRUE.equals(enabled)));
        viewModel.getVsIconInFeedEnabled().observe(getViewLifecycleOwner(), enabled -> adapter.setBattleBadgeEnabled(Boolean.TRUE.equals(enabled)));
        viewModel.getBattleTagInFeedEnabled().observe(getViewLifecycleOwner(), enabled -> adapter.setBattleTagEnabled(Boolean.TRUE.equals(enabled)));
        viewModel.getBannedUntil().observe(getViewLifecycleOwner(), suspendedUntil -> {
            // Shown only when a ban date exists and the fragment is visible up the fragment tree,
            // so hidden tabs do not pop the dialog.
            if (suspendedUntil != null &&  ResultDispatcher.isVisibleUpTree(this)) {
                showDateDialog(suspendedUntil);
            }
        });

        // The new mini profile switch is observed only for that launcher implementation; other
        // launchers ignore it.
        if (getMiniProfileManager() instanceof ProfileDialogLauncherImpl) {
            viewModel.getShowNewMiniProfile().observe(getViewLifecycleOwner(), showNewMiniProfile -> setMiniProfileEnabled(Boolean.TRUE.equals(showNewMiniProfile)));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The framework can call this before onCreate, when the model does not exist yet.
        if (viewModel != null) {
            viewModel.refreshIfStale(isVisibleToUser);
        }
    }

    @Override
    protected void requestFeedLoad() {
        // Invalidating the model's data makes the pager build a fresh data source and reload from
        // the first page.
        viewModel.invalidateData();
    }

    /**
     * Builds a one-button alert from the suspension end date and shows it in the child fragment
     * manager with no tag.
     */
    private void showDateDialog(Date suspendedUntil) {
        final Resources resources = getResources();
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setMessage(BroadcastUtils2.getSuspendedTitle(resources, suspendedUntil));
        builder.setTitle(BroadcastUtils2.getSuspendedDetailText(resources, suspendedUntil));
        builder.setPositiveButtonRes(StringResources.btn_ok);
        builder.show(getChildFragmentManager(), null);
    }

    @Override
    protected boolean shouldOpenStreamer(String broadcasterId) {
        // Returns the model's check of whether the broadcaster id belongs to the signed-in user.
        return viewModel.isCurrentUser(broadcasterId);
    }

    protected void submitPagedList(PagedList<VideoItem> pagedList) {
        adapter.submitList(pagedList);
        // A list arriving means the load finished, so the pull-to-refresh spinner is stopped here.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    protected void onEmptyScreenAction(EmptyStateType state) {
        // Takes the parent's current filters, which may be null if none have been set, and hands
        // them with the empty-state type to the navigation model.
        ParseSearchFilters filters = getParentViewModel().getSearchFilters().getValue();
        getNavViewModel().onEmptyStateAction(state, filters);
    }

    /**
     * Feed name that VideoClickListener passes to the navigator when it starts a broadcast.
     */
    protected abstract String getFeedType();
}
