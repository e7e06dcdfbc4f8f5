/*
 * Renders one YUV frame through the manager's yuvFrameRender and returns its AGRenderResult as a
 * Callable. A caller can therefore submit a frame to an executor and wait on the Future for the
 * result.
 */
package com.evdedex.tracker;

import android.util.Log;

import com.evdedex.tracker.bean.AGRenderResult;
import com.evdedex.tracker.bean.AGYuvFrame;
import com.evdedex.tracker.common.Config;

import java.util.concurrent.Callable;

class RenderFrameTask implements Callable<AGRenderResult> {
    final AGTrackerManager manager;
    final AGYuvFrame frame;
    RenderFrameTask(AGTrackerManager manager,AGYuvFrame frame) {
        this.manager = manager;
        this.frame = frame;
    }

    @Override
    public AGRenderResult call() throws Exception {
        if (Config.isDebug) {
            Log.e("FtTracker", "renderYuvFrame");
        }
        return manager.yuvFrameRender.renderFrame(frame);
    }
}
