/*
 * Animates tinted heart bitmaps rising from the bottom of the view in two independent layers, near
 * and far, each with its own color and list. addHearts creates hearts, onDraw advances, draws and
 * prunes them, then invalidates itself, so frames keep coming while hearts exist. onLayout pushes
 * the view size into every heart, and stopHearts marks hearts removable so they drop out at the
 * top instead of recycling to the bottom. The lists are shared between these calls; the removal
 * lists are scratch space used only within one onDraw.
 */
package com.meetme.broadcast.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.meetme.broadcast.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HeartView extends View {
    /**
     * Opaque default near color, used when the hv_nearColor attribute is absent.
     */
    private static final int PURPLE = Color.argb(255, 75, 0, 130);

    private final List<Heart> mNearHearts = Collections.synchronizedList(new
            ArrayList<Heart>());
    /**
     * Removals are collected here during iteration and applied afterwards, since removing inside a
     * for-each loop would throw ConcurrentModificationException.
     */
    private final List<Heart> mNearToRemove = new ArrayList<>();
    private final List<Heart> mFarHearts = Collections.synchronizedList(new
            ArrayList<Heart>());
    private final List<Heart> mFarToRemove = new ArrayList<>();

    private int mMaxHearts = 20;
    private Resources mResources;
    private int mNearColor;
    private int mFarColor;

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(false);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mResources = getResources();

        final TypedArray a;
        a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartView);

        mMaxHearts = a.getInt(R.styleable.HeartView_hv_maxHearts, 20);
        mNearColor = a.getColor(R.styleable.HeartView_hv_nearColor, PURPLE);
        // Default far color is opaque red in ARGB form.
        mFarColor = a.getColor(R.styleable.HeartView_hv_farColor, 0xFFFF0000);

        a.recycle();
    }

    public void addHearts(int number, boolean canRemove, boolean nearHearts) {
        // The cap is checked once, before the loop, so one batch can pass it: with max 20, 19 near
        // hearts and number 5, the near list grows to 24.
        boolean addHearts = nearHearts && mNearHearts.size() < mMaxHearts ||
                !nearHearts && mFarHearts.size() < mMaxHearts;

        if (addHearts) {
            for (int i = 0; i < number; i++) {
                Heart heart = new Heart(mResources, nearHearts? mNearColor : mFarColor, canRemove);
                // Before the first layout the view size is 0, so these hearts are placed again
                // when onLayout calls setDimensions with the real size.
                heart.setDimensions(getHeight(), getWidth());
                if (nearHearts) {
                    mNearHearts.add(heart);
                } else {
                    mFarHearts.add(heart);
                }
            }
        }

        invalidate();
    }

    public int getMaxHearts() {
        return mMaxHearts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Near hearts are drawn before far ones, so far hearts paint over near ones.
        for (Heart heart : mNearHearts) {
            // Only draw the ones that are not off screen
            if (!heart.mOffScreen) {
                heart.onDraw(canvas);
            }
            // checked the separately so we don't draw those that are off screen this time around
            if (heart.mOffScreen) {
                mNearToRemove.add(heart);
            }
        }
        for (Heart heart : mFarHearts) {
            // Only draw the ones that are not off screen
            if (!heart.mOffScreen) {
                heart.onDraw(canvas);
            }
            // checked the separately so we don't draw those that are off screen this time around
            if (heart.mOffScreen) {
                mFarToRemove.add(heart);
            }
        }
        // Pruning happens after both loops; a heart marked off-screen during this frame was still
        // drawn once.
        mNearHearts.removeAll(mNearToRemove);
        mNearToRemove.clear();
        mFarHearts.removeAll(mFarToRemove);
        mFarToRemove.clear();

        // Requesting another frame from onDraw drives the animation; each heart moves a fixed
        // number of pixels per frame, so its pace follows the frame rate.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setDimensions repositions a heart only when the size actually changed.
        final int height = getHeight();
        final int width = getWidth();
        // Both near and far hearts are resized here.
        for (Heart heart : mNearHearts) {
            heart.setDimensions(height, width);
        }
        for (Heart heart : mFarHearts) {
            heart.setDimensions(height, width);
        }
    }

    public void setMaxHearts(int maxHearts) {
        // Affects only later addHearts calls; hearts already in the lists are not trimmed.
        mMaxHearts = maxHearts;
    }

    public void stopHearts() {
        stopHearts(false);
    }

    /**
     * With now false, hearts finish rising and are flagged off-screen at the top; with now true,
     * both lists are emptied, so the next frame draws nothing.
     */
    public void stopHearts(boolean now) {
        // Let the hearts know that they can be removed once they go off screen
        for (Heart heart : mNearHearts) {
            heart.mCanRemove = true;
        }
        for (Heart heart : mFarHearts) {
            heart.mCanRemove = true;
        }
        if (now) {
            // Clear the lists now
            mFarHearts.clear();
            mNearHearts.clear();
        }
    }

    private static class Heart {
        /**
         * mX and mY are the translation applied after rotating the bitmap about its top-left
         * corner.
         */
        private float mX = 0;   //X Location
        private float mY = 0;   //Y Location
        private float mAngle; // heart rotation angle
        private Speed mSpeed; // speed of the heart animation
        private float mAlpha = 255;    //Opacity
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // Holds configuration info for drawing heart
        private final Matrix matrix = new Matrix(); // Holds all of the positioning data for the drawing
        private int mCanvasHeight;
        private int mCanvasWidth;
        private boolean mOffScreen = false; //Let's us know when to drop off
        private boolean mCanRemove = true;  //Again for dropping off, duh.
        private int mBitmapBoundingBoxWidth;
        private int mBitmapBoundingBoxHeight;
        private Bitmap mBitmap;
        private Random mRandom = new Random();

        /**
         * Each value is the number of pixels a heart rises per frame.
         */
        enum Speed {
            LIGHT(4),
            RIDICULOUS(6),
            LUDICROUS(8),
            PLAID(10);

            float speed;

            Speed(float speed) {
                this.speed = speed;
            }

            static Speed Random() {
                // nextInt(10) gives 0 to 9: 0 to 4 pick LIGHT (half of draws), 5 to 6 RIDICULOUS,
                // 7 to 8 LUDICROUS, and only 9 PLAID.
                int i = new Random().nextInt((int) PLAID.speed);
                if (i <= LIGHT.speed) {
                    return LIGHT;
                } else if (i <= RIDICULOUS.speed) {
                    return RIDICULOUS;
                } else if (i <= LUDICROUS.speed) {
                    return LUDICROUS;
                } else {
                    return PLAID;
                }
            }
        }

        /**
         * Angle and bounding box must be set before positioning, because both move methods read
         * them.
         */
        Heart(@NonNull Resources resources, int color, boolean canRemove) {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_broadcast_heart);
            mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            //setColorFilter(Filter filter) to allows you to set the transparency / colour
            generateRandomHeartAngleAndSpeed();
            moveHeartToRandomHorizontalPosition();
            moveHeartToBottomOfCanvas();
            mCanRemove = canRemove;
        }

        private void generateRandomHeartAngleAndSpeed() {
            // nextInt(91) gives 0 to 90, so the angle ranges from -45 to 45 degrees.
            mAngle = mRandom.nextInt(91) - 45f;
            final double radianAngle = Math.toRadians(mAngle);
            mSpeed = Speed.Random();

            final int bitmapWidth = mBitmap.getWidth();
            final int bitmapHeight = mBitmap.getHeight();
            // Axis-aligned size of the rotated bitmap: a 100 by 100 bitmap at 45 degrees gives
            // 100·0.707 + 100·0.707 = 141.4, ceiled to 142.
            mBitmapBoundingBoxWidth = (int) Math.ceil(bitmapWidth * Math.abs(Math.cos(radianAngle)) +
                    bitmapHeight * Math.abs(Math.sin(radianAngle)));
            mBitmapBoundingBoxHeight = (int) Math.ceil(bitmapWidth * Math.abs(Math.sin(radianAngle)) +
                    bitmapHeight * Math.abs(Math.cos(radianAngle)));
        }

        private void moveHeartToBottomOfCanvas() {
            // Starts one bitmap height above the bottom; negative angles shift down by the
            // rotation's extra height, positive ones up by half of it.
            int diff = mBitmapBoundingBoxHeight - mBitmap.getHeight();
            mY = mCanvasHeight - mBitmap.getHeight();
            if (mAngle < 0) {
                mY += diff;
            } else if (mAngle > 0) {
                mY -= diff / 2;
            }
        }

        private void moveHeartToRandomHorizontalPosition() {
            // For a 1080-wide canvas and a 100-wide bitmap at 45 degrees (box 142), x is drawn
            // from 42 to 1009.
            mX = randomWithinRangeInclusive(mBitmapBoundingBoxWidth - mBitmap.getWidth(),
                    mCanvasWidth - mBitmapBoundingBoxWidth / 2);
        }

        private int randomWithinRangeInclusive(int min, int max) {
            // Math.random() is in [0, 1), so scaling by the count of values and truncating yields
            // an integer from min to max inclusive.
            return (int) (Math.random() * (max - min + 1)) + min;
        }

        public void onDraw(@NonNull Canvas canvas) {
            // At the top, a removable heart is flagged for the view to prune; otherwise it is
            // reset to the bottom with a new angle, speed and x.
            if (mY <= mBitmap.getHeight()) {
                if (mCanRemove) {
                    mOffScreen = true;
                } else {
                    generateRandomHeartAngleAndSpeed();
                    moveHeartToBottomOfCanvas();
                    moveHeartToRandomHorizontalPosition();
                }
            }
            mY -= mSpeed.speed;

            // Equivalent to 255·mY/height, so the heart fades as it rises: height 1000 and mY 500
            // give 1000/500 = 2, alpha 127.5, set as 127.
            mAlpha = 255f / (mCanvasHeight / mY);
            mPaint.setAlpha((int) mAlpha);

            matrix.reset();
            // Rotation is about the bitmap's top-left corner, then the result is moved to (mX,
            // mY).
            matrix.postRotate(mAngle);
            matrix.postTranslate(mX, mY);
            canvas.drawBitmap(mBitmap, matrix, mPaint);
        }

        // Stores the canvas size, repositioning the heart when it changed
        void setDimensions(int canvasHeight, int canvasWidth) {
            // Compared before the fields are overwritten; an unchanged size leaves the heart where
            // it is.
            final boolean changed = canvasHeight != mCanvasHeight || canvasWidth != mCanvasWidth;
            mCanvasHeight = canvasHeight;
            mCanvasWidth = canvasWidth;
            if (changed) {
                // Generate new position coordinates if the dimensions changed
                moveHeartToRandomHorizontalPosition();
                moveHeartToBottomOfCanvas();
            }
        }
    }
}
