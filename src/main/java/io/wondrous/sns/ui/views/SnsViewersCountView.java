/*
 * A viewer-count label whose default style attribute is snsViewersCountStyle. Every constructor
 * chains to the three-argument one, so the styled background and icon are always read.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.resources.AttrRes;

public class SnsViewersCountView extends CardLabelView {

    public SnsViewersCountView(Context context) {
        this(context, null);
    }

    public SnsViewersCountView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.snsViewersCountStyle);
    }

    public SnsViewersCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text, then re-applies the styled icon. A zero icon id leaves any existing icon as
     * it is.
     */
    public void setCountText(String countText) {
        setText(countText);
        setIcon(iconRes);
    }

}
