/*
 * Shows a list for one broadcast in one of two tabs: the broadcast's viewers in diamond order
 * (tabMode 0) or the broadcaster's all-time gifters leaderboard (tabMode 1). Callers configure it
 * through show or setupBroadcast, which set the mode, the height, the adapters and the header
 * decoration. reloadViewers clears the adapters and refreshViewers requests a page on an io
 * thread, with results delivered on the main thread to callback objects that hold this fragment.
 * Paging is driven by the scroll-end listener through hasMoreItems and loadMore. In live diamond
 * mode a selecting header lets the broadcaster pick fans and send them a thanks message.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.StickyHeaderDecoration;
import com.meetme.util.android.StatusBarUtils;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.recycler.RecyclerViewUtils;
import com.meetme.util.android.ui.EmptyView;

import com.meetme.util.Strings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.DiamondsDialogBuilder;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.PluralResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.ClickableViewerAdapter;
import io.wondrous.sns.ui.adapters.TopFansLeaderboardAdapter;
import io.wondrous.sns.ui.adapters.VideoViewerAdapter;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import java.util.List;

import javax.inject.Inject;

public class BroadcastViewersFragment
    extends BaseFragment2
    implements VideoViewerAdapter.ViewerStateListener,
               ClickableViewerAdapter.ViewerClickListener,
               ViewersHeaderDecoration.ViewersHeaderCallbacks,
               RecyclerViewUtils.ScrollEndListener.PagingCallback,
               DiamondInfoViewersHeaderView.StatsTabListener {

    /**
     * Used only when features.isLoggingEnabled() is true, in onLoadError.
     */
    private static final String LOG_TAG = "BroadcastViewersFragment";
    @Inject ProfileRepository profileRepository;
    /**
     * Sentinel meaning no diamond count is known; setDiamondTotals and updateDiamondHeader skip
     * the header while diamondTotal holds it.
     */
    static int unsetValue = -1;
    @Inject VideoRepository videoRepository;
    @Inject ProfileDialogLauncher miniProfileManager;
    @Inject ImageLoader sessionManager;
    @Inject EventListenerAdapter analytics;
    @Inject FollowRepository followRepository;
    @Inject ConfigRepository configRepository;
    @Inject SnsLeaderboardsRepository leaderboardsRepository;
    @Inject RxTransformer rxTransformer;
    /**
     * Copied from setupBroadcast; together with isDiamondMode it decides which header decoration
     * is used and which rows count as header positions.
     */
    boolean isLive = false;
    /**
     * Set true by refreshViewers; while it is true, hasMoreItems reports false so the scroll
     * listener does not request another page.
     */
    boolean isRefreshing = false;
    boolean isDiamondMode = false;
    protected RecyclerView recyclerView;
    protected View loaderView;
    protected VideoViewerAdapter viewersAdapter;
    @Inject BaseHostAppConfig features;
    DiamondInfoViewersHeaderView diamondInfoHeader;
    protected View rootView;
    /**
     * Both stay at the sentinel until setupBroadcast or setDiamonds supplies counts.
     */
    int diamondTotal = unsetValue, lifetimeDiamonds = unsetValue;
    SnsVideo broadcast;
    /**
     * Used instead of header only when the broadcast is live, in diamond mode, and the host config
     * allows messaging fans; it is created once and reused.
     */
    ViewersHeaderDecoration messageHeader;
    StickyHeaderDecoration header;
    /**
     * Passed to the mini profile launcher when a viewer row is opened.
     */
    boolean embedded;
    EmptyView fanEmptyView;
    EmptyView emptyView;
    /**
     * Set to null by clearAdapter, setupBroadcast and showLoading, so getSelectedGifterId then
     * returns null and the next leaderboard request starts from the first page.
     */
    TopFansLeaderboardAdapter gifterAdapter;
    // 0: viewers of this broadcast, 1: all-time gifters
    int tabMode = 0;

    // Views displayed when selecting particular fans with whom to share
    ViewGroup thanksContainer;
    EditText thanksText;
    View sendThanksButton;

    /**
     * The height is a fraction of the screen: 0.54 in diamond mode, else 0.8; on a 2000 px screen
     * that gives 1080 px or 1600 px. embedded is set only after setupBroadcast has run.
     */
    public void show(@NonNull SnsVideo video, boolean isLive, boolean diamondMode, boolean embedded) {
        float expandedHeightPercent = diamondMode ? .54f : .8f;
        setupBroadcast(video, isLive, diamondMode, (int) (StatusBarUtils.getScreenHeight(getActivity()) * expandedHeightPercent));
        this.embedded = embedded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the @Inject fields are already populated for
        // every later lifecycle step.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutRes.sns_broadcast_viewers_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Only the view references are cleared; the adapters are disposed or released but their
        // fields are kept, and tabMode goes back to the viewers tab for the next view.
        super.onDestroyView();
        recyclerView = null;
        loaderView = null;
        rootView = null;
        diamondInfoHeader = null;
        if (viewersAdapter != null) {
            viewersAdapter.dispose();
        }
        if (gifterAdapter != null) {
            gifterAdapter.release();
        }
        tabMode = 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        emptyView = view.findViewById(ViewIds.sns_viewers_ev);
        fanEmptyView = view.findViewById(ViewIds.sns_viewers_fan_ev);
        recyclerView = view.findViewById(ViewIds.sns_viewers_rv);
        loaderView = view.findViewById(ViewIds.sns_viewers_loader);
        // The scroll-end listener calls back into hasMoreItems and loadMore on this fragment.
        RecyclerViewUtils.addScrollEndListener(recyclerView, this);
        // createLayoutManager reuses any layout manager the view already has.
        recyclerView.setLayoutManager(createLayoutManager());
        diamondInfoHeader = view.findViewById(ViewIds.diamond_info_header);
        subscribeMiniProfileDesign();
    }

    private void subscribeMiniProfileDesign() {
        // Only the concrete launcher accepts the config flag, which is passed to
        // setUseLegacyDialog unchanged; config errors are swallowed, so the launcher keeps its
        // current setting.
        if (miniProfileManager instanceof ProfileDialogLauncherImpl) {
            addDisposable(configRepository.getLiveConfig()
                    .map(LiveConfig::isMiniProfileNewDesignEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newDesignEnabled -> ((ProfileDialogLauncherImpl) miniProfileManager).setUseLegacyDialog(newDesignEnabled), error -> { }));
        }
    }

    @Override
    public void onSelectViewersClicked() {
        // Entering selection mode narrows the list to the SELECTION filter and preselects every
        // row before the thanks box is shown.
        messageHeader.setSelecting(true);
        viewersAdapter.setFilter(VideoViewerAdapter.ViewerFilter.SELECTION);
        viewersAdapter.selectAll(true);
        updateThanksView();
    }

    @Override
    public void onCancelSelection() {
        messageHeader.setSelecting(false);
        // Leaving selection mode restores the FOLLOWING filter and hides the keyboard, but only
        // once the thanks field has been inflated.
        viewersAdapter.setFilter(VideoViewerAdapter.ViewerFilter.FOLLOWING);
        if (thanksText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(thanksText.getWindowToken(), 0);
        }
        updateThanksView();
    }

    @Override
    public void onSelectAllClicked() {
        // Toggles: when every row is already selected it clears the selection, otherwise it
        // selects all.
        viewersAdapter.selectAll(!viewersAdapter.areAllSelected());
        updateThanksView();
    }

    /**
     * Refreshes the select-all label and posts a list refresh, then shows the thanks box only
     * while selecting with at least one fan chosen; otherwise it hides the box if it exists.
     */
    void updateThanksView() {
        int selectionCount = viewersAdapter.getSelectedCount();
        // Update status of 'Select All' checkbox
        messageHeader.updateSelectAllLabel(viewersAdapter.areAllSelected());
        post(new ViewersRefreshRunnable(this));
        // Show thanks draft holder
        if (selectionCount <= 0 || !messageHeader.isSelecting()) {
            if (thanksContainer != null) {
                thanksContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (thanksContainer == null) {
            // ViewStub.inflate can run only once, so the inflated container is cached in
            // thanksContainer and reused on later calls; getView must be non-null here.
            thanksContainer = (ViewGroup) ((ViewStub) getView().findViewById(ViewIds.sns_broadcaster_thanks_msg_stub)).inflate();
            thanksText = thanksContainer.findViewById(ViewIds.sns_txt_thanks);
            sendThanksButton = thanksContainer.findViewById(ViewIds.sns_btn_send_thanks);
            // Each listener holds this fragment: the send button, the keyboard action of the text
            // field and the photo button.
            sendThanksButton.setOnClickListener(new ViewersClickListener(this));
            thanksText.setOnEditorActionListener(new ViewersSearchEditorListener(this));
            thanksContainer.findViewById(ViewIds.sns_btn_send_thanks_photo).setOnClickListener(new SelectPhotoClickListener(this));
        }
        thanksContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful photo pick that returns data ends selection mode; a cancelled pick leaves
        // it as is.
        if (requestCode == ViewIds.sns_request_select_photo) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getData();
                onCancelSelection();
            }
        } else if (ViewIds.sns_request_diamonds_modal == requestCode) {
            // The diamonds dialog result is forwarded to the host activity, and only when it
            // implements ResultListener.
            FragmentActivity activity = getActivity();
            if (activity instanceof AlertDialogFragment.ResultListener) {
                AlertDialogFragment.ResultListener listener = (AlertDialogFragment.ResultListener) activity;
                listener.onActivityResult2(requestCode, resultCode, data);
            }
        }
    }

    public void setBroadcast(@NonNull SnsVideo broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * Order matters: setDiamondMode applies the height and forces the viewers tab, then the old
     * adapters are reset or detached before the new broadcast and its diamond totals are stored.
     */
    public void setupBroadcast(@NonNull SnsVideo broadcast, boolean isLive, boolean isDiamondMode, int defaultHeight) {
        setDiamondMode(isDiamondMode, defaultHeight);
        if (viewersAdapter != null) {
            viewersAdapter.reset();
        }
        if (gifterAdapter != null) {
            if (recyclerView.getAdapter() == gifterAdapter) {
                recyclerView.setAdapter(null);
            }
            gifterAdapter = null;
        }
        this.broadcast = broadcast;
        this.isLive = isLive;

        setDiamondTotals(this.broadcast.getTotalDiamonds(), this.broadcast.getBroadcasterLiftimeDiamonds());

        // Define which item header to show based on whether we can message viewers post stream or not
        if (header != null) {
            recyclerView.removeItemDecoration(header);
        }
        if (messageHeader != null) {
            recyclerView.removeItemDecoration(messageHeader);
        }

        // The message header needs a live broadcast, diamond mode and the host permission; in
        // every other case a fresh sticky header is built.
        if (isLive() && isDiamondMode && features.canSendFansMessageAfterBroadcasting(isLive())) {
            if (messageHeader == null) {
                messageHeader = new ViewersHeaderDecoration(getResources()
                        .getDimensionPixelSize(DimenRes.sns_viewer_list_header_height), true, this, recyclerView);
            }
            recyclerView.addItemDecoration(messageHeader);
        } else {
            header = new StickyHeaderDecoration(getResources()
                    .getDimensionPixelSize(DimenRes.sns_viewer_list_header_height), true, this,
                    LayoutRes.sns_header_layout, ViewIds.sns_header_title);
            recyclerView.addItemDecoration(header);
        }
    }

    /**
     * configure the layout based on the mode in use
     */
    public void setDiamondMode(boolean showDiamonds, int calculatedHeight) {
        isDiamondMode = showDiamonds;

        // The height is applied only when the view exists, sits in a CoordinatorLayout, and the
        // height is not negative, so passing -1 leaves the size alone.
        View mView = getView();
        if (mView != null && mView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams && calculatedHeight > -1) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mView.getLayoutParams();
            params.height = calculatedHeight;
            mView.setLayoutParams(params);
        }

        // Diamond mode always shows the viewers tab, and the diamond info header is hidden while
        // it is on.
        if (isDiamondMode) {
            tabMode = 0;
        }
        ViewUtils.setVisible(!showDiamonds, diamondInfoHeader);
    }

    /**
     * Page size for both the viewers and leaderboard requests; subclasses may override it.
     */
    protected int getPageSize() {
        return 20;
    }

    // Resets the viewers adapter and detaches the gifters adapter before loading again
    private void clearAdapter() {
        if (viewersAdapter != null) {
            viewersAdapter.reset();
        }
        if (gifterAdapter != null) {
            if (recyclerView.getAdapter() == gifterAdapter) {
                recyclerView.setAdapter(null);
            }
            gifterAdapter = null;
        }
    }

    /**
     * "0" is the first-page cursor; loadViewersBySort shows the loader only for it.
     */
    private String getSelectedViewerSort() {
        return viewersAdapter != null ? viewersAdapter.getScoreOrDefault() : "0";
    }

    /**
     * A null cursor makes loadGiftersLeaderboard treat the request as the first page.
     */
    private String getSelectedGifterId() {
        return gifterAdapter != null ? gifterAdapter.getNextCursor() : null;
    }

    /**
     * Clearing first makes the cursors fall back to their first-page values before the request.
     */
    public void reloadViewers() {
        clearAdapter();
        refreshViewers();
    }

    private void refreshViewers() {
        // Without a broadcast there is nothing to query, so the problem is reported to analytics
        // and no request is made.
        if (broadcast == null) {
            analytics.trackException(new Exception("refreshViewers() with mBroadcast null"));
            return;
        }

        isRefreshing = true;
        // Subscriptions registered earlier through addDisposable are dropped before the new page
        // request is started.
        clearDisposables();
        switch (tabMode) {
            case 1:
                loadGiftersLeaderboard(getSelectedGifterId());
                break;
            case 0:
                loadViewersBySort(getSelectedViewerSort());
                break;
        }
    }

    /**
     * The lifetime count is stored even when the total is unset, but the header is updated only
     * when the total is known and the header view exists.
     */
    public void setDiamondTotals(int diamonds, int ltdDiamonds) {
        diamondTotal = diamonds;
        lifetimeDiamonds = ltdDiamonds;
        if (diamondTotal != unsetValue && diamondInfoHeader != null) {
            diamondInfoHeader.setDiamondCounts(diamondTotal, lifetimeDiamonds);
        }
    }

    public void setDiamonds(SnsDiamond diamonds) {
        if (diamonds == null) {
            // Null resets both counts to the sentinel, which stops the header from being bound.
            setDiamondTotals(unsetValue, unsetValue);
        } else {
            setDiamondTotals(diamonds.getTotalDiamonds(), diamonds.getLifetimeBroadcasterDiamonds());
        }
    }

    @Override
    public void onBroadcastStatsClicked() {
        // Clicking the tab that is already active does nothing; otherwise the list reloads from
        // the first page.
        if (tabMode == 0) {
            return;
        }
        tabMode = 0;
        reloadViewers();
    }

    @Override
    public void onLifetimeStatsClicked() {
        if (tabMode == 1) {
            return;
        }
        tabMode = 1;
        reloadViewers();
    }

    /**
     * A failed load hides the list and shows the empty view for the current tab.
     */
    protected void onLoadError(Throwable error) {
        if (features.isLoggingEnabled()) {
            Log.e(LOG_TAG, "onBroadcastLoadError", error);
        }

        showEmptyState();
        updateDiamondHeader(false);
    }

    /**
     * Switches back to the viewers tab without loading; diamondInfoHeader must still exist here.
     */
    public void resetToViewers() {
        tabMode = 0;
        clearAdapter();
        diamondInfoHeader.selectBroadcastTab();
    }

    public void showLoading() {
        // The gifters adapter is dropped without detaching it from the RecyclerView.
        if (viewersAdapter != null) {
            viewersAdapter.reset();
        }
        gifterAdapter = null;
        loaderView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        fanEmptyView.setVisibility(View.GONE);
        updateDiamondHeader(false);
    }

    private void showEmptyState() {
        // The viewers tab and the gifters tab each have their own empty view, and only one of them
        // is shown.
        if (tabMode == 0) {
            emptyView.setVisibility(View.VISIBLE);
            fanEmptyView.setVisibility(View.GONE);
        } else {
            fanEmptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        loaderView.setVisibility(View.GONE);
    }

    protected void showEmptyStateIf(boolean isEmpty) {
        if (isEmpty) {
            showEmptyState();
            updateDiamondHeader(false);
        }
    }

    protected void hideEmptyViews() {
        emptyView.setVisibility(View.GONE);
        fanEmptyView.setVisibility(View.GONE);
    }

    @NonNull
    protected RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) : layoutManager;
    }

    @Override
    public boolean hasMoreItems() {
        // For example, on tab 0 with viewersAdapter.hasMore() true but a refresh in progress, the
        // result is false.
        boolean hasMoreItems = tabMode == 0 ? viewersAdapter != null && viewersAdapter.hasMore()
                : tabMode == 1 && gifterAdapter != null && gifterAdapter.hasMoreItems();
        return hasMoreItems && !isRefreshing;
    }

    @Override
    public void loadMore() {
        // The next page is chosen by the cursor the current adapter holds, so this is the same
        // path as a reload without clearing.
        refreshViewers();
    }

    private void loadGiftersLeaderboard(String nextCuror) {
        // The loader and hidden list are shown only for the first page, when there is no cursor
        // yet.
        if (Strings.isEmpty(nextCuror)) {
            loaderView.setVisibility(View.VISIBLE);
            updateDiamondHeader(false);
        }
        // The leaderboard key is built from the broadcaster's network user id and the name of the
        // social network enum.
        final String userId = UserIds.getTmgUserId(broadcast.getUserDetails().getNetworkUserId(), broadcast.getUserDetails().getSocialNetwork().name());
        Single<SnsLeaderboardPaginatedCollection> leaderboards =
                leaderboardsRepository.getAllTimeLeaderboard(userId, "DMD", "ALL", nextCuror, getPageSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        // The callback subscribes and is then registered as a disposable, so clearDisposables can
        // drop it.
        LeaderboardSuccessCallback s = new LeaderboardSuccessCallback(this);
        leaderboards.subscribe(s);
        addDisposable(s);
    }

    private void loadViewersBySort(String nextCuror) {
        // Only the first page ("0") shows the full-screen loader; later pages load under the
        // existing list.
        if ("0".equals(nextCuror)) {
            loaderView.setVisibility(View.VISIBLE);
            updateDiamondHeader(false);
        }
        final Single<SnsVideoViewerPaginatedCollection> viewerSingle =
                videoRepository.getAllViewersByDiamondSort(broadcast.getObjectId(), nextCuror, getPageSize())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ViewersSuccessCallback s = new ViewersSuccessCallback(this);
        viewerSingle.subscribe(s);
        addDisposable(s);
    }

    @Override
    public boolean isHeaderPosition(int position) {
        VideoViewerAdapter adapter = viewersAdapter;
        return isLive() && isDiamondMode && adapter != null && position < adapter.getFanCount();
    }

    @Override
    public CharSequence getHeaderTitle(int itemPosition) {
        if (tabMode == 0) {
            if (viewersAdapter != null) {
                if (itemPosition < viewersAdapter.getFanCount()) {
                    if (messageHeader != null && messageHeader.isSelecting()) {
                        final int selectedCount = viewersAdapter.getSelectedCount();
                        if (selectedCount == 0) {
                            return getString(StringResources.sns_select_fans_chat);
                        } else {
                            return getResources().getQuantityString(PluralResources.sns_selected_fans_chat, selectedCount, selectedCount);
                        }
                    }
                    return getString(StringResources.sns_header_gifters);
                } else {
                    return getString(StringResources.sns_header_viewers);
                }
            }
            // An empty title is returned before the viewers adapter exists.
            return "";
        } else {
            return getString(StringResources.sns_header_all_time_gifters);
        }
    }

    public boolean isLive() {
        return isLive;
    }

    @Override
    public void onFooterClick(@NonNull View v) {
        // A row whose position cannot be resolved gives null and is ignored; a user without loaded
        // data is fetched first and handled later by the observer.
        SnsUserDetails user = getUserDetailsAt(v);
        if (user == null) {
            return;
        }
        if (!user.isDataAvailable()) {
            Single<SnsUserDetails> profileSingle = user.fetchIfNeeded()
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread());
            ViewerDetailsObserver profileObserver = new ViewerDetailsObserver(this);
            profileSingle.subscribe(profileObserver);
            addDisposable(profileObserver);
        } else {
            onUserClicked(user);
        }
    }

    protected void onUserClicked(@NonNull final SnsUserDetails user) {
        // Diamond mode opens the viewer directly through the host config and skips the mini
        // profile.
        if (isDiamondMode) {
            features.startViewerWithFlags(getContext(), user, isLive, broadcast.getObjectId());
            return;
        }

        if (miniProfileManager.hasDialog(getActivity())) {
            // Do not show the miniprofile if it is already shown
            return;
        }

        SnsUser viewer = user.getUser();

        // The first ChatMessagesFragment found supplies the chat participant id; with none found,
        // the case is only reported and no profile opens.
        List<ChatMessagesFragment> fragments = ResultDispatcher.findFragments(requireActivity().getSupportFragmentManager(), ChatMessagesFragment.class);
        if (fragments.size() > 0) {
            String chatParticipantId = null;
            ChatMessagesFragment fragment = fragments.get(0);
            SnsChatParticipant participant = fragment.getParticipant(viewer.getObjectId());
            if (participant != null) {
                chatParticipantId = participant.getObjectId();
            }

            // The current user is read synchronously to tell whether the tapped viewer is the user
            // themselves.
            String currentUserId = profileRepository.getCurrentUserSync().getObjectId();

            // The gifters tab fetches the mini profile first and hands it to the observer; the
            // viewers tab launches the dialog directly.
            if (tabMode == 1) {
                Single<SnsMiniProfile> snsMiniProfileSingle =
                        profileRepository.getMiniProfileFromNetworkUserId(viewer.getObjectId(), null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());

                MiniProfileObserver observer = new MiniProfileObserver(this,
                        chatParticipantId, currentUserId);

                snsMiniProfileSingle.subscribe(observer);
                addDisposable(observer);
            } else {
                miniProfileManager
                        .prepareLaunch(viewer.getObjectId(),
                                "miniprofile_via_stream_viewers_list",
                                broadcast,
                                chatParticipantId,
                                isLive(),
                                false,
                                embedded,
                                TextUtils.equals(viewer.getObjectId(), currentUserId),
                                null)
                        .onActivityReady(getActivity());
            }
        } else {
            String error = "FIXME! Wrong state chat fragment is not found";
            analytics.trackException(new IndexOutOfBoundsException(error));
        }
    }

    SnsUserDetails getUserDetailsAt(View v) {
        // NO_POSITION, for a view no longer bound to an adapter row, yields null.
        final int viewPosition = recyclerView.getChildAdapterPosition(v);
        if (viewPosition != RecyclerView.NO_POSITION) {
            if (tabMode == 0) {
                return viewersAdapter.getItem(viewPosition).getUserDetails();
            } else if (tabMode == 1) {
                return gifterAdapter.getItem(viewPosition).getUserDetails();
            }
        }
        return null;
    }

    @Override
    public void onFollowStateChanged(View view, boolean follows) {
        SnsUserDetails userDetails = getUserDetailsAt(view);
        if (userDetails == null) {
            return;
        }

        // The selection mark is updated in both modes; a follow or unfollow request is sent only
        // outside selection mode.
        viewersAdapter.setSelected(userDetails, follows);
        if (messageHeader != null && messageHeader.isSelecting()) {
            updateThanksView();
        } else {
            String userId = userDetails.getUser().getObjectId();
            if (follows) {
                // Follow and unfollow results are ignored, and the adapter's following state is
                // set straight away without waiting for the server.
                followRepository.followUser(userId, "end_stream_streamer", null)
                        .compose(rxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
            } else {
                followRepository.unfollowUser(userId)
                                .compose(rxTransformer.composeSingleSchedulers())
                                .subscribe(SingleSubscriber.stub());
            }

            viewersAdapter.setFollowing(userDetails, follows);
        }
    }

    @Override
    public void onViewerClicked(@NonNull final SnsUserDetails user) {
        // A tap on a viewer starts that user's stream through the host config.
        features.startStreamWithFlags(getContext(), user, isLive, broadcast.getObjectId());
    }

    final void sendThanksToFans() {
        // Does nothing until both the adapter and the inflated thanks field exist.
        if (viewersAdapter == null || thanksText == null) {
            return;
        }
        String message = thanksText.getText().toString();
        List<String> selectedIds = viewersAdapter.getSelectedIds();
        final String helper;
        // With no fans selected, only a hint toast appears and nothing is sent.
        if (selectedIds.isEmpty()) {
            helper = getString(StringResources.sns_broadcaster_end_thanks_no_selection);
        } else {
            if (TextUtils.isEmpty(message)) {
                // An empty message falls back to the field's hint text.
                message = thanksText.getHint().toString();
            }
            videoRepository.sendMessageToFans(broadcast.getObjectId(), selectedIds, message)
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
            // The selected ids are captured before onCancelSelection changes the filter, so the
            // toast count matches what was sent; with 3 ids it shows the plural string with 3.
            onCancelSelection();
            final int selectCount = selectedIds.size();
            helper = getResources().getQuantityString(PluralResources.sns_broadcaster_end_thanks_sent, selectCount, selectCount);
            analytics.track(AnalyticsEvent.MESSAGE_TO_FANS_SENT);
        }
        Toast.makeText(getContext(), helper, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int position) {
        // NO OP
    }

    public void setExpanded(boolean expanded) {
        // Expanded uses 0.54 of the screen height and collapsed 0.8, and the flag also turns
        // diamond mode on or off.
        final float expandedHeightPercent = expanded ? .54f : .8f;
        setDiamondMode(expanded, (int) (StatusBarUtils.getScreenHeight(getActivity()) * expandedHeightPercent));
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void updateDiamondHeader(boolean showList) {
        // The list shows or hides on every call, but the diamond header is only ever shown here,
        // never hidden.
        ViewUtils.setVisible(showList, recyclerView);
        // populate diamond info view
        EconomyNavigator navigator = features.getNavigator();
        // The header is bound only when auto recharge is on, a diamond total is known, and diamond
        // mode is off.
        if (navigator.isAutoRecharge() && diamondTotal != unsetValue && !isDiamondMode) {
            diamondInfoHeader.bindWithSettings(isLive(), () -> {
                if (getFragmentManager() != null) {
                    DialogFragment df =
                            new DiamondsDialogBuilder().createDiamondsDialog(getActivity(), isLive(), navigator);
                    // The dialog has no target fragment but carries the diamonds request code,
                    // which onActivityResult forwards to the activity.
                    df.setTargetFragment(null, ViewIds.sns_request_diamonds_modal);
                    df.show(getFragmentManager(), "dialog_diamond");
                }
            }, this, features);
            diamondInfoHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isHeader(int position) {
        VideoViewerAdapter adapter = viewersAdapter;
        // Viewers rows 0 and the first non-fan row start sections; with 4 fans, positions 0 and 4
        // are headers, while gifters have one header at 0.
        return adapter != null && (position == 0 || position == adapter.getFanCount())
                || gifterAdapter != null && position == 0;
    }

}
