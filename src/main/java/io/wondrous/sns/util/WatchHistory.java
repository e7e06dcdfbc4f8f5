/*
 * Decides whether a stream qualifies for one of three favorites-tooltip variants (limited,
 * windowed or expiring) and remembers which streams were watched. Watches are stored in private
 * SharedPreferences as object id mapped to timestamp. Each check first prunes entries older than a
 * day, then rejects ids already stored or a history at its configured maximum size. The variant
 * checks also draw a random percentage against the config's sample rate. The follow-state
 * overloads further require a state that is neither default nor true.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.meetme.util.FollowState;

import io.wondrous.sns.config.FavoritesTooltipConfig;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class WatchHistory {
    private final SharedPreferences prefs;
    private final FavoritesTooltipConfig config;
    private final Random random;
    /**
     * One day: pruneExpired removes any entry whose timestamp plus this value is earlier than now.
     */
    private static long EXPIRY_MS = TimeUnit.DAYS.toMillis(1);


    public WatchHistory(@NonNull Context context, @NonNull FavoritesTooltipConfig config) {
        this.prefs = context.getSharedPreferences("stream_watch_history", Context.MODE_PRIVATE);
        this.config = config;
        this.random = new Random();
    }

    private boolean isExcluded(String objectId) {
        pruneExpired();
        boolean prefsContains = prefs.contains(objectId);
        boolean prefsFull = !canWatchMore();
        // Pruning runs first, so expired ids no longer count as watched and no longer fill the
        // history.
        return prefsFull || prefsContains;
    }

    // ensure that we are below the max watch history size
    private boolean canWatchMore() {
        // Also false when the config is disabled, which makes every id excluded.
        return prefs.getAll().size() < config.getMaxHistorySize() && config.isEnabled();
    }

    private void pruneExpired() {
        final Map<String, ?> history = prefs.getAll();
        final long now = new Date().getTime();
        final SharedPreferences.Editor editor = prefs.edit();

        for (Map.Entry<String, ?> entry : history.entrySet()) {
            // Values are the longs written by recordWatch; a non-numeric value would throw
            // NumberFormatException here.
            long entryExpiry = Long.valueOf(entry.getValue().toString()) + EXPIRY_MS;

            if (entryExpiry < now) {
                editor.remove(entry.getKey());
            }
        }

        // apply updates the in-memory map at once, so the contains and size checks that follow
        // already see the pruned history.
        editor.apply();
    }

    public boolean canWatchLimited(@NonNull FollowState followState, String objectId) {
        return isActionable(followState) && canWatchLimited(objectId);
    }

    public boolean canWatchWindowed(@NonNull FollowState followState, String objectId) {
        return isActionable(followState) && canWatchWindowed(objectId);
    }

    public boolean canWatchExpiring(@NonNull FollowState followState, String objectId) {
        return isActionable(followState) && canWatchExpiring(objectId);
    }


    public boolean canWatchExpiring(String objectId) {

        final int sampleRate = config.getExpiringSampleRate();

        // Sampling comes first, so a random number is drawn on every call, while pruning and the
        // exclusion check run only after sampling passes.
        return passesSample(sampleRate) && config.getExpiryMillis() > 0 && !isExcluded(objectId);
    }


    private boolean passesSample(int sampleRate) {
        // Example: a rate of 30 passes when nextInt(100) returns 0 to 29, about 30% of calls; zero
        // or below never passes, and 100 or more always does.
        return sampleRate > 0 && random.nextInt(100) < sampleRate;
    }

    public boolean canWatchLimited(String objectId) {
        return passesSample(config.getLimitedSampleRate()) && !isExcluded(objectId);
    }

    public void recordWatch(String objectId) {
        long now = System.currentTimeMillis();
        final SharedPreferences.Editor editor = prefs.edit();
        // Overwrites any earlier timestamp for the same id, which restarts its one-day expiry.
        editor.putLong(objectId, now);
        editor.apply();
    }

    public int getMaxWatched() {
        return config.getMaxWatched();
    }

    public int getLimitCount() {
        return config.getLimitCount();
    }
    public long getExpiryMillis() {
        return config.getExpiryMillis();
    }

    public int getWindowCount() {
        return config.getWindowCount();
    }

    public int getMinCount() {
        return config.getMinCount();
    }

    public boolean canWatchWindowed(String objectId) {
        // Windowed also needs a positive maximum watched count in the config.
        return passesSample(config.getWindowedSampleRate()) && config.getMaxWatched() > 0 && !isExcluded(objectId);
    }

    private boolean isActionable(@NonNull FollowState followState) {
        // Actionable only when the follow state is neither the default nor true.
        return !followState.isDefault() && !followState.isTrue();
    }
}
