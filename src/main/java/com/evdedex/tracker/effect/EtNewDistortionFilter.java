package com.evdedex.tracker.effect;

/**
 * Plain stand-in for a face distortion of the tracker renderer: its shader is not in the tree, so it
 * draws the frame unchanged.
 */
public class EtNewDistortionFilter extends SingleShaderFilter {
}
