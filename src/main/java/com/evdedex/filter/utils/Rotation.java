package com.evdedex.filter.utils;

/** Clockwise turns of a frame. */
public enum Rotation {
    /**
     * The ordinal is the number of quarter turns used for texture coordinates, so the order must
     * not change.
     */
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
