/*
 * Plays a pop-up "+N" count on a TextView: the count fades and scales in, then shrinks, fades out
 * and drifts up. The AnimatorSet is built on the first showIncrement and reused, so each later
 * call cancels any running animation and restarts it with the new text. reset cancels the set and
 * drops both view references.
 */
package io.wondrous.sns.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.Locale;

public class PlusCountAnimator {

    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    private TextView scoreView;
    private TextView countView;
    private AnimatorSet animatorSet;

    public PlusCountAnimator(@NonNull TextView numberView, @NonNull TextView countView) {
        this.scoreView = numberView;
        this.countView = countView;
    }

    public void reset() {
        scoreView = null;
        countView = null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = null;
    }

    public void showIncrement(int count) {
        // Formats with the default locale, so 1500 shows as "+1,500 " with a trailing space in an
        // English locale.
        String score = "+" + numberFormat.format(count) + " ";
        // show the number view with a pop-up animation and add the new amount

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(countView, "scaleY", 0, 1f).setDuration(1000);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(countView, "scaleX", 0, 1f).setDuration(1000);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(countView, "alpha", 0, 1f).setDuration(500);

            ObjectAnimator translateY = ObjectAnimator.ofFloat(countView, "translationY", 0, -1f).setDuration(1000);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(countView, "scaleY", 1f, .2f).setDuration(1000);
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(countView, "scaleX", 1f, .2f).setDuration(1000);
            ObjectAnimator alphaDown = ObjectAnimator.ofFloat(countView, "alpha", 1f, 0).setDuration(500);

            // Phase one runs from the start: alpha goes from 0 to 1 over 500 ms and both scales go
            // from 0 to 1 over 1000 ms.
            animatorSet.play(alpha)
                    .with(scaleX)
                    .with(scaleY);

            // Phase two starts 1000 ms in: both scales drop to 0.2 and translationY moves to -1 px
            // over 1000 ms, while alpha falls to 0 over 500 ms.
            animatorSet.play(translateY)
                    .after(1000)
                    .with(scaleXDown)
                    .with(scaleYDown)
                    .with(alphaDown);
        } else {
            animatorSet.cancel();
        }
        countView.setVisibility(View.VISIBLE);
        countView.setText(score);
        animatorSet.start();
    }
}
