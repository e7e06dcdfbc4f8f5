/*
 * Draws a circular timer as two filled paths: a full circle for the track and a pie slice for the
 * time left. setTimeLimit sets the degrees per unit of time. setTimeRemaining rebuilds the slice
 * clockwise from the top. onLayout sizes the circle to the view's shorter side and replays a time
 * that was set before the first layout. The view measures itself square. Times use whatever unit
 * the caller used for the limit.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TimerArcView extends FrameLayout {
    public TimerArcView(Context context) {
        this(context, null);
    }

    public TimerArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        trackPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);

        setColors(DEFAULT_TRACK_COLOR, DEFAULT_PROGRESS_COLOR);

        // FrameLayout skips onDraw by default; this call makes the paths draw.
        setWillNotDraw(false);
    }

    public void setColors(int trackColor, int progressColor) {
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(progressPath, progressPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Zero width means no layout has happened yet. This flag decides below whether a pending
        // time is replayed.
        boolean initializing = bounds.width() == 0;

        bounds.set(left, top, right, bottom);
        bounds.offset(-left, -top);

        // Bounds are squared to the shorter side. Example: 120x80 gives radius 40 and bounds of
        // 80x80, anchored at the top-left.
        if (bounds.width() < bounds.height()) {
            radius = bounds.width() / 2;
            bounds.bottom = bounds.right;
        } else {
            radius = bounds.height() / 2;
            bounds.right = bounds.bottom;
        }

        trackPath.reset();
        trackPath.addCircle(radius, radius, radius, Path.Direction.CCW);

        // When the remaining time equals the limit, the track path is copied instead of building a
        // slice.
        if (lastTimeRemaining == timeLimit) {
            progressPath.set(trackPath);
        } else if (lastTimeRemaining >= 0 && initializing) {
            setTimeRemaining(lastTimeRemaining);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both sides take the smaller nonzero size, and a zero side copies the other one. Example:
        // 200 by 150 measures as 150x150. The measure spec modes are ignored.
        if (width == 0) {
            width = height;
        } else if (height == 0) {
            height = width;
        } else if (width > height) {
            width = height;
        } else if (height > width) {
            height = width;
        }

        setMeasuredDimension(width, height);
    }

    public void setTimeLimit(long limit) {
        this.timeLimit = limit;
        // Example: a limit of 60 gives 6 degrees per unit, so 15 remaining sweeps 90 degrees. A
        // limit of 0 is a float division and gives an infinite rate.
        degreesPerUnit = 360f / timeLimit;
    }

    /**
     * Call this after setTimeLimit. Before that, degreesPerUnit is 0 and the slice has no sweep.
     */
    public void setTimeRemaining(long time) {
        progressPath.reset();

        progressPath.moveTo(radius, radius);
        progressPath.lineTo(radius, 0);
        // Sweep 270 starts at the top, and a positive sweep runs clockwise.
        progressPath.arcTo(bounds, 270, degreesPerUnit * time);
        progressPath.lineTo(radius, radius);

        // Stored so that onLayout can rebuild the slice or fill it in full.
        lastTimeRemaining = time;
        invalidate();
    }

    public final static int DEFAULT_TRACK_COLOR = Color.argb(150, 180, 180, 180);
    public final static int DEFAULT_PROGRESS_COLOR = Color.argb(150, 255, 255, 255);

    private long timeLimit;

    private RectF bounds  = new RectF();
    private float radius;
    private float degreesPerUnit;
    /**
     * -1 means no time has been set; onLayout only replays non-negative values.
     */
    private long lastTimeRemaining = -1;

    private Paint trackPaint    = new Paint();
    private Paint progressPaint = new Paint();

    private Path trackPath = new Path();
    private Path progressPath = new Path();

}
