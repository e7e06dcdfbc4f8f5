/*
 * A CardLabelView whose one- and two-argument constructors fall back to the snsLiveIndicatorStyle
 * theme attribute, so a theme can restyle live indicators.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.R;

public class SnsLiveIndicatorView extends CardLabelView {

    public SnsLiveIndicatorView(Context context) {
        this(context, null);
    }

    public SnsLiveIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsLiveIndicatorStyle);
    }

    public SnsLiveIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
