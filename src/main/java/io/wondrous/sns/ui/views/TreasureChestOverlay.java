/*
 * Shows a full-screen Lottie treasure chest in an application sub-panel window and drives it
 * through three segments: opening (frames up to 24), a looping idle (24 to 50) and a claim (from
 * 50 on). Animation-end callbacks move from opening to idle, and end the claim by passing the
 * stored reward to the listener. While the idle segment runs, one tap inside a horizontal band
 * across the middle of the screen reports onChestTapped. Callers use show, then claim with
 * setReward, and then hide or release; after release, show, claim, hide and setVisibility do
 * nothing.
 */
package io.wondrous.sns.ui.views;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import io.wondrous.sns.resources.DimenRes;

public class TreasureChestOverlay implements Animator.AnimatorListener  {

    /**
     * Full-screen, translucent and not focusable, so key input stays with the window underneath.
     */
    private final WindowManager.LayoutParams layoutParams;

    private LottieAnimationView animationView;
    private WindowManager windowManager;

    /**
     * Names the segment now playing; onAnimationEnd reads it to pick the next step.
     */
    private String currentAnimation = null;

    /**
     * True only from the start of the idle loop until the first accepted tap.
     */
    private boolean touchEnabled;
    /**
     * True from claim() until the claim segment ends, which stops a second claim from restarting
     * the animation.
     */
    private boolean claiming;

    /**
     * Reset on show and reported when the claim ends, so setReward must be called before then.
     */
    private int rewardAmount = 0;

    public Listener listener;

    @SuppressLint("ClickableViewAccessibility")
    public TreasureChestOverlay(@NonNull Context context, Listener listener) {
        this.listener = listener;

        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        animationView = new LottieAnimationView(context);
        animationView.addAnimatorListener(this);
        animationView.setVisibility(View.GONE);

        // getDimension returns a float, which the cast truncates to whole pixels.
        int sidePadding = (int) context.getResources().getDimension(DimenRes.sns_treasure_chest_animation_side_padding);
        animationView.setPadding(sidePadding, 0, sidePadding, 0);

        // Built once from the display size at construction time; later size changes are not picked
        // up.
        final TouchArea touchArea = new TouchArea(
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);

        // Only ACTION_UP inside the band counts, and only while touchEnabled is true. The flag is
        // cleared before the listener runs, so repeat taps are ignored until the idle loop
        // restarts.
        animationView.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // check it's not holding the screen down
                if(this.listener != null && touchEnabled && touchArea.contains(motionEvent.getX(), motionEvent.getY())) {
                    // disallow more taps until we get back to the idle animation
                    touchEnabled = false;
                    this.listener.onChestTapped();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The attached check and the caught IllegalArgumentException both make removing a view the
     * window manager does not hold a silent no-op.
     */
    private void removeFromWindow() {
        if(windowManager == null || animationView == null) return;
        if(ViewCompat.isAttachedToWindow(animationView)) {
            try {
                windowManager.removeView(animationView);
            } catch (IllegalArgumentException e) {
                // View not attached to window manager
            }
        }
    }

    /**
     * A band as wide as the screen and 800 px tall, centred vertically. For a height of 1920, top
     * is 560 and bottom is 1360. Points exactly on an edge are outside.
     */
    private final class TouchArea {
        final int touchRadius = 400;
        private int left, right, top, bottom;

        TouchArea(int width, int height) {
            left = 0;
            top = (height / 2) - touchRadius;
            right = width;
            bottom = (height / 2) + touchRadius;
        }

        public boolean contains(float x, float y) {
            return (x > left && x < right && y > top && y < bottom);
        }
    }

    private void startIdleAnimation() {
        touchEnabled = true;
        playAnimation("animation2");
    }

    public boolean isClaiming() {
        return claiming;
    }

    /**
     * The claim segment runs from frame 50 with an open upper bound.
     */
    public void claim() {
        // ignore taps until the claim animation ends
        if(claiming) return;

        claiming = true;
        playAnimation("animation3");
    }

    /**
     * If adding the view fails, show returns at once, and no animation or callbacks follow.
     */
    public void show() {
        // reset reward amount in case setReward hasn't yet been called
        rewardAmount = 0;

        try {
            windowManager.addView(animationView, layoutParams);
        } catch (Exception e) {
            return;
        }

        animationView.setAnimation("treasurechest-animation.json");

        playAnimation("animation1");
    }

    /**
     * Clears the view's drawable only while a listener is set. The claiming and touchEnabled flags
     * keep their values.
     */
    public void hide() {
        if(animationView != null) animationView.cancelAnimation();
        if(listener != null && animationView != null) animationView.setImageDrawable(null);

        removeFromWindow();
    }

    /**
     * The repeat count is reset to 0 each time, so only the idle segment loops. A name that
     * matches no case keeps the previous frame bounds and still plays.
     */
    private synchronized void playAnimation(@NonNull String type) {

        if(animationView == null) return;

        currentAnimation = type;
        animationView.setRepeatCount(0);

        switch (currentAnimation) {
            case "animation1":
                // opening
                animationView.setProgress(0);
                animationView.setMaxFrame(24);
                break;
            case "animation2":
                // idle
                animationView.setMinAndMaxFrame(24, 50);
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                break;
            case "animation3":
                // claiming
                animationView.setMinAndMaxFrame(50, Integer.MAX_VALUE);
                break;
        }

        animationView.playAnimation();
    }

    public void setReward(int amount) {
        rewardAmount = amount;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Ignore
    }

    /**
     * Opening leads to idle, and the end of the claim reports the reward. The idle segment repeats
     * forever, so it does not end here on its own.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if ("animation1".equals(currentAnimation)) {
            // --> idle
            startIdleAnimation();
        } else if ("animation3".equals(currentAnimation)) {
            // claim action done, we now have reward
            claiming = false;
            if(listener != null) listener.onRewardClaimed(rewardAmount);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Ignore
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Ignore
    }

    /**
     * Changes only the animation view, not the window it sits in.
     */
    public void setVisibility(int visibility) {
        if(animationView != null) animationView.setVisibility(visibility);
    }

    /**
     * Cancels and detaches the view, then drops every reference, including the window token in the
     * layout params.
     */
    public void release() {
        if(animationView != null) {
            animationView.cancelAnimation();
            removeFromWindow();
        }

        windowManager = null;
        animationView = null;
        listener = null;
        layoutParams.token = null;
    }

    public interface Listener {
        void onChestTapped();
        void onRewardClaimed(int reward);
    }

}
