/*
 * Timer whose every tick asks SnsChatShoutoutsView to show its next pending shoutout; onFinish
 * does nothing, because the owning view cancels the timer once the queue empties.
 */
package io.wondrous.sns.chat.ui.views;

import android.os.CountDownTimer;

class ShoutoutTimer extends CountDownTimer {

    final SnsChatShoutoutsView shoutoutsView;

    ShoutoutTimer(SnsChatShoutoutsView shoutoutsView, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.shoutoutsView = shoutoutsView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        shoutoutsView.showNextMessage();
    }

    @Override
    public void onFinish() {

    }
}
