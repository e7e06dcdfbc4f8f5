package io.wondrous.sns;

import android.os.Bundle;
import android.os.CountDownTimer;

import io.wondrous.sns.analytics.AnalyticsEvent;

/**
 * Watches the favorite prompt while it is up: a favorite made in that time is logged once, with
 * the prompt's trigger.
 */
class FavoritePromptTimer extends CountDownTimer {

    final LiveBroadcastActivity host;
    final Bundle data;
    final String trigger;

    FavoritePromptTimer(LiveBroadcastActivity host, long millisInFuture, long countDownInterval, Bundle data, String trigger) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.data = data;
        this.trigger = trigger;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        BroadcastFragment fragment = host.getBroadcastFragment();
        // The fragment may be gone while the prompt is up. The follow state is polled on every
        // tick until it turns true.
        if (fragment != null && fragment.getFollowState().isTrue()) {
            host.eventLogger.track(AnalyticsEvent.FAVORITED_AFTER_PROMPT, data);
            // Cancelling stops further ticks, so the event is logged at most once per prompt.
            cancel();
        }
    }

    /**
     * Nothing is logged if no favorite came before time ran out.
     */
    @Override
    public void onFinish() {
    }
}
