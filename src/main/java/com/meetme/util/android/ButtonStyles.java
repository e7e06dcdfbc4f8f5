/*
 * Paints the background of a button-like view from the colors, corner radius, elevation and
 * padding it reports through ButtonStyle. On Lollipop and later, applyButtonStyle builds a
 * RippleDrawable over a rounded fill and uses the view's own elevation. Earlier releases get a
 * StateListDrawable with separate pressed and normal layers, drawn as ShadowDrawable when an
 * elevation is set. Both paths also set an SnsMaterialButton's text color to its normal or
 * disabled color, so the enabled state at call time decides both background and text color.
 */
package com.meetme.util.android;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.meetme.util.android.drawables.ShadowDrawable;
import com.meetme.util.android.resources.ColorRes;
import com.meetme.util.android.ui.ButtonStyle;
import com.meetme.util.android.ui.SnsMaterialButton;

@Deprecated
public class ButtonStyles
{
    public static <T extends View & ButtonStyle> void applyButtonStyle(T buttonView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            applyRippleButtonStyle(buttonView);
        }
        else
        {
            applyLegacyButtonStyle(buttonView);
        }
    }

    private static <T extends View & ButtonStyle> void applyLegacyButtonStyle(T view)
    {
        StateListDrawable buttonStates = new StateListDrawable();
        Drawable drawablePressed;
        Drawable drawableNormal;

        float buttonElevation = view.getShadowElevation();
        // Only a positive elevation switches to ShadowDrawable; zero or negative uses the flat
        // rounded fills from createButtonDrawable.
        if (buttonElevation > 0)
        {
            Resources res = view.getResources();
            float buttonCornerRadius = view.getCornerRadius();
            int buttonPadding = view.getButtonPadding();

            int buttonColor;
            int buttonPressedColor;

            if (view.isEnabled())
            {
                buttonColor = view.getButtonColor();
                buttonPressedColor = view.getButtonPressedColor();

                if (view instanceof SnsMaterialButton)
                {
                    ((SnsMaterialButton)view).setTextColor(view.getButtonTextColor());
                }
            }
            else
            {
                // A disabled button uses the same color for both states, so pressing it shows no
                // change.
                buttonColor = res.getColor(ColorRes.mb_disabled);
                buttonPressedColor = res.getColor(ColorRes.mb_disabled);

                if (view instanceof SnsMaterialButton)
                {
                    ((SnsMaterialButton)view).setTextColor(view.getDisabledTextColor());
                }
            }

            drawablePressed = new ShadowDrawable(res, buttonPressedColor, buttonCornerRadius, buttonElevation, buttonPadding);

            drawableNormal = new ShadowDrawable(res, buttonColor, buttonCornerRadius, buttonElevation, buttonPadding);
        }
        else
        {
            drawablePressed = createButtonDrawable(view, true);
            drawableNormal = createButtonDrawable(view, false);
        }

        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the wildcard, which matches every state.
        buttonStates.addState(new int[]
                {
                        android.R.attr.state_pressed
                }, drawablePressed);
        buttonStates.addState(StateSet.WILD_CARD, drawableNormal);
        ViewCompat.setBackground(view, buttonStates);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static <T extends View & ButtonStyle> void applyRippleButtonStyle(T buttonView)
    {
        // A single pressed state maps to the button's pressed color, which becomes the ripple
        // color.
        ColorStateList rippleColors = new ColorStateList(
                new int[][]{
                        {
                                android.R.attr.state_pressed
                        }
                },
                new int[]{
                        buttonView.getButtonPressedColor(),
                }
        );
        // The content layer is the unpressed fill; with a null mask the ripple is bounded by that
        // content.
        Drawable rippleBackground = new RippleDrawable(rippleColors, createButtonDrawable(buttonView, false), null);

        if (buttonView.getShadowElevation() > 0)
        {
            buttonView.setElevation(buttonView.getShadowElevation());
        }

        int buttonPadding = buttonView.getButtonPadding();
        if (buttonPadding > 0)
        {
            // Insets all four sides equally, so a padding of 8 leaves an 8-pixel margin between
            // the view's edge and the drawn button.
            rippleBackground = new InsetDrawable(rippleBackground, buttonPadding);
        }

        ViewCompat.setBackground(buttonView, rippleBackground);
    }

    /**
     * Returns a GradientDrawable rounded by the view's corner radius. It is filled with the
     * pressed or normal color, or with the disabled color whatever isPressed is. Each call also
     * updates an SnsMaterialButton's text color.
     */
    private static <T extends View & ButtonStyle> Drawable createButtonDrawable(T buttonView, boolean isPressed)
    {
        final Resources res = buttonView.getResources();

        int buttonFillColor;

        if (buttonView.isEnabled())
        {
            buttonFillColor = isPressed ? buttonView.getButtonPressedColor() : buttonView.getButtonColor();

            if (buttonView instanceof SnsMaterialButton)
            {
                ((SnsMaterialButton) buttonView).setTextColor(buttonView.getButtonTextColor());
            }
        }
        else
        {
            buttonFillColor = res.getColor(ColorRes.mb_disabled);

            if (buttonView instanceof SnsMaterialButton)
            {
                ((SnsMaterialButton) buttonView).setTextColor(buttonView.getDisabledTextColor());
            }
        }

        GradientDrawable filledDrawable = new GradientDrawable();
        filledDrawable.setColor(buttonFillColor);
        filledDrawable.setCornerRadius(buttonView.getCornerRadius());
        return filledDrawable;
    }

}
