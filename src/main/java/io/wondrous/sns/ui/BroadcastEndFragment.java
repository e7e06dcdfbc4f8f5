/*
 * Shows the end-of-broadcast summary: the host's profile images, viewer and gift counts, a viewers
 * list and how long the stream lasted. newInstance packs the broadcast id, totals and timeout flag
 * into arguments. onCreate injects dependencies, and onViewCreated binds the views and calls
 * loadFromArguments. That rebuilds the video through the repository and hands it to populate. When
 * the video or its user details are not yet loaded, populate starts an async fetch, passes the
 * same totals to an observer and returns early; otherwise it fills every view on the main thread.
 */
package io.wondrous.sns.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

import javax.inject.Inject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BroadcastEndFragment extends BaseFragment2 {

    @Inject
    BaseHostAppConfig settings;
    @Inject
    BackPressHandler viewSession;
    @Inject
    ImageLoader imageLoader;

    @Inject
    EventListenerAdapter analytics;

    @Inject
    VideoRepository videoRepository;

    ImageButton closeButton;
    SnsStreamStatsView viewsStats;
    SnsStreamStatsView likeStats;
    SnsStreamStatsView diamondStats;
    SnsStreamStatsView favoriteStats;
    TextView endMessage;
    TextView errorMessage;
    ImageView loadingBackground;
    BroadcastViewersFragment viewersFragment;
    ImageView profileImage;
    SnsVideo video;

    public BroadcastEndFragment() {

    }

    /**
     * Must run after onViewCreated has bound the views, because it writes to them directly. The
     * two early returns keep any view from being filled from an unloaded video.
     */
    final void populate(@NonNull SnsVideo video, int totalLikes, int totalDiamonds, int totalFavorites, boolean timedOut) {
        this.video = video;

        // Fetches from disk on the IO scheduler and delivers on the main thread. The observer is
        // registered with addDisposable so the subscription is tracked with the fragment.
        if (!this.video.isDataAvailable()) {
            VideoLoadObserver videoObserver = new VideoLoadObserver(this, totalLikes, totalDiamonds, totalFavorites, timedOut);
            this.video.fetchIfNeededFromDisk()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(videoObserver);
            addDisposable(videoObserver);
            return;
        }

        // Video data is present but the broadcaster's details are not, so these are fetched the
        // same way, again carrying the counts and timeout flag along.
        if (!this.video.getUserDetails().isDataAvailable()) {
            UserDetailsLoadObserver detailsObserver = new UserDetailsLoadObserver(this, totalLikes, totalDiamonds, totalFavorites, timedOut);
            this.video.getUserDetails().fetchIfNeeded()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(detailsObserver);
            addDisposable(detailsObserver);
            return;
        }

        imageLoader.loadInto(this.video.getUserDetails().getProfilePicLarge(), loadingBackground);
        imageLoader.loadWithOptions(this.video.getUserDetails().getProfilePicSquare(), profileImage, ImageLoader.ImageOptions.CACHE_DISK);

        closeButton.setOnClickListener(new FinishActivityClickListener(this));
        // When timedOut is true an error line is shown, with the extra string passed into the
        // formatted resource. Otherwise errorMessage keeps its layout visibility.
        if (timedOut) {
            errorMessage.setText(getString(R.string.sns_broadcast_end_error, "\uD83D\uDE1E"));
            errorMessage.setVisibility(View.VISIBLE);
        }

        int viewersCount = this.video.getTotalViewers();
        // Stats appear only if someone watched. Only one of favourites or likes is shown: with
        // totalFavorites=0 and totalLikes=12, the like stat shows 12. The diamond count is set
        // even when onViewCreated hid its container, and it stays hidden because nothing here
        // makes it visible.
        if (viewersCount > 0) {
            viewsStats.setStatCount(viewersCount);
            diamondStats.setStatCount(totalDiamonds);
            if (totalFavorites > 0) {
                favoriteStats.setStatCount(totalFavorites);
                favoriteStats.setVisibility(View.VISIBLE);
            } else {
                likeStats.setStatCount(totalLikes);
                likeStats.setVisibility(View.VISIBLE);
            }
            viewersFragment.setupBroadcast(this.video, true, true, -1);
            viewersFragment.reloadViewers();
        } else {
            // With zero viewers, the whole stat row and the embedded viewers list are removed from
            // the layout.
            getView().findViewById(R.id.sns_stat_container).setVisibility(View.GONE);
            viewersFragment.getView().setVisibility(View.GONE);
        }

        // Index 0 holds hours and index 1 minutes. For example, 1h 5m joins both plurals through
        // sns_duration_format, 2h 0m uses only the hours plural, 0h 7m uses the minutes plural,
        // and 0h 0m falls back to the less-than-a-minute text.
        int[] videoAgeParts = BroadcastUtils2.getVideoAgeParts(video);
        int hours = videoAgeParts[0];
        int minutes = videoAgeParts[1];
        Resources res = getResources();
        String duration;
        if (hours > 0) {
            duration = res.getQuantityString(R.plurals.sns_duration_hours, hours, hours);
            if (minutes > 0) {
                String minutesString = res.getQuantityString(R.plurals.sns_duration_minutes, minutes, minutes);
                duration = res.getString(R.string.sns_duration_format, duration, minutesString);
            }
        } else if (minutes > 0) {
            duration = res.getQuantityString(R.plurals.sns_duration_minutes, minutes, minutes);
        } else {
            duration = res.getString(R.string.sns_duration_less_than_minute);
        }

        endMessage.setText(getString(R.string.sns_stream_duration, duration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so every @Inject field is set before the
        // lifecycle continues; viewSession is used right after.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
        super.onCreate(savedInstanceState);
        viewSession.setRefreshRequested(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_broadcast_end, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeButton = null;
        viewsStats = null;
        likeStats = null;
        diamondStats = null;
        endMessage = null;
        errorMessage = null;
        viewersFragment = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View references are captured here because populate, which runs at the end of this
        // method, writes to them.
        viewsStats = view.findViewById(R.id.sns_views_container);
        likeStats = view.findViewById(R.id.sns_like_container);
        diamondStats = view.findViewById(R.id.sns_diamond_container);
        favoriteStats = view.findViewById(R.id.sns_favorite_container);
        endMessage = view.findViewById(R.id.sns_end_msg);
        errorMessage = view.findViewById(R.id.errorMsg);
        loadingBackground = view.findViewById(R.id.sns_loadingBg);
        closeButton = view.findViewById(R.id.sns_close_btn);
        // The viewers list is a child fragment declared in the layout, so it is looked up through
        // the child fragment manager rather than findViewById.
        viewersFragment = (BroadcastViewersFragment) getChildFragmentManager().findFragmentById(R.id.sns_viewers_fragment);
        profileImage = view.findViewById(R.id.sns_profileImg);

        view.findViewById(R.id.sns_button_container).setVisibility(View.GONE);
        view.findViewById(R.id.sns_end_emptySpace).setVisibility(View.GONE);

        // On Lollipop and later, the translucent status and navigation bar flags are cleared so
        // the window no longer draws behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity()
                   .getWindow()
                   .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (!settings.getNavigator().isDiamondsEnabled()) {
            view.findViewById(R.id.sns_diamond_container).setVisibility(View.GONE);
        }

        loadFromArguments(getArguments());
    }

    /**
     * The five argument keys must match the ones read back in loadFromArguments, including the
     * singular "total_favorite". The Bundle is sized for exactly these five entries.
     */
    public static BroadcastEndFragment newInstance(@NonNull SnsVideo video, int totalLikes, int totalDiamonds, int totalFavorites, boolean timedOut) {
        BroadcastEndFragment fragment = new BroadcastEndFragment();
        Bundle args = new Bundle(5);
        args.putString("broadcast_id", video.getObjectId());
        args.putBoolean("timed_out", timedOut);
        args.putInt("total_likes", totalLikes);
        args.putInt("total_diamonds", totalDiamonds);
        args.putInt("total_favorite", totalFavorites);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts default to 0 and timedOut to false. If there are no arguments, or the repository
     * returns no broadcast object, the activity is finished instead of populating the screen.
     */
    private void loadFromArguments(Bundle args) {
        int totalLikes = 0;
        int totalDiamonds = 0;
        int totalFavorites = 0;

        SnsVideo video = null;
        boolean timedOut = false;
        if (args != null) {
            video = videoRepository.createBroadcastObject(args.getString("broadcast_id"));
            timedOut = args.getBoolean("timed_out", false);

            totalLikes = args.getInt("total_likes");
            totalDiamonds = args.getInt("total_diamonds");
            totalFavorites = args.getInt("total_favorite");
        }

        if (video == null) {
            getActivity().finish();
        } else {
            populate(video, totalLikes, totalDiamonds, totalFavorites, timedOut);
        }
    }
}
