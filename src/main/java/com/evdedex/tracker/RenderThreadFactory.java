/*
 * Creates each thread with the fixed name AGGLRenderThread, which makes the render thread easy to
 * identify in logs and thread dumps.
 */
package com.evdedex.tracker;

import java.util.concurrent.ThreadFactory;

class RenderThreadFactory implements ThreadFactory {
    final AGTrackerManager manager;

    RenderThreadFactory(AGTrackerManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable,"AGGLRenderThread");
    }
}
