/*
 * A button that reads its colours, padding, elevation, corner radius and text colours from styled
 * attributes, falling back to resource defaults, and returns them through the ButtonStyle getters.
 * ButtonStyles.applyButtonStyle is called once after the attributes are read, and again whenever
 * the enabled state or the colours change. An optional attribute centres the text vertically: a
 * baseline shift is computed at construction, and onDraw sets it on the paint before each draw.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.meetme.util.android.ButtonStyles;
import com.meetme.util.android.resources.ColorRes;
import com.meetme.util.android.resources.DimenRes;
import com.meetme.util.android.resources.StyleableRes;

@Deprecated
public class SnsMaterialButton extends AppCompatButton implements ButtonStyle {

    private int buttonColor;
    private int buttonPressedColor;
    private int buttonPadding;
    private int buttonTextColor;
    private int disabledTextColor;
    private float shadowElevation;
    private float cornerRadius;
    /**
     * Pixel offset that onDraw writes into the text paint's baseline shift; it stays 0 unless the
     * adjust-baseline-center attribute is true.
     */
    private int baselineShift;
    private boolean baselineAdjusted = false;

    public SnsMaterialButton(Context context) {
        this(context, null);
    }

    public SnsMaterialButton(Context context, AttributeSet attrs) {
        // The platform button style attribute is passed on to the superclass as the default style,
        // so the theme's button style still supplies the base look.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SnsMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        Resources res = getResources();
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableRes.MaterialButton);
        this.buttonColor =
                attributes.getColor(StyleableRes.MaterialButton_mb_color, res.getColor(ColorRes.mb_gray));
        this.buttonPressedColor =
                attributes.getColor(StyleableRes.MaterialButton_mb_pressedColor, res.getColor(ColorRes.mb_gray_pressed));

        this.shadowElevation = attributes.getDimension(
                StyleableRes.MaterialButton_mb_shadowElevation, res.getDimension(DimenRes.mb_default_elevation));
        this.cornerRadius = attributes.getDimension(
                StyleableRes.MaterialButton_mb_cornerRadius, res.getDimension(DimenRes.mb_default_corner_radius));
        this.buttonPadding = attributes.getDimensionPixelSize(
                StyleableRes.MaterialButton_mb_buttonPadding, res.getDimensionPixelSize(DimenRes.mb_default_button_padding));
        this.buttonTextColor = attributes.getColor(StyleableRes.MaterialButton_mb_textColor, res.getColor(ColorRes.white_80a));
        this.disabledTextColor =
                attributes.getColor(StyleableRes.MaterialButton_mb_disabledTextColor, res.getColor(ColorRes.mb_text_disabled));
        boolean useMiddle = attributes.getBoolean(StyleableRes.MaterialButton_mb_adjustBaselineCenter, false);
        // The typed array is recycled only after every value has been copied into a field, since
        // nothing reads it afterwards.
        attributes.recycle();
        // Styling is applied only after every field above is assigned, so the getters it can reach
        // already return the values just read.
        ButtonStyles.applyButtonStyle(this);
        if (useMiddle) { // disabled by default
            Rect cap = new Rect();
            getPaint().getTextBounds("M", 0, 1, cap);
            // Half the sum of the capital M height and the font ascent, which is negative. For a
            // 14px cap height and an ascent of -18, (14 - 18) / 2 gives a shift of -2.
            baselineShift = Math.round((cap.height() + getPaint().getFontMetrics().ascent) / 2f);
        }
    }

    @Override
    public int getButtonColor() {
        return buttonColor;
    }

    @Override
    public int getButtonPadding() {
        return this.buttonPadding;
    }

    @Override
    public int getButtonPressedColor() {
        return this.buttonPressedColor;
    }

    @Override
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    @Override
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    @Override
    public float getShadowElevation() {
        return shadowElevation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is only written when a shift was computed, so in the default case it is left
        // untouched.
        if (baselineShift != 0) {
            getPaint().baselineShift = baselineShift;
        }
        super.onDraw(canvas);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The style is re-applied after the state change so the button's look matches the new
        // enabled state.
        ButtonStyles.applyButtonStyle(this);
    }

    /**
     * Both arguments are colour resource ids, not colour values; they are resolved here before the
     * style is re-applied.
     */
    public void setColors(int normalColor, int pressedColor) {
        this.buttonColor = getResources().getColor(normalColor);
        this.buttonPressedColor = getResources().getColor(pressedColor);
        ButtonStyles.applyButtonStyle(this);
    }

}
