package com.evdedex.filter.filter.preset;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;

/**
 * Plain stand-in for a preset look of the filter renderer: its shader and lookup images are not in
 * the tree, so it draws the frame unchanged.
 */
public class Filter1977 extends GPUImageFilter {
}
