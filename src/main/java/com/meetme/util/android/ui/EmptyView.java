/*
 * A vertical, centred layout that shows an image, a message and a button for an empty or error
 * state. The constructor reads the ev_* attributes and then builds the three children in order.
 * The public setters change the children afterwards, and show and reset toggle the whole view. An
 * image or button with no resource or text starts hidden and stays hidden until a setter makes it
 * visible.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.widget.TextViewCompat;

import com.meetme.util.android.resources.StyleableRes;

/**
 * An empty or error state: an image, a message and an optional button, stacked and centred.
 * The ev_* attributes set them; subclasses may lay them out differently in readAttributes.
 */
public class EmptyView extends LinearLayout {

    /** No image unless ev_image or setImage gives one. */
    protected static final int DEFAULT_IMAGE_RES = 0;

    /**
     * This message style is used when ev_message_text_appearance is not set.
     */
    public static final int DEFAULT_TEXT_APPEARANCE = android.R.style.TextAppearance_Material_Body1;

    /**
     * Holds the resource of the shown image, or 0 when there is none; setImage(int) keeps it in
     * step.
     */
    protected int imageResId;
    /**
     * The top margin in pixels above the message and the button. It must be read before the
     * children are added, because they copy it into their layout params.
     */
    protected int viewSpacing;
    protected ImageView imageView;
    protected TextView messageView;
    protected TextView buttonView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and constructor body, and must not rely on them.
     */
    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.EmptyView);
        imageResId = a.getResourceId(StyleableRes.EmptyView_ev_image, DEFAULT_IMAGE_RES);
        String msg = a.getString(StyleableRes.EmptyView_ev_message);
        int textStyle = a.getResourceId(StyleableRes.EmptyView_ev_message_text_appearance, DEFAULT_TEXT_APPEARANCE);
        int buttonStyle = a.getResourceId(StyleableRes.EmptyView_ev_button_style, -1);
        String buttonText = a.getString(StyleableRes.EmptyView_ev_button_text);
        viewSpacing = a.getDimensionPixelSize(StyleableRes.EmptyView_ev_view_spacing, 0);
        // The TypedArray is recycled once every value has been copied out, and nothing reads it
        // after this.
        a.recycle();

        // The children are built only after the values above are set: addImageView reads
        // imageResId, and the other two read viewSpacing.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addImageView();
        addMessageView(msg, textStyle);
        addButtonView(buttonText, buttonStyle);
    }

    protected void addImageView() {
        imageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(lp);
        // 0 means no image, and GONE makes the view take no space in the stack.
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        addView(imageView);
    }

    protected void addMessageView(String message, int textAppearance) {
        messageView = new TextView(getContext());
        TextViewCompat.setTextAppearance(messageView, textAppearance);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The spacing goes above the message even when the image is hidden.
        lp.topMargin = viewSpacing;
        messageView.setLayoutParams(lp);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        addView(messageView);
    }

    /**
     * @param buttonStyle a style for the button, or -1 for the plain look
     */
    protected void addButtonView(String text, int buttonStyle) {
        // Creating the TextView in a context themed with buttonStyle lets that style's values
        // reach the view through the theme. With -1 the view gets the plain context.
        Context context = buttonStyle != -1 ? new ContextThemeWrapper(getContext(), buttonStyle) : getContext();
        buttonView = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = viewSpacing;
        buttonView.setLayoutParams(lp);
        // Goes through setButtonText, whose null check only matters for calls made before
        // buttonView exists.
        setButtonText(text);
        addView(buttonView);
        // Empty or null text hides the button. A later setButtonText does not show it again; that
        // takes setButtonVisibility.
        if (TextUtils.isEmpty(text)) {
            buttonView.setVisibility(View.GONE);
        }
    }

    public void setButtonText(CharSequence text) {
        if (buttonView != null) {
            buttonView.setText(text);
        }
    }

    /**
     * messageView exists only after addMessageView, so these setters depend on any override of
     * readAttributes still calling it.
     */
    public void setMessage(@StringRes int messageRes) {
        messageView.setText(messageRes);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * 0 hides the image and any other id shows it; the id is also remembered in imageResId.
     */
    public void setImage(@DrawableRes int imageRes) {
        imageResId = imageRes;
        imageView.setImageResource(imageRes);
        imageView.setVisibility(imageRes != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike setImage(int), this leaves the visibility and imageResId unchanged. An image hidden
     * for lack of ev_image stays hidden until setImageVisibility is called.
     */
    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
    }

    public void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setButtonVisibility(int visibility) {
        buttonView.setVisibility(visibility);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the view again, as before it was shown. */
    public void reset() {
        // Only the visibility changes; the message, image and button keep what was last set.
        setVisibility(View.GONE);
    }
}
