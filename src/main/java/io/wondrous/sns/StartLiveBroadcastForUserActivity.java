package io.wondrous.sns;

import com.meetme.util.android.Preconditions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.wondrous.sns.base.BaseActivity2;
import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

import javax.inject.Inject;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the live video for a given user. We start with
 * the parse broadcast id, then, in onResume, we attempt to find
 * the currently active broadcast for the given user (if any).
 */
public class StartLiveBroadcastForUserActivity extends BaseActivity2 {
    /**
     * Optional source, passed on to the broadcast intent
     */
    private String source;

    /**
     * Broadcast id, always required
     */
    String parseBroadcastId;

    /**
     * Optional user id for this video.
     * When set, the currently active broadcast (if any) for this user is preferred
     */
    private String userId;

    String tag = StartLiveBroadcastForUserActivity.class.getName();

    @Inject
    BaseHostAppConfig config;

    @Inject
    VideoRepository videoRepository;

    private View broadcast;

    private void loadLatestBroadcast() {
        if (userId != null) {
            addDisposable(videoRepository.getActiveBroadcastByUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LatestBroadcastConsumer(this)));
        } else {
            // If we don't have a user id, fallback to the last broadcast id
            startBroadcast(parseBroadcastId);
        }
    }

    /**
     * Used when the lookup fails or returns nothing.
     */
    final void fallbackToLastBroadcast() {
        if (config.isLoggingEnabled()) {
            Log.v(tag, "Falling back to starting last known broadcast.");
        }
        startBroadcast(parseBroadcastId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SnsLiveResolver.resolveSnsLive(this).inject(this);

        Intent intent = getIntent();
        // The broadcast id is required; a missing extra stops onCreate.
        String parseBroadcastId = intent.getStringExtra("parse_broadcast_id");
        Preconditions.requireNonNull(parseBroadcastId, "Missing parseBroadcastId");
        this.parseBroadcastId = parseBroadcastId;
        userId = intent.getStringExtra("parse_user_id");
        source = intent.getStringExtra("source");

        setContentView(LayoutRes.sns_activity_start_live_broadcast_for_user);
        broadcast = findViewById(ViewIds.broadcastContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen looks up the user's current broadcast
        // again.
        loadLatestBroadcast();
    }

    void startBroadcast(String parseBroadcastId) {
        if (config.isLoggingEnabled()) {
            Log.v(tag, "Loading the video with id=" + parseBroadcastId);
        }
        BroadcastIntentBuilder builder = new BroadcastIntentBuilder(this, config);
        builder.setBroadcastId(parseBroadcastId);
        builder.setSource(source);
        Intent intent = builder.getIntent();
        // All of the incoming extras are copied onto the new intent, and values with the same keys
        // overwrite the builder's own.
        if (getIntent() != null) {
            intent.putExtras(getIntent());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Waits 500 ms, then opens the broadcast with no transition and closes this screen.
        broadcast.postDelayed(() -> {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }, 500);
    }
}
