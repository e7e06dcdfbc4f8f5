/*
 * Mirrors ten animation ids from R.anim of io.wondrous.sns as static int fields, so callers reach
 * them through AnimRes instead of R.anim.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Anim resources of io.wondrous.sns, by name.
 */
public final class AnimRes {

    /**
     * Private and empty, so no instance is made outside the class and only the static fields are
     * used.
     */
    private AnimRes() {
    }

    /**
     * Each value is a resource id, not the animation itself; a caller still loads it through a
     * Context, for example with AnimationUtils.loadAnimation.
     */
    public static final int slide_down_from_top = R.anim.slide_down_from_top;
    public static final int slide_up_to_top = R.anim.slide_up_to_top;
    public static final int sns_slide_in_left = R.anim.sns_slide_in_left;
    public static final int sns_slide_in_right = R.anim.sns_slide_in_right;
    public static final int sns_slide_out_left = R.anim.sns_slide_out_left;
    public static final int sns_slide_out_right = R.anim.sns_slide_out_right;

    public static final int sns_layout_animation_in_from_bottom = R.anim.sns_layout_animation_in_from_bottom;
    public static final int sns_layout_animation_out_to_bottom = R.anim.sns_layout_animation_out_to_bottom;

    public static final int sns_item_animation_in_from_bottom = R.anim.sns_item_animation_in_from_bottom;
    public static final int sns_item_animation_out_to_bottom = R.anim.sns_item_animation_out_to_bottom;
}
