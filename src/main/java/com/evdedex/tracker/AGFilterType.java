/*
 * Distortion choices for the tracker; NONE and DISTORTION_NO both produce no filter in
 * AGFilterFactory.
 */
package com.evdedex.tracker;

public enum AGFilterType {
    NONE,
    DISTORTION_NO,
    DISTORTION_ET,
    DISTORTION_EYE,
    DISTORTION_HALF_PINCH,
    DISTORTION_PEAR_FACE,
    DISTORTION_ET_NEW,
    DISTORTION_SLIM_FACE,
    DISTORTION_FAT_FACE,
    DISTORTION_STRETCH
}
