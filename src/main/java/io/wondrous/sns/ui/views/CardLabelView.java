/*
 * A text label whose background and leading icon come from styled attributes, for subclasses that
 * pass in their own default style. Only the three-argument constructor reads those attributes, so
 * views built through the other two keep both resource fields at 0 and show whatever the inherited
 * text view defaults give.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.content.res.AppCompatResources;

import io.wondrous.sns.resources.StyleableResources;

public abstract class CardLabelView extends AppCompatTextView {

    protected int backgroundRes;
    protected int iconRes;

    public CardLabelView(Context context) {
        super(context);
    }

    public CardLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing attribute resolves to 0, which the setters below treat as "no resource". The
        // TypedArray is recycled only after both ids are read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.SnsVideoCardLabelView, defStyleAttr, 0);

        backgroundRes = a.getResourceId(StyleableResources.SnsVideoCardLabelView_snsVideoCardLabelBackground, 0);
        iconRes = a.getResourceId(StyleableResources.SnsVideoCardLabelView_snsVideoCardLabelIcon, 0);

        setBackground(backgroundRes);
        setIcon(iconRes);

        a.recycle();
    }

    /**
     * A zero id keeps the current background, so a style without a background leaves it unchanged.
     */
    public void setBackground(int backgroundRes) {
        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        }
    }

    /**
     * A non-zero id is loaded through AppCompatResources and placed as the left compound drawable
     * at its intrinsic size. A zero id clears all four compound drawables only when
     * keepNullDrawable is true and otherwise leaves the current icon in place.
     */
    public void applyIcon(int iconRes, boolean keepNullDrawable) {
        if (iconRes != 0) {
            setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), iconRes), null, null, null);
        } else if (keepNullDrawable) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Never clears the icon: a zero id is a no-op.
     */
    public void setIcon(int iconRes) {
        applyIcon(iconRes, false);
    }

}
