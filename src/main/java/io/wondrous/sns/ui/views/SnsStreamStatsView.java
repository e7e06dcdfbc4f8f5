/*
 * A frame layout that inflates a count-and-label pair and shows an integer count through a
 * replaceable NumberFormat. Every constructor runs init, so the child views, the default formatter
 * and the ripple foreground are in place before any setter can run. Integer counts go through the
 * formatter, while string counts and labels are shown as given.
 */
package io.wondrous.sns.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;

import java.text.NumberFormat;
import java.util.Locale;

public class SnsStreamStatsView extends FrameLayout {

    protected TextView countView;
    protected TextView labelView;
    protected NumberFormat formatter;

    public SnsStreamStatsView(Context context) {
        super(context);
        init(context);
    }

    public SnsStreamStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnsStreamStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SnsStreamStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflation must come before the findViewById calls, or both text views would be null. The
     * default formatter follows the device locale; in US English, 12345 becomes "12,345".
     */
    protected void init(Context context) {
        inflate(context, LayoutRes.sns_stats_view, this);

        countView = findViewById(ViewIds.sns_stat_count);
        labelView = findViewById(ViewIds.sns_stat_label);

        setFormatter(NumberFormat.getInstance(Locale.getDefault()));

        setForeground(ContextCompat.getDrawable(context, DrawableRes.sns_foreground_state_selector_drawable_ripple));
    }

    public CharSequence getCountText() {
        return countView.getText();
    }

    /**
     * Null is rejected at once. The new formatter only affects later setStatCount(int) calls; text
     * already shown is not reformatted.
     */
    public void setFormatter(@NonNull NumberFormat formatter) {
        Preconditions.requireNonNull(formatter);
        this.formatter = formatter;
    }

    /**
     * Formats with the current formatter and then hands the string to the String overload, e.g.
     * 1000000 shows as "1,000,000" under a US English default.
     */
    public void setStatCount(int count) {
        setStatCount(formatter.format(count));
    }

    public void setStatLabel(@NonNull String label) {
        labelView.setText(label);
    }

    /**
     * Shown exactly as passed, with no formatting, for callers that build their own count text.
     */
    public void setStatCount(String count) {
        countView.setText(count);
    }
}
