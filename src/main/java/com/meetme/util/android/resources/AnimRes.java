/*
 * Re-exports the generated R.anim ids as public constants of the same names, so code can reach the
 * slide animations through this class.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Animation resources of this library. */
public final class AnimRes {
    public static final int sns_slide_in_left = R.anim.sns_slide_in_left;
    public static final int sns_slide_in_right = R.anim.sns_slide_in_right;
    public static final int sns_slide_out_left = R.anim.sns_slide_out_left;
    public static final int sns_slide_out_right = R.anim.sns_slide_out_right;
}
