/*
 * Holds one R.style id, copied under its own name, for use as a style resource.
 */
package com.meetme.util.android.resources;

import com.meetme.util.android.R;

/** Style resources of this library. */
public final class StyleRes {
    public static final int Internal_Sns_SnsTabEmptyStateView_ButtonStyle = R.style.Internal_Sns_SnsTabEmptyStateView_ButtonStyle;
}
