/*
 * Animates icons that rise from the bottom of the view, kept in two lists, near and far, each
 * drawn with its own tinted copy of one drawable. addHearts creates Heart objects sized to the
 * current view, and onLayout passes later size changes to them. onDraw moves and draws each live
 * heart by one step, removes finished ones, and requests another frame while either list held
 * hearts at the start of the pass. A heart restarts at the bottom when it reaches the top, unless
 * fadeOut is set, for example by stopHearts, in which case it finishes and is removed in that same
 * pass.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.meetme.util.android.resources.DrawableRes;
import com.meetme.util.android.resources.StyleableRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import androidx.appcompat.content.res.AppCompatResources;

public class HeartView extends View {

    /**
     * Near and far lists are synchronized wrappers; the expired lists are scratch buffers used
     * only inside onDraw and emptied after each pass.
     */
    private final List<Heart> nearHearts = Collections.synchronizedList(new ArrayList<Heart>());
    private final List<Heart> expiredNearHearts = new ArrayList<>();
    private final List<Heart> farHearts = Collections.synchronizedList(new ArrayList<Heart>());
    private final List<Heart> expiredFarHearts = new ArrayList<>();
    private Drawable nearIcon;
    private Drawable farIcon;
    private int maxHearts = 20;
    private static final int DEFAULT_NEAR_COLOR = Color.argb(255, 75, 0, 130);

    public HeartView(Context context) {
        this(context, null, 0);
    }

    public HeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // let touches pass through to the views below
        setClickable(false);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.HeartView);
        // Defaults are the library like icon, at most 20 hearts, near tint opaque RGB(75, 0, 130)
        // and far tint red.
        final int drawable = a.getResourceId(StyleableRes.HeartView_hv_icon, DrawableRes.bc_ic_like);
        maxHearts = a.getInt(StyleableRes.HeartView_hv_maxHearts, 20);

        final int nearColor = a.getColor(StyleableRes.HeartView_hv_nearColor, DEFAULT_NEAR_COLOR);
        final int farColor = a.getColor(StyleableRes.HeartView_hv_farColor, Color.RED);

        // mutate gives each copy its own state, so the near and far color filters do not carry
        // over to each other or to other users of the same resource.
        nearIcon = AppCompatResources.getDrawable(getContext(), drawable).mutate();
        nearIcon.setColorFilter(new PorterDuffColorFilter(nearColor, PorterDuff.Mode.SRC_IN));

        farIcon = AppCompatResources.getDrawable(getContext(), drawable).mutate();
        farIcon.setColorFilter(new PorterDuffColorFilter(farColor, PorterDuff.Mode.SRC_IN));

        a.recycle();
    }

    public void addHearts(int quantity, boolean fadeOut, boolean isNear) {
        // The limit is compared once against the current count, so a whole batch of quantity
        // hearts is added whenever the list is below maxHearts at the start.
        if (isNear && nearHearts.size() < maxHearts) {
            for (int i = 0; i < quantity; i++) {
                // Each Heart randomizes its position in its constructor with a zero view size;
                // setViewSize then sees a changed size and places it again within the real height
                // and width.
                Heart heart = new Heart(this, fadeOut, nearIcon);
                heart.setViewSize(getHeight(), getWidth());
                nearHearts.add(heart);
            }
        }else if ( !isNear && farHearts.size() < maxHearts){
            for (int i = 0; i < quantity; i++) {
                Heart heart = new Heart(this, fadeOut, farIcon);
                heart.setViewSize(getHeight(), getWidth());
                farHearts.add(heart);
            }
        }

        // This starts the frame loop; onDraw keeps invalidating while hearts remain.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Every heart receives the new size, but Heart.setViewSize only repositions it when the
        // size really changed.
        int height = getHeight();
        int width = getWidth();
        // Both near and far hearts get the new size here.
        for (Heart h : nearHearts) {
            h.setViewSize(height, width);
        }
        for (Heart h : farHearts) {
            h.setViewSize(height, width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // hasHearts is sampled before finished hearts are removed, so one more frame is requested
        // after the last one ends; that frame finds both lists empty and stops the loop.
        boolean hasHearts = false;

        if ( nearHearts.size() > 0 || farHearts.size() > 0 ){
            hasHearts = true;
        }

        for (Heart h : nearHearts) {
            if (!h.finished) {
                h.draw(canvas);
            }
            // finished is checked again after drawing because the draw call itself can set it when
            // the heart reaches the top.
            if (h.finished) {
                expiredNearHearts.add(h);
            }
        }

        for (Heart h : farHearts) {
            if (!h.finished) {
                h.draw(canvas);
            }
            if (h.finished) {
                expiredFarHearts.add(h);
            }
        }

        // clean out dead hearts
        nearHearts.removeAll(expiredNearHearts);
        expiredNearHearts.clear();
        farHearts.removeAll(expiredFarHearts);
        expiredFarHearts.clear();

        if ( hasHearts )
            invalidate();
    }

    public int getMaxHearts() {
        return maxHearts;
    }

    /**
     * Only hearts added later use the new icon, and it gets no tint here; existing hearts keep
     * their drawable.
     */
    public void setFarIcon(Drawable farIcon) {
        this.farIcon = farIcon;
    }

    public void setMaxHearts(int maxHearts) {
        this.maxHearts = maxHearts;
    }

    public void setNearIcon(Drawable nearIcon) {
        this.nearIcon = nearIcon;
    }

    public void stopHearts() {
        stopHearts(false);
    }

    /**
     * With fadeOut set, each heart ends the next time it reaches the top instead of restarting;
     * passing clear removes them all at once.
     */
    public void stopHearts(boolean clear) {
        for (Heart h : nearHearts) {
            h.fadeOut = true;
        }

        for (Heart h : farHearts){
            h.fadeOut = true;
        }

        if (clear){
            farHearts.clear();
            nearHearts.clear();
        }
    }

    public static class Heart {
        /**
         * Enumeration of predefined floats representing different speeds
         */
        enum Speed {
            SNAIL(1F),
            LIGHT(4F),
            RIDICULOUS(6F),
            LUDICROUS(8F),
            PLAID(10F);

            final float speed;

            Speed(float value) {
                speed = value;
            }

            /**
             * nextInt(10) yields 0 to 9: 0 to 4 give LIGHT, 5 and 6 RIDICULOUS, 7 and 8 LUDICROUS,
             * and 9 PLAID.
             */
            static Speed Random() {
                float num = new Random().nextInt((int) PLAID.speed);
                if (num <= LIGHT.speed) {
                    return LIGHT;
                } else if (num <= RIDICULOUS.speed) {
                    return RIDICULOUS;
                } else if (num <= LUDICROUS.speed) {
                    return LUDICROUS;
                }

                return PLAID;
            }
        }

        /**
         * Current x position
         */
        private float x = 0;
        /**
         * Current y position
         */
        private float y = 0;

        /**
         * Current rotation
         */
        private float rotation;

        /**
         * Current translation speed
         */
        private Speed speed;

        /**
         * Current opacity from 0-255
         */
        private float alpha = 255;

        /**
         * Flags determining if this heart's animation has completed
         */
        private boolean finished = false;

        /**
         * Flags determining if the hearts should fade out or instead recycle
         */
        private boolean fadeOut = true;

        private Random random = new Random();

        private final Drawable.Callback callback = new HandlerDrawableCallback(this);
        /**
         * The view's Handler, read at construction; HandlerDrawableCallback posts this heart's
         * drawable frames on it.
         */
        final Handler handler;

        private Drawable drawable;
        private int viewHeight;
        private int viewWidth;
        private int boundsWidth;
        private int boundsHeight;

        Heart(@NonNull View view, boolean fadeOut, Drawable icon) {
            handler = view.getHandler();
            drawable = icon;
            // Bounds stay at the origin; draw places the icon by translating and rotating the
            // canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setCallback(callback);
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }

            // randomizeMotion runs first because randomizeX and resetVerticalPosition both read
            // the rotated bounds it computes.
            randomizeMotion();
            randomizeX();
            resetVerticalPosition();

            this.fadeOut = fadeOut;
        }


        private void randomizeX() {
            // Example: icon 40 wide, rotated bounds 50, view 400 gives an x from 10 to 350
            // inclusive.
            x = randomBetween(boundsWidth - drawable.getIntrinsicWidth(), viewWidth - boundsWidth);
        }

        private void resetVerticalPosition() {
            // perp is the extra height the rotation adds. The start y is view height minus icon
            // height, moved down by perp for a negative rotation or up by half of it for a
            // positive one: view 800, icon 40, bounds 55 give 760, then 775 or 753.
            int perp = boundsHeight - drawable.getIntrinsicHeight();
            y = viewHeight - drawable.getIntrinsicHeight();
            if (rotation < 0) {
                y += perp;
            } else if (rotation > 0) {
                y -= (perp / 2);
            }

            // The second argument restarts the drawable's animation, if it has one, each time the
            // heart starts again.
            drawable.setVisible(true, true);
        }

        void setViewSize(int height, int width) {
            final boolean changed = (height != viewHeight || width != viewWidth);

            viewHeight = height;
            viewWidth = width;

            if (changed) {
                randomizeX();
                resetVerticalPosition();
            }
        }

        private int randomBetween(int low, int high) {
            // Both ends are inclusive: Math.random in [0, 1) times the range size plus one,
            // truncated, gives low to high.
            return (int) (Math.random() * (high - low + 1)) + low;
        }

        public void draw(@NonNull Canvas canvas) {
            // Once within one icon height of the top, the heart either ends or gets a new
            // rotation, speed and start position and rises again.
            if (y <= drawable.getIntrinsicHeight()) {
                if (fadeOut) {
                    finished = true;
                    drawable.setVisible(false, true);
                } else {
                    randomizeMotion();
                    resetVerticalPosition();
                    randomizeX();
                }
            }
            y -= speed.speed;
            // Equals 255 * y / viewHeight, so the icon fades as it rises: y 400 in an 800-high
            // view gives 127.5, set as 127.
            alpha = 255 / ((float) viewHeight / y);

            // Saving and restoring the canvas keeps this heart's translation and rotation from
            // applying to the next heart drawn.
            int save = canvas.save();

            canvas.translate(x, y);
            canvas.rotate(rotation);

            drawable.setAlpha((int) alpha);
            drawable.draw(canvas);

            canvas.restoreToCount(save);
        }

        private void randomizeMotion() {
            // rot = random between -45 and 45
            rotation = (random.nextInt(91) - 45);
            double rotationInRadians = Math.toRadians(rotation);
            speed = Speed.Random();


            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();

            // These are the axis-aligned bounds of the rotated icon; a 40 by 40 icon at 45 degrees
            // gives ceil(56.57) = 57 each way.
            boundsWidth = (int) Math.ceil(Math.abs(Math.cos(rotationInRadians)) * dw
                    + Math.abs(Math.sin(rotationInRadians)) * dh);
            boundsHeight = (int) Math.ceil(Math.abs(Math.sin(rotationInRadians)) * dw
                    + Math.abs(Math.cos(rotationInRadians)) * dh);
        }
    }
}
