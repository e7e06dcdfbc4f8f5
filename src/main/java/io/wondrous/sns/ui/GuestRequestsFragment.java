/*
 * Bottom sheet that lists pending guest broadcast requests for a live video and lets the
 * broadcaster accept one. The host must call setListener before the view is created, because the
 * listener supplies the pending broadcasts, the current guest and the accept action. onViewCreated
 * resolves the video from its arguments; when requests exist, loadViewers fetches viewers and
 * GuestRequestsLoadCallback builds the adapter. Selecting a row accepts it at once, or first asks
 * whether to replace an existing guest, with the answer coming back through onActivityResult; a
 * footer click opens the user's profile instead. Every dismissal reports RESULT_OK with the result
 * intent.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.StatusBarUtils;

import io.reactivex.Single;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.GuestBroadcastAdapter;
import io.wondrous.sns.ui.adapters.VideoViewerAdapter;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GuestRequestsFragment extends BaseBottomSheetDialogFragment2 implements GuestBroadcastAdapter.ViewerSelectListener {

    private static final String KEY_BROADCAST_ID = "KEY_BROADCAST_ID";
    private static final String KEY_IS_BOUNCER = "KEY_IS_BOUNCER";
    /**
     * Preference key holding the wall-clock time of the last opening, read before it is
     * overwritten in onViewCreated.
     */
    private static final String KEY_LAST_TIME_GUEST_REQUESTS_SEEN = "KEY_LAST_TIME_GUEST_REQUESTS_SEEN";
    /**
     * Fraction of screen height left uncovered; the sheet takes the remaining 80%.
     */
    private static final float DIALOG_HEIGHT_PERCENT = 0.2F;

    /**
     * Time of the previous opening, passed to the adapter; 0 if the sheet was never opened.
     */
    long lastSeenTime;
    RecyclerView recyclerView;
    View emptyView;
    protected ProgressBar loadingBar;
    protected GuestBroadcastAdapter adapter;

    SnsVideo video;
    /**
     * Read from the arguments and passed through to the profile launch.
     */
    private boolean bouncer;

    private Intent resultIntent;

    GuestRequestListener listener;
    /**
     * Request chosen in onViewerSelected, kept until the replace dialog's answer arrives in
     * onActivityResult.
     */
    private SnsVideoGuestBroadcast selectedBroadcast;

    @Inject
    VideoRepository videoRepository;
    @Inject
    ConfigRepository configRepository;
    @Inject
    ProfileRepository profileRepository;
    @Inject
    ImageLoader tracker;
    @Inject
    ProfileDialogLauncher guestNavigator;

    /**
     * Host contract: getCurrentBroadcast returns the active guest, or null when there is none;
     * getBroadcasts returns the pending requests; acceptBroadcast takes the chosen one.
     */
    public interface GuestRequestListener {
        SnsVideoGuestBroadcast getCurrentBroadcast();

        @NonNull
        List<SnsVideoGuestBroadcast> getBroadcasts();

        void acceptBroadcast(@NonNull SnsVideoGuestBroadcast broadcast);
    }

    @Override
    public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onFollowStateChanged(View btnFollow, boolean following) {

    }

    /**
     * Collects the viewer object id of each pending request, in list order, for the viewer fetch.
     */
    private List<String> getViewerIds() {
        List<String> ids = new ArrayList<>();
        for (SnsVideoGuestBroadcast snsVideoGuestBroadcast : listener.getBroadcasts()) {
            ids.add(snsVideoGuestBroadcast.getVideoViewer().getObjectId());
        }

        return ids;
    }

    private void subscribeToMiniProfileConfig() {
        // Applies the mini profile design setting from the live config
        if (guestNavigator instanceof ProfileDialogLauncherImpl) {
            // Runs only for the concrete launcher; config errors are ignored, and the subscription
            // is registered through addDisposable like the other subscriptions.
            addDisposable(configRepository.getLiveConfig()
                    .map(LiveConfig::isMiniProfileNewDesignEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newDesign -> ((ProfileDialogLauncherImpl) guestNavigator).setUseLegacyDialog(newDesign), error -> { })
            );
        }
    }

    /**
     * Screen height minus 20%, with the fraction truncated: a 1921px screen gives 1921 - (int)
     * 384.2 = 1537. The show listener uses this as the peek height and onResume as the view
     * height.
     */
    final int getDialogHeight() {
        int screenHeight = StatusBarUtils.getScreenHeight(getActivity());
        return screenHeight - (int) (screenHeight * DIALOG_HEIGHT_PERCENT);
    }

    /**
     * Reuses a layout manager already set on the list, and otherwise builds a vertical,
     * non-reversed linear one.
     */
    @NonNull
    protected RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        }
        return layoutManager;
    }

    @NonNull
    protected VideoViewerAdapter.ViewerLayoutIds createAdapterConfig() {
        return VideoViewerAdapter.ViewerLayoutIds.defaultIds();
    }

    /**
     * Created lazily so that onDismiss always has an intent to dispatch, even if nothing else
     * asked for one.
     */
    public Intent getResultIntent() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        return resultIntent;
    }

    // Keeps the current target fragment and sets the request code
    public GuestRequestsFragment withTargetRequestCode(int requestCode) {
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    /**
     * Shows the loader and hides the list, then fetches on an io thread and hands the result to
     * GuestRequestsLoadCallback on the main thread.
     */
    protected void loadViewers() {
        loadingBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        addDisposable(videoRepository.getAllViewers(video.getObjectId(),
                "0",
                getViewerIds(),
                1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuestRequestsLoadCallback(this)));
    }

    /**
     * Only the replace-confirmation request code is handled here: RESULT_OK accepts the stored
     * selection, and any other result leaves the sheet open; other codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ViewIds.sns_request_replace_my_guest) {
            if (resultCode == Activity.RESULT_OK) {
                acceptRequest(selectedBroadcast);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the repositories exist for all later lifecycle
        // calls.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Remove the dim background
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Make the status bar translucent
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The show listener casts this same dialog again to reach its sheet and set the peek
        // height.
        dialog.setOnShowListener(new GuestRequestsDialogShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_guest_requests_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter is disposed before the superclass teardown, and the view references are
        // cleared after it so none outlive the view.
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        super.onDestroyView();

        recyclerView = null;
        emptyView = null;
        loadingBar = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including after accepting a request or after a maintenance
        // error, before the superclass handling.
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the fragment view's parent to use FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getView().getLayoutParams();
        // Size the view to the dialog height
        params.height = getDialogHeight();
        getView().setLayoutParams(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the previous time before storing the current one, so the adapter sees the last
        // visit rather than this one.
        lastSeenTime = getLastSeenTime(getActivity());
        PreferenceHelper.putLong(getContext(), KEY_LAST_TIME_GUEST_REQUESTS_SEEN, System.currentTimeMillis());

        loadingBar = view.findViewById(ViewIds.sns_guest_requests_loader);
        emptyView = view.findViewById(ViewIds.sns_guest_requests_ev);
        recyclerView = view.findViewById(ViewIds.sns_guest_requests_rv);

        recyclerView.setLayoutManager(createLayoutManager());

        // Without arguments, video stays unset and bouncer stays false.
        Bundle args = getArguments();
        if (args != null) {
            SnsVideo video = videoRepository.createBroadcastObject(args.getString(KEY_BROADCAST_ID));
            // An unresolved broadcast id closes the sheet before any loading.
            if (video == null) {
                dismiss();
                return;
            }
            this.video = video;
            this.bouncer = args.getBoolean(KEY_IS_BOUNCER);
        }

        // With no pending requests, the empty view is shown and the fetch is skipped.
        if (listener.getBroadcasts().isEmpty()) {
            setContentVisible(true);
        } else {
            loadViewers();
        }

        subscribeToMiniProfileConfig();
    }

    /**
     * Stores only the video's object id and the bouncer flag; onViewCreated rebuilds the video
     * from the id through VideoRepository.
     */
    public static GuestRequestsFragment newInstance(@NonNull SnsVideo video, boolean isBouncer) {
        GuestRequestsFragment fragment = new GuestRequestsFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_BROADCAST_ID, video.getObjectId());
        args.putBoolean(KEY_IS_BOUNCER, isBouncer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the class's simple name as the tag, which dismissIfShowing looks up.
     */
    public void showIn(FragmentManager fragmentManager) {
        show(fragmentManager, GuestRequestsFragment.class.getSimpleName());
    }

    /**
     * Only true changes visibility; false leaves the views as they are.
     */
    protected void setContentVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewerSelected(int position) {
        // -1 means no row; the selection is stored first so that a later confirmation can accept
        // it.
        if (position != -1) {
            selectedBroadcast = adapter.getItem(position);
            // Show replace confirmation
            if (listener != null && listener.getCurrentBroadcast() != null) {
                showReplaceDialog(listener.getCurrentBroadcast().getVideoViewer(),
                        selectedBroadcast.getVideoViewer());
            } else {
                // No current guest, accept immediately
                acceptRequest(selectedBroadcast);
            }
        }
    }

    private void joinAsGuest(
            @NonNull final SnsVideo video,
            @NonNull final SnsUserDetails snsUserDetails) {
        // No second profile dialog while one is already showing.
        final boolean isLoggedOut = guestNavigator.hasDialog(getActivity());

        if (isLoggedOut) {
            return;
        }
        final SnsUser selectedUser = snsUserDetails.getUser();
        // get(0) requires at least one ChatMessagesFragment in the activity's fragment manager and
        // throws on an empty list; its participant lookup gives the chat participant id, or null
        // when the user has none.
        final ChatMessagesFragment chatMessagesFragment = ResultDispatcher.findFragments(
                getActivity().getSupportFragmentManager(),
                ChatMessagesFragment.class).get(0);
        String participantId = null;
        final SnsChatParticipant chatParticipant = chatMessagesFragment.getParticipant(selectedUser.getObjectId());

        if (chatParticipant != null) {
            participantId = chatParticipant.getObjectId();
        }

        // prepareLaunch builds the profile launch for the selected user with the video,
        // participant id and bouncer flag, and onActivityReady hands it this activity.
        guestNavigator.prepareLaunch(
                snsUserDetails.getUser().getObjectId(),
                null,
                video,
                participantId,
                true,
                false,
                bouncer,
                false,
                null
        ).onActivityReady(getActivity());
    }

    /**
     * Returns this so the call can chain after newInstance; it must happen before the view is
     * created.
     */
    public GuestRequestsFragment setListener(GuestRequestListener guestRequestListener) {
        listener = guestRequestListener;
        return this;
    }

    /**
     * Finds the sheet by the tag showIn uses and dismisses it even after state was saved; returns
     * whether a sheet was found.
     */
    public static boolean dismissIfShowing(@NonNull FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(GuestRequestsFragment.class.getSimpleName());

        if (fragment instanceof GuestRequestsFragment) {
            ((GuestRequestsFragment) fragment).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Hands the request to the host, then dismisses, which also dispatches the result from
     * onDismiss.
     */
    private void acceptRequest(SnsVideoGuestBroadcast selectedBroadcast) {
        listener.acceptBroadcast(selectedBroadcast);
        dismiss();
    }

    @Override
    public void onFooterClick(@NonNull View view) {
        // Maps the clicked view to its adapter position; NO_POSITION is ignored.
        int viewHolderPosition = recyclerView.getChildAdapterPosition(view);
        if (viewHolderPosition != RecyclerView.NO_POSITION) {
            SnsUserDetails user = adapter.getItem(viewHolderPosition)
                    .getVideoViewer()
                    .getUserDetails();

            // Load the user details first when they are not available yet
            if (!user.isDataAvailable()) {
                // The observer is also registered as a disposable, so the fetch ends with the
                // fragment's other subscriptions.
                Single<SnsUserDetails> fetchIfNeeded = user.fetchIfNeeded()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                GuestRequestUserDetailsObserver observer = new GuestRequestUserDetailsObserver(this);
                fetchIfNeeded.subscribe(observer);
                addDisposable(observer);
            } else {
                openProfileIfNotSelf(video, user);
            }
        }
    }

    protected void openProfileIfNotSelf(@NonNull final SnsVideo video, @NonNull SnsUserDetails user) {
        // TextUtils.equals treats two nulls as equal, so a user with no id is skipped when the
        // current user also has none.
        final String currentUserId = profileRepository.getCurrentUserSync().getObjectId();

        // Show only for non-me
        if (!TextUtils.equals(user.getUser().getObjectId(), currentUserId)) {
            joinAsGuest(video, user);
        }
    }

    /**
     * Returns 0 when the sheet was never opened.
     */
    public static long getLastSeenTime(Context context) {
        return PreferenceHelper.getLong(context, KEY_LAST_TIME_GUEST_REQUESTS_SEEN, 0L);
    }

    private void showReplaceDialog(@NonNull SnsVideoViewer currentViewer,
                                   @NonNull SnsVideoViewer requestingViewer) {
        String title;
        String message;
        // The named title and message need both first names to be non-null and non-empty;
        // otherwise the generic texts are used.
        if (currentViewer.getUserDetails() != null
                && !TextUtils.isEmpty(currentViewer.getUserDetails().getFirstName())
                && requestingViewer.getUserDetails() != null
                && !TextUtils.isEmpty(requestingViewer.getUserDetails().getFirstName())) {
            title = getActivity().getString(StringResources.sns_guest_replace_confirmation_title, currentViewer.getUserDetails().getFirstName());
            message = getActivity().getString(StringResources.sns_guest_replace_confirmation_msg, currentViewer.getUserDetails().getFirstName(), requestingViewer.getUserDetails().getFirstName());
        } else {
            title = getString(StringResources.sns_guest_replace_confirmation_title_no_name);
            message = getString(StringResources.sns_guest_replace_confirmation_msg_no_name);
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButtonRes(StringResources.cancel);
        builder.setPositiveButtonRes(StringResources.sns_guest_replace_confirmation_positive);
        // Shown in the child fragment manager with the replace request code that onActivityResult
        // matches.
        builder.showWithRequestCode(getChildFragmentManager(), null, ViewIds.sns_request_replace_my_guest);
    }
}
