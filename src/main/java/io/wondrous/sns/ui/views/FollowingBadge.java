/*
 * A text badge that shows a follower count next to a leading follow icon, both read from styled
 * attributes. The snsBadgeForm attribute picks the background: 0 gives the circle pill through
 * setBadgeFormFactor, and any other value gives the favorite pill with extra icon padding.
 * updateCount hides the badge below a threshold and otherwise shows the count formatted for the
 * default locale.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.R;

import java.text.NumberFormat;
import java.util.Locale;

public class FollowingBadge extends AppCompatTextView {

    private NumberFormat numberFormat;

    public FollowingBadge(Context context) {
        this(context, null);
    }

    /**
     * The circle form uses only horizontal padding with the round pill. The other form applies
     * both paddings with the left pill, so both resource ids must be valid in that branch.
     */
    public void applyPillStyle(boolean isCircle, int paddingRes, int verticalPaddingRes) {
        if (isCircle) {
            int padding = getResources().getDimensionPixelSize(paddingRes);
            setPadding(padding, 0, padding, 0);
            setBackgroundResource(R.drawable.sns_pill_follow);
        } else {
            int leftRightPadding = getResources().getDimensionPixelSize(paddingRes);
            int topBottomPadding = getResources().getDimensionPixelSize(verticalPaddingRes);
            setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
            setBackgroundResource(R.drawable.sns_pill_left_follow);
        }
    }

    public void setBadgeFormFactor(boolean isCircle) {
        int paddingRes = R.dimen.sns_following_circle_padding;
        // 0 is safe for the circle form because applyPillStyle never reads verticalPaddingRes in
        // that branch.
        int verticalPaddingRes = 0;
        if (!isCircle) {
            paddingRes = R.dimen.sns_following_horizontal_padding;
            verticalPaddingRes = R.dimen.sns_following_vertical_padding;
        }
        applyPillStyle(isCircle, paddingRes, verticalPaddingRes);
    }

    /**
     * Uses the same horizontal-only padding as the circle form, but with the bordered pill
     * background.
     */
    public void setBadgeFormFactorForBorderedCircle(int paddingRes) {
        int padding = getResources().getDimensionPixelSize(paddingRes);
        setPadding(padding, 0, padding, 0);
        setBackgroundResource(R.drawable.sns_pill_follow_bordered);
    }

    public FollowingBadge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsFollowBadgeStyle);
    }

    public FollowingBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowingBadge, defStyle, 0);
        // Falls back to sns_ic_following when the style sets no icon.
        @DrawableRes int drawableRes = a.getResourceId(R.styleable.FollowingBadge_snsFollowIcon, R.drawable.sns_ic_following);

        int followBadgeFormFactor = a.getInt(R.styleable.FollowingBadge_snsBadgeForm, 0);

        Drawable icon = ContextCompat.getDrawable(context, drawableRes);
        // The icon is drawn at its intrinsic size to the left of the text.
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        if (0 == followBadgeFormFactor) {
            setBadgeFormFactor(true);
        } else {
            setBackgroundResource(R.drawable.sns_favorite_pill);
            setCompoundDrawablePadding(
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.sns_following_pill_drawable_padding)
            );
        }

        // updateCount relies on this formatter, whose grouping follows the device locale; for
        // example, 12345 shows as 12,345 in an English locale.
        numberFormat  = NumberFormat.getNumberInstance(Locale.getDefault());
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }

    public void updateCount(int count, int minimum) {
        // If the count is below the minimum threshold, hide
        // this view.
        if (count < minimum) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setText(numberFormat.format(count));
        }
    }
}
