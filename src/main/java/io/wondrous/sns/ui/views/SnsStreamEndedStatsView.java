/*
 * A stats view that overrides init to use the end-of-stream layout. From that layout it fills the
 * inherited countView and labelView and sets a number formatter for the default locale.
 */
package io.wondrous.sns.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.wondrous.sns.R;

import java.text.NumberFormat;
import java.util.Locale;

public class SnsStreamEndedStatsView extends SnsStreamStatsView {

    public SnsStreamEndedStatsView(Context context) {
        super(context);
    }

    public SnsStreamEndedStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsStreamEndedStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SnsStreamEndedStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        // Inflates into this view itself, so the lookups below find the stat count and label
        // inside the new layout.
        FrameLayout.inflate(context, R.layout.sns_end_stream_stats_view, this);
        countView = ((TextView) findViewById(R.id.sns_end_stream_stat_count));
        labelView = ((TextView) findViewById(R.id.sns_end_stream_stat_label));
        // NumberFormat.getInstance for the default locale, so counts get that locale's grouping
        // separators.
        setFormatter(NumberFormat.getInstance(Locale.getDefault()));
    }
}
