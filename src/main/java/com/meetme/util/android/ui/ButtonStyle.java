package com.meetme.util.android.ui;

/**
 * Informs the component of what colors to use in the button.
 */
public interface ButtonStyle {

    /**
     * @return the text color to use when normal state
     */
    int getButtonTextColor();

    /**
     * @return the text color to use when disabled state
     */
    int getDisabledTextColor();

    /**
     * @return returns the color represented by the button
     */
    int getButtonColor();

    /**
     * @return returns the pressed color represented by the button
     */
    int getButtonPressedColor();

    /**
     * @return returns the padding around the button
     */
    int getButtonPadding();

    /**
     * @return returns the corner radius
     */
    float getCornerRadius();

    /**
     * @return returns the shadow elevation
     */
    float getShadowElevation();
}
