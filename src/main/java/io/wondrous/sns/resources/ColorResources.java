/*
 * Mirrors color resource ids from R.color of io.wondrous.sns as static int fields, reached through
 * ColorResources instead of R.color; the private constructor leaves only static access.
 */
package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Color resources of io.wondrous.sns, by name.
 */
public final class ColorResources {

    private ColorResources() {
    }

    /**
     * These are ids, not colors: turning one into an ARGB int or a ColorStateList takes a
     * Resources lookup such as ContextCompat.getColor, and passing the id where a color int is
     * expected paints the id's numeric value as a color.
     */
    public static final int sns_face_mask_page_dots_color_active = R.color.sns_face_mask_page_dots_color_active;
    public static final int sns_face_mask_page_dots_color_normal = R.color.sns_face_mask_page_dots_color_normal;

    public static final int sns_blocked_users_action_mode_status_bar_color = R.color.sns_blocked_users_action_mode_status_bar_color;
    public static final int sns_streamer_profile_about_me_empty_description_text = R.color.sns_streamer_profile_about_me_empty_description_text;
    public static final int white_50a = R.color.white_50a;

    /**
     * Each field is assigned straight from an R.color field, so renaming or deleting that color
     * resource stops this class from compiling, and the break shows here before any call site.
     */
    public static final int sns_bouncer = R.color.sns_bouncer;
    public static final int sns_broadcast_gift_msg_text = R.color.sns_broadcast_gift_msg_text;
    public static final int sns_broadcast_gift_msg = R.color.sns_broadcast_gift_msg;
    public static final int sns_user_join = R.color.sns_user_join;
    public static final int sns_battle_challenger_blue = R.color.sns_battle_challenger_blue;
    public static final int sns_battle_challenger_red = R.color.sns_battle_challenger_red;
    public static final int sns_battle_cool_down_pill = R.color.sns_battle_cool_down_pill;
    public static final int sns_battle_last_call_pill = R.color.sns_battle_last_call_pill;
    public static final int sns_broadcast_followed_msg = R.color.sns_broadcast_followed_msg;
    public static final int sns_broadcast_name = R.color.sns_broadcast_name;

    /**
     * The two guest loading colors are independent ids; nothing in this class pairs or orders
     * them.
     */
    public static final int sns_guest_loading_1 = R.color.sns_guest_loading_1;
    public static final int sns_guest_loading_2 = R.color.sns_guest_loading_2;
}
