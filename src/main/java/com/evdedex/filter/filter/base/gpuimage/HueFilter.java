package com.evdedex.filter.filter.base.gpuimage;

/**
 * Plain stand-in for an adjustment of the filter renderer: nothing sets its amount, so it draws the
 * frame unchanged, as the adjustment does at its neutral value.
 */
public class HueFilter extends GPUImageFilter {
}
