package com.evdedex.tracker.face;

/**
 * 判断是否前后台
 */
public interface ActivitySurfaceChangeCallback extends ActivityChangeCallback,SurfaceChangeCallback{
}
