/*
 * Re-exports the library's styleable attribute sets. Each int[] lists the attribute ids a view
 * reads. Each int named with the set and an attribute suffix is that attribute's position in the
 * array. A view passes the array to obtainStyledAttributes and reads the returned TypedArray at
 * those positions, so an array and its indexes must come from the same styleable. The
 * MaterialButton constants copy the SnsMaterialButton entries; all the others copy the entries of
 * the same name.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Styleable attribute arrays and indexes of this library. */
public final class StyleableRes {
    /**
     * The six EmptyView_ indexes below are valid only on a TypedArray obtained with this array.
     */
    public static final int[] EmptyView = R.styleable.EmptyView;
    public static final int EmptyView_ev_button_style = R.styleable.EmptyView_ev_button_style;
    public static final int EmptyView_ev_button_text = R.styleable.EmptyView_ev_button_text;
    public static final int EmptyView_ev_image = R.styleable.EmptyView_ev_image;
    public static final int EmptyView_ev_message = R.styleable.EmptyView_ev_message;
    public static final int EmptyView_ev_message_text_appearance = R.styleable.EmptyView_ev_message_text_appearance;
    public static final int EmptyView_ev_view_spacing = R.styleable.EmptyView_ev_view_spacing;
    public static final int[] HeartView = R.styleable.HeartView;
    public static final int HeartView_hv_farColor = R.styleable.HeartView_hv_farColor;
    public static final int HeartView_hv_icon = R.styleable.HeartView_hv_icon;
    public static final int HeartView_hv_maxHearts = R.styleable.HeartView_hv_maxHearts;
    public static final int HeartView_hv_nearColor = R.styleable.HeartView_hv_nearColor;
    /**
     * Drops the Sns prefix that the R.styleable entry carries; the eight indexes below point into
     * R.styleable.SnsMaterialButton.
     */
    public static final int[] MaterialButton = R.styleable.SnsMaterialButton;
    public static final int MaterialButton_mb_adjustBaselineCenter = R.styleable.SnsMaterialButton_mb_adjustBaselineCenter;
    public static final int MaterialButton_mb_buttonPadding = R.styleable.SnsMaterialButton_mb_buttonPadding;
    public static final int MaterialButton_mb_color = R.styleable.SnsMaterialButton_mb_color;
    public static final int MaterialButton_mb_cornerRadius = R.styleable.SnsMaterialButton_mb_cornerRadius;
    public static final int MaterialButton_mb_disabledTextColor = R.styleable.SnsMaterialButton_mb_disabledTextColor;
    public static final int MaterialButton_mb_pressedColor = R.styleable.SnsMaterialButton_mb_pressedColor;
    public static final int MaterialButton_mb_shadowElevation = R.styleable.SnsMaterialButton_mb_shadowElevation;
    public static final int MaterialButton_mb_textColor = R.styleable.SnsMaterialButton_mb_textColor;
    public static final int[] OutlineTextView = R.styleable.OutlineTextView;
    public static final int OutlineTextView_otv_strokeColor = R.styleable.OutlineTextView_otv_strokeColor;
    public static final int OutlineTextView_otv_strokeThickness = R.styleable.OutlineTextView_otv_strokeThickness;
    /**
     * A set with one attribute, so the index below is the only position to read from a TypedArray
     * obtained with it.
     */
    public static final int[] SnsSwipeRefreshLayout = R.styleable.SnsSwipeRefreshLayout;
    public static final int SnsSwipeRefreshLayout_scrollingDescendant = R.styleable.SnsSwipeRefreshLayout_scrollingDescendant;
}
