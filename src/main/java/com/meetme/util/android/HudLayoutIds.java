package com.meetme.util.android;

/** Layout resources of the head-up display. */
public final class HudLayoutIds {
    /**
     * Mirrors the generated layout id of this package's R class; renaming the layout means
     * renaming it here.
     */
    public static final int internal_hud = R.layout.internal_hud;
}
