/*
 * A badge text view with a left icon, optional caption text, and padding and background picked by
 * an integer form factor read from its style. The constructor reads the attributes, sets the icon
 * and text, resolves the background drawable and then applies the form factor. The form factor is
 * stored so that applyBadgeLayout can later switch to a compact pill layout or return to the
 * styled layout.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.resources.AttrRes;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.StyleableResources;

public class TopStreamerBadge extends AppCompatTextView {

    /**
     * Kept so that applyBadgeLayout(false, ...) can restore the styled layout. It is written only
     * inside applyFormFactor.
     */
    private int formFactor;
    private int backgroundDrawableRes;
    private boolean displayText;

    public TopStreamerBadge(Context context) {
        this(context, null);
    }

    public TopStreamerBadge(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.snsTopStreamerStyle);
    }

    public TopStreamerBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.SnsTopBadge, defStyle, 0);
        // This local shadows the field; the field is set later by applyFormFactor.
        int formFactor = a.getInt(StyleableResources.SnsTopBadge_snsBadgeBackground, 0);
        int iconRes = a.getResourceId(StyleableResources.SnsTopBadge_snsBadgeIcon, DrawableRes.sns_ic_live_top);
        displayText = a.getBoolean(StyleableResources.SnsTopBadge_snsDisplayText, true);

        // The icon always goes on the left. The caption and its icon gap are added only when text
        // display is on, which defaults to true.
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, iconRes), null, null, null);

        if (displayText) {
            setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(
                    DimenRes.sns_quarter_grid_padding));
            setText(context.getString(StringResources.sns_top_streamer_badge));
        }

        // Must be resolved before applyFormFactor, because the default and streamer styles both
        // read backgroundDrawableRes. Without an explicit drawable, form factor 0 falls back to
        // the card background and any other value to the video background.
        backgroundDrawableRes = a.getResourceId(StyleableResources.SnsTopBadge_snsBadgeBackgroundDrawable,
                formFactor == 0 ?
                        DrawableRes.sns_top_streamer_card_bg :
                        DrawableRes.sns_top_streamer_video_bg);

        applyFormFactor(formFactor);

        a.recycle();
    }

    /**
     * 0 and unknown values get the default card padding; 1 gets the pill summary layout; 2 and 3
     * share the streamer padding and differ only in top padding.
     */
    private void applyFormFactor(int formFactor) {
        this.formFactor = formFactor;
        switch (formFactor) {
            case 0:
                applyDefaultStyle();
                break;
            case 1:
                setBadgeFormFactor(true);
                break;
            case 2:
            case 3:
                applyStreamerPadding(formFactor == 2);
                break;
            default:
                applyDefaultStyle();

        }
    }

    private void applyDefaultStyle() {
        Resources res = getResources();
        int paddingHorizontal = res.getDimensionPixelSize(DimenRes.sns_card_top_streamer_left_padding);
        int paddingVertical = res.getDimensionPixelSize(DimenRes.sns_card_top_streamer_padding);
        int paddingTop = res.getDimensionPixelSize(DimenRes.sns_top_streamer_top_padding);
        // Left padding uses the left dimension, right uses the value held in paddingVertical, and
        // top and bottom both use the top dimension.
        setPadding(paddingHorizontal, paddingTop, paddingVertical, paddingTop);
        setBackgroundResource(backgroundDrawableRes);
    }

    protected boolean shouldDisplayText() {
        return displayText;
    }

    /**
     * Circle padding on the sides and none on top or bottom, since the grid padding id passed is
     * 0.
     */
    public void setBadgeFormFactor(boolean summaryView) {
        applyBadgeLayout(summaryView, DimenRes.sns_top_streamer_circle_padding, 0);
    }

    /**
     * Form factor 2 (streamer true) uses the plain top padding, and 3 uses the streamer-specific
     * one. The bottom always uses the plain top padding.
     */
    private void applyStreamerPadding(boolean streamer) {
        Resources res = getResources();
        int paddingHorizontal = res.getDimensionPixelSize(DimenRes.sns_video_top_streamer_left_padding);
        int paddingTop = streamer
                ? res.getDimensionPixelSize(DimenRes.sns_top_streamer_top_padding)
                : res.getDimensionPixelSize(DimenRes.sns_top_streamer_top_padding_streamer);
        int paddingVertical = res.getDimensionPixelSize(DimenRes.sns_video_top_streamer_right_padding);
        int paddingBottom = res.getDimensionPixelSize(DimenRes.sns_top_streamer_top_padding);
        setPadding(paddingHorizontal, paddingTop, paddingVertical, paddingBottom);
        setBackgroundResource(backgroundDrawableRes);
    }

    /**
     * In summary mode, each zero padding id gives 0 px, and the pill background replaces
     * backgroundDrawableRes. Otherwise the stored form factor is re-applied. For form factor 1
     * that calls back here with summaryView true, so the recursion stops after one step.
     */
    public void applyBadgeLayout(boolean summaryView, int summaryPaddingRes, int gridPaddingRes) {
        if (summaryView) {
            int horizontalPadding = 0;
            int verticalPadding = 0;
            if (summaryPaddingRes != 0) {
                horizontalPadding = getResources().getDimensionPixelSize(summaryPaddingRes);
            }
            if (gridPaddingRes != 0) {
                verticalPadding = getResources().getDimensionPixelSize(gridPaddingRes);
            }
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            setBackgroundResource(DrawableRes.sns_pill_top_streamer_normal);
        } else {
            applyFormFactor(formFactor);
        }
    }

}
