/*
 * Copies the library's R.dimen ids into public constants of the same names. The values are
 * resource ids that must be resolved through Resources, not sizes in pixels.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Dimension resources of this library. */
public final class DimenRes {
    public static final int mb_default_button_padding = R.dimen.mb_default_button_padding;
    public static final int mb_default_corner_radius = R.dimen.mb_default_corner_radius;
    public static final int mb_default_elevation = R.dimen.mb_default_elevation;
    public static final int sns_tab_empty_view_padding_top = R.dimen.sns_tab_empty_view_padding_top;
    public static final int sns_tab_empty_view_spacing = R.dimen.sns_tab_empty_view_spacing;
}
