/*
 * Shows the header of a broadcast-end screen, with the streamer's photo, name and a follow button,
 * and passes navigation and loading actions to the host's BroadcastView. onAttach takes the host
 * callback. onCreate injects dependencies and reads the broadcast id and totals from the "args"
 * bundle. onViewCreated wires clicks and then either binds the video at once or first loads it
 * from disk through BroadcastEndVideoObserver. bindVideo registers a one-shot layout listener that
 * hides the host's loading view. The click handler, the undo snackbar and bindVideo all share
 * followState.
 */
package io.wondrous.sns.broadcast.end;

import com.meetme.util.android.Preconditions;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meetme.util.FollowState;

import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.StatusBarUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.BroadcastView;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.SnsLiveResolver;

import javax.inject.Inject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BroadcastEndFragment extends BaseFragment2 implements View.OnClickListener {

    @Inject
    BaseHostAppConfig profileNavigator;
    @Inject
    ImageLoader imageLoader;
    @Inject
    FollowRepository followRepository;
    @Inject
    RxTransformer rxTransformer;
    @Inject
    VideoRepository videoRepository;
    @Inject
    EventListenerAdapter errorReporter;
    @Inject
    BroadcastEventLogger analyticsTracker;

    /**
     * Set in onAttach and cleared in onDetach, so the click and follow paths that use it assume
     * the fragment is attached.
     */
    BroadcastView listener;

    ToggleButton followButton;
    /**
     * Built in onCreate from the broadcast id, then replaced by bindVideo with the loaded copy.
     */
    SnsVideo broadcast;
    /**
     * Holds the total diamonds passed in the arguments; getValue returns it.
     */
    private int sourceId;
    /**
     * Holds the total likes passed in the arguments.
     */
    private int sourceType;
    View emptySpace;

    @androidx.annotation.NonNull
    private FollowState followState = FollowState.DEFAULT;

    /**
     * Anchors the snackbar on the host's chat view. Undo calls toggleFollow again, and since
     * followState is true by then, that call unfollows and shows the button as unchecked.
     */
    private void showFollowSnackbar(@androidx.annotation.NonNull SnsUserDetails userDetails) {
        final String message = getString(R.string.sns_broadcast_now_following, userDetails.getFirstName());
        final Snackbar snackbar = Snackbar.make(listener.getChatView(), message, Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.btn_undo, view -> toggleFollow(userDetails));
        snackbar.show();
    }

    /**
     * Reads the state before changing anything, then updates the button, followState and the host
     * at once without waiting for the server. The stub subscriber means results and errors of the
     * follow call are not handled here.
     */
    private void toggleFollow(@androidx.annotation.NonNull SnsUserDetails userDetails) {
        final boolean isFollowing = followState.isTrue();
        final String userId = userDetails.getUser().getObjectId();

        if (isFollowing) {
            followRepository.unfollowUser(userId)
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            String broadcastId = broadcast.getObjectId();

            // The follow is tagged with the source "end_stream_viewer" and the broadcast id; only
            // following, not unfollowing, is logged to analytics.
            followRepository.followUser(userId, "end_stream_viewer", broadcastId)
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());

            analyticsTracker.withBroadcastUserVideo("live_end_broadcast", userDetails, broadcast);
        }
        followButton.setChecked(!isFollowing);
        followState = FollowState.from(!isFollowing);
        // Tells the host the new state together with the broadcast id, so the host's view stays in
        // step with this screen.
        listener.setFollowing(followState.isTrue(), broadcast.getObjectId());
    }

    /**
     * emptySpace is null before onViewCreated and after onDestroyView, so call this only while the
     * view exists.
     */
    public int getEmptySpaceHeight() {
        return emptySpace.getHeight();
    }

    /** The broadcast's diamond total, as shown on this end screen. */
    public int getValue() {
        return sourceId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must be a BroadcastCallbackProvider whose callback is a non-null
        // BroadcastView; otherwise the cast or requireNonNull fails here.
        BroadcastCallback callback = ((BroadcastCallbackProvider) context).getBroadcastCallback();
        Preconditions.requireNonNull(callback);
        this.listener = (BroadcastView) callback;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The follow button only acts while not following, so the button
        // itself never unfollows; unfollowing is reachable only through the snackbar's undo.
        // Missing user details are reported as an exception rather than thrown.
        int i = view.getId();
        if (i == R.id.sns_follow) {
            SnsUserDetails userDetails = broadcast.getUserDetails();
            if (!followState.isTrue()) {
                if (userDetails != null) {
                    toggleFollow(userDetails);
                    showFollowSnackbar(userDetails);
                } else {
                    errorReporter.trackException(new NullPointerException("User details is null. Following is not working!"));
                }
            }
        } else if (i == R.id.sns_profileImg) {
            // Opens the streamer's profile only when user details are present.
            if (broadcast.getUserDetails() != null) {
                profileNavigator.openViewer(getContext(), broadcast.getUserDetails());
            }
        } else if (i == R.id.sns_close_btn) {
            listener.dismissDialogs();
        } else if (i == R.id.sns_nextBroadcastBtn) {
            listener.setChatEnabled(true);
        } else if (i == R.id.sns_views_container || i == R.id.sns_like_container ||
                    i == R.id.sns_diamond_container || i == R.id.sns_favorite_container) {
            // The views, likes, diamonds and favorites containers all just hide the host's loading
            // view.
            listener.hideLoadingView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate executes.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);
        super.onCreate(savedInstanceState);

        // The arguments must hold a BroadcastEndArgs under "args", the key used by
        // createArguments; if they don't, the fragment fails fast.
        BroadcastEndArgs args = BundleUtils.getParcelable(getArguments(), "args");
        Preconditions.requireNonNull(args);

        SnsVideo broadcastFromIntent = this.videoRepository.createBroadcastObject(args.getBroadcastId());

        if (broadcastFromIntent != null) {
            this.broadcast = broadcastFromIntent;
        }

        // Likes go into sourceType and diamonds into sourceId; for example, newInstance(video, 12,
        // 340) leaves sourceType at 12 and getValue returning 340.
        this.sourceType = args.getTotalLikes();
        this.sourceId = args.getTotalDiamonds();
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sns_broadcast_end_header, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment doesn't hold on to a destroyed view tree
        // across a back-stack round trip.
        this.followButton = null;
        emptySpace = null;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach; BroadcastEndLayoutListener checks for null and then skips
        // its work.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the top padding grows by the status bar height so the header
            // content sits below the status bar.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(getResources()),
                    view.getPaddingRight(), view.getPaddingTop());
        }

        // The profile image listener is not set here; bindVideo sets it once the video is known.
        emptySpace = view.findViewById(R.id.sns_end_emptySpace);
        followButton = view.findViewById(R.id.sns_follow);
        followButton.setOnClickListener(this);
        view.findViewById(R.id.sns_close_btn).setOnClickListener(this);
        view.findViewById(R.id.sns_nextBroadcastBtn).setOnClickListener(this);
        view.findViewById(R.id.sns_views_container).setOnClickListener(this);
        view.findViewById(R.id.sns_like_container).setOnClickListener(this);
        view.findViewById(R.id.sns_diamond_container).setOnClickListener(this);


        // Without data the video is read from disk on the scheduler from Schedulers and bound back
        // on the one from AndroidSchedulers. The observer is added with addDisposable so the base
        // fragment can dispose it.
        if (!broadcast.isDataAvailable()) {
            BroadcastEndVideoObserver observer = new BroadcastEndVideoObserver(this);
            this.broadcast.fetchIfNeededFromDisk()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            addDisposable(observer);
        } else {
            bindVideo(this.broadcast);
        }
    }

    /**
     * Runs on the main thread, either directly from onViewCreated or from the observer after the
     * disk load, and replaces broadcast with the given video. getView must be non-null at that
     * point.
     */
    final void bindVideo(@androidx.annotation.NonNull SnsVideo video) {
        this.broadcast = video;

        View view = this.getView();
        ImageView profileImg = view.findViewById(R.id.sns_profileImg);
        profileImg.setOnClickListener(this);
        TextView endMsg = view.findViewById(R.id.sns_end_msg);
        TextView endNameMsg = view.findViewById(R.id.sns_end_name_msg);
        SnsUserDetails userDetails = broadcast.getUserDetails();
        if (userDetails != null) {
            // The profile picture is cached on disk and shows the default profile drawable until
            // it loads.
            imageLoader.loadWithOptions(userDetails.getProfilePicSquare(), profileImg, ImageLoader.ImageOptions
                    .CACHE_DISK.toBuilder()
                    .setPlaceholderRes(R.drawable.sns_ic_default_profile_50)
                    .build());

            endMsg.setText(R.string.sns_the_broadcast_has_ended);
            endNameMsg.setText(userDetails.getFirstName());
            endNameMsg.setVisibility(View.VISIBLE);
        } else {
            // Without user details only the default image and the ended message are shown; the
            // name view keeps the visibility the layout gives it.
            profileImg.setImageResource(R.drawable.sns_ic_default_profile_50);
            endMsg.setText(R.string.sns_the_broadcast_has_ended);
        }

        // Hides the follow button when the user already follows, which is why setFollowState
        // should be called before binding.
        followButton.setVisibility(followState.isTrue() ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.sns_stat_container).setVisibility(View.GONE);
        // A new one-shot listener is added on each bind; it hides the loading view after the next
        // layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new BroadcastEndLayoutListener(this, view));
    }

    /**
     * Only the object id and the two totals are stored; onCreate rebuilds the video from the id
     * through videoRepository.
     */
    public static BroadcastEndFragment newInstance(@androidx.annotation.NonNull SnsVideo video, int totalLikes, int totalDiamonds) {
        final BroadcastEndFragment fragment = new BroadcastEndFragment();

        fragment.setArguments(createArguments(new BroadcastEndArgs(video.getObjectId(),
                totalLikes,
                totalDiamonds)));
        return fragment;
    }

    public static Bundle createArguments(BroadcastEndArgs args) {
        // Capacity 1 fits the single "args" entry, and the key must match the one onCreate reads.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("args", args);
        return bundle;
    }

    public void setFollowState(@androidx.annotation.NonNull FollowState followState) {
        // Only stores the value; the follow button's visibility changes at the next bindVideo, not
        // here.
        this.followState = followState;
    }
}
