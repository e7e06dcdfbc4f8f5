/*
 * A text view shown as a count badge. At construction it reads fill, stroke and plus-sign settings
 * from styled attributes, adds extra top padding and installs a BadgeBackgroundDrawable as its
 * background. setBadgeCount turns a number into capped text, may shrink a trailing '+', and passes
 * the result to setBadgeText, which hands it to ViewUtils.setTextOrHide.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meetme.util.CountFormatter;

import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.drawables.BadgeBackgroundDrawable;

public class BadgeTextView extends AppCompatTextView {

    /**
     * The cap passed to CountFormatter.formatCapped; it is 9 when the attribute is not set.
     */
    private int badgePlusMax;
    /**
     * The relative size of a trailing '+'; the default of 0 turns the shrinking off.
     */
    private float badgePlusProportion;
    /**
     * The left padding as it stood after init; a one-character badge subtracts from this value
     * rather than from the current padding, so repeated updates don't keep shifting it.
     */
    private int basePaddingLeft;

    public BadgeTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final android.content.res.TypedArray theme = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeTextView, defStyle, R.style.Widget_Tmg_BadgeTextView);
        final int badgeColor = theme.getColor(R.styleable.BadgeTextView_badgeFillColor, Color.TRANSPARENT);
        final int strokeColor = theme.getColor(R.styleable.BadgeTextView_badgeStrokeColor, Color.TRANSPARENT);
        final float strokeWidth = theme.getDimension(R.styleable.BadgeTextView_badgeStrokeWidth, 0f);
        badgePlusMax = theme.getInteger(R.styleable.BadgeTextView_badgePlusMax, 9);
        badgePlusProportion = theme.getFloat(R.styleable.BadgeTextView_badgePlusProportion, 0f);

        theme.recycle();

        final Resources resources = getResources();

        // The badge top pad is added to any top padding already given in the layout, not used in
        // place of it.
        final int paddingTop = getPaddingTop() + resources.getDimensionPixelSize(R.dimen.badge_text_view_top_pad);
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        setBackground(new BadgeBackgroundDrawable(badgeColor, strokeColor, strokeWidth));

        // This is read after setPadding, so it includes any left padding from the layout.
        basePaddingLeft = getPaddingLeft();
    }

    public void setBadgeCount(int badgeCount) {
        // A zero or negative count produces empty text.
        CharSequence badgeCountString = (badgeCount > 0) ? CountFormatter.formatCapped(badgeCount, badgePlusMax) : "";
        int count = badgeCountString.length();
        Resources resources = getResources();

        // Example: with formatted text "9+" and a proportion of 0.5, a RelativeSizeSpan over index
        // 1 to 2 draws only the '+' at half size. A lone "+" is never spanned, because count must
        // be above 1.
        if (count > 1 && badgePlusProportion > 0 && badgeCountString.charAt(count - 1) == '+') {
            SpannableString spannableString = new SpannableString(badgeCountString);
            spannableString.setSpan(new RelativeSizeSpan(badgePlusProportion), count - 1, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            badgeCountString = spannableString;
        } else if (count == 1) {
            int padding = resources.getDimensionPixelSize(R.dimen.one_dp_or_px);
            setPadding(basePaddingLeft - padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        setBadgeText(badgeCountString);
    }

    public void setBadgeText(CharSequence badgeText) {
        ViewUtils.setTextOrHide(this, badgeText);
    }

}
