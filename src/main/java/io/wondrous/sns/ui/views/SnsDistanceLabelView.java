/*
 * A CardLabelView whose two-argument constructor uses the snsDistanceLabelStyle theme attribute as
 * its default style, so a theme can restyle distance labels.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.R;

public class SnsDistanceLabelView extends CardLabelView {

    public SnsDistanceLabelView(Context context) {
        this(context, null);
    }

    public SnsDistanceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.snsDistanceLabelStyle);
    }

    public SnsDistanceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
