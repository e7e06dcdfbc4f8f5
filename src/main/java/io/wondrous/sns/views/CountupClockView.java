/*
 * Clock-like view made of two stacked children: a timer shell image and a TimerArcView sized to
 * fit inside the shell's padding. All setup happens in the three-argument constructor, and the
 * other two constructors delegate to it. The arc is given a transparent track and white progress.
 * No time limit or remaining time is set here, so the arc starts with no slice.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import io.wondrous.sns.R;
import io.wondrous.sns.util.LauncherMarker;

/**
 * A clock like view that is used for counting up instead of counting down.
 */
@SuppressWarnings("unused")
public class CountupClockView extends FrameLayout implements LauncherMarker {

    public CountupClockView(@NonNull Context context) {
        this(context, null);
    }

    public CountupClockView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountupClockView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.sns_ic_qc_timer_shell);
        addView(imageView);

        Rect padding = new Rect();
        Drawable drawable = imageView.getDrawable();

        // The shell drawable's padding marks its inner face. Example: a 100x100 shell with 10
        // padding on every side gives an 80x80 arc placed 10 in from the top-left. With zero
        // padding, the arc covers the drawable's full intrinsic size.
        drawable.getPadding(padding);

        int width = drawable.getIntrinsicWidth() - padding.left - padding.right;
        int height = drawable.getIntrinsicHeight() - padding.top - padding.bottom;
        arcView = new TimerArcView(getContext());

        LayoutParams params = new LayoutParams(width, height);
        // Only the left and top margins are set. The arc's fixed width and height keep it inside
        // the shell on the right and bottom.
        params.setMargins(padding.left, padding.top, 0, 0);

        arcView.setLayoutParams(params);
        arcView.setColors(Color.TRANSPARENT, Color.WHITE);

        addView(arcView);
    }

    private TimerArcView arcView;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }
}
