/*
 * Two R.drawable ids under their own names; resolve them through a Context before drawing.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Drawable resources of this library. */
public final class DrawableRes {
    public static final int bc_ic_like = R.drawable.bc_ic_like;
    public static final int missing = R.drawable.missing;
}
