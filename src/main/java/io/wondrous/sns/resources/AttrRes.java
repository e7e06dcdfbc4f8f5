package io.wondrous.sns.resources;

import io.wondrous.sns.R;

/**
 * Attr resources of io.wondrous.sns, by name.
 */
public final class AttrRes {

    private AttrRes() {
    }

    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int snsUnlockablesMenuStyle = R.attr.snsUnlockablesMenuStyle;
}
