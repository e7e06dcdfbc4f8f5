/*
 * Copies the library's generated R.color ids into public constants of the same names. The values
 * are resource ids, so a colour integer must come from resolving them.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Colour resources of this library. */
public final class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int mb_disabled = R.color.mb_disabled;
    public static final int mb_gray = R.color.mb_gray;
    public static final int mb_gray_pressed = R.color.mb_gray_pressed;
    public static final int mb_text_disabled = R.color.mb_text_disabled;
    public static final int white_80a = R.color.white_80a;
}
