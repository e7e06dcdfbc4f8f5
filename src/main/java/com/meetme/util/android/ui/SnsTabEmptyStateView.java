/*
 * Builds a vertical empty-state panel with an image, a message and an optional button, using the
 * base EmptyView's fields and add helpers but its own defaults. These are tab spacing from dimens,
 * top-centered gravity, padding with none at the bottom and an all-caps button styled from a fixed
 * theme. readAttributes reads the attributes and then adds the children in image, message, button
 * order. hideImage and showImage switch the image and set the message's top margin to match.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meetme.util.android.resources.DimenRes;
import com.meetme.util.android.resources.StyleRes;
import com.meetme.util.android.resources.StyleableRes;

public class SnsTabEmptyStateView extends EmptyView {

    protected static final int spacingResId = DimenRes.sns_tab_empty_view_spacing;

    public SnsTabEmptyStateView(Context context) {
        this(context, null);
    }

    public SnsTabEmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsTabEmptyStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {

        Resources res = getResources();

        // Read some defaults
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.EmptyView);
        // imageResId and viewSpacing are inherited fields, assigned here before the add calls
        // below.
        imageResId = a.getResourceId(StyleableRes.EmptyView_ev_image, DEFAULT_IMAGE_RES);
        String msg = a.getString(StyleableRes.EmptyView_ev_message);
        int textStyle =
                a.getResourceId(StyleableRes.EmptyView_ev_message_text_appearance, EmptyView.DEFAULT_TEXT_APPEARANCE);

        // -1 when unset; the addButtonView override here styles the button from a fixed theme
        // overlay and does not use this value.
        int buttonStyle = a.getResourceId(StyleableRes.EmptyView_ev_button_style, -1);

        String buttonText = a.getString(StyleableRes.EmptyView_ev_button_text);

        // Resolve the default spacing from dimens
        viewSpacing = a.getDimensionPixelSize(StyleableRes.EmptyView_ev_view_spacing,
                res.getDimensionPixelSize(spacingResId));

        a.recycle();

        setOrientation(VERTICAL);
        addImageView();
        addMessageView(msg, textStyle);

        addButtonView(buttonText, buttonStyle);

        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        int paddingTop = res.getDimensionPixelSize(DimenRes.sns_tab_empty_view_padding_top);

        // No padding on the bottom
        setPadding(paddingTop, paddingTop, paddingTop, 0);
    }

    /**
     * Hides the empty view logo image view.
     */
    public void hideImage() {
        // Nothing happens when no image view exists; the message margin is changed only when a
        // message view exists too.
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);

            if (messageView != null) {
                // Reset the top margin
                setTextTopMargin(false);
            }
        }
    }

    /**
     * Shows the empty view logo image view
     */
    public void showImage() {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);

            // set text top margin again
            if (messageView != null) {
                setTextTopMargin(true);
            }
        }
    }

    @Override
    protected void addButtonView(String text, int textAppearance) {
        ContextThemeWrapper style = new ContextThemeWrapper(
                getContext(), StyleRes.Internal_Sns_SnsTabEmptyStateView_ButtonStyle);
        // The TextView is built on a themed context, so its default style attributes come from
        // that theme overlay.
        buttonView = new TextView(style);
        // center the button, assume it will get a margin
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The top margin leaves viewSpacing between the button and the view above it.
        lp.topMargin = viewSpacing;
        buttonView.setLayoutParams(lp);
        buttonView.setAllCaps(true);

        setButtonText(text);
        addView(buttonView);

        // Hide the button when there is no text.
       if (TextUtils.isEmpty(text)) {
           buttonView.setVisibility(View.GONE);
       }
    }

    private void setTextTopMargin(boolean topMargin) {
        // The cast relies on the message view having this layout's own LayoutParams type.
        LayoutParams textParams = (LayoutParams) messageView.getLayoutParams();
        textParams.gravity = Gravity.CENTER_HORIZONTAL;

        if (topMargin) {
            textParams.topMargin = viewSpacing;
        } else {
            textParams.topMargin = 0;
        }

        // Setting the params again makes the view lay out with the new gravity and margin.
        messageView.setLayoutParams(textParams);
    }
}
