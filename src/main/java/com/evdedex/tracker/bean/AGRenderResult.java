package com.evdedex.tracker.bean;

/**
 * The outcome of rendering one frame: one of the failure constants, or a result that carries the
 * face tracking of the rendered frame.
 */
public class AGRenderResult {
    /**
     * All five share the same empty tracking, so they can only be told apart by identity (==).
     */
    public static final AGRenderResult RENDER_RESULT_NO_WORK = new AGRenderResult(AGTrackResult.NO_TRACK_RESULT);
    public static final AGRenderResult RENDER_RESULT_INVALID_INPUT_BUFFER = new AGRenderResult(AGTrackResult.NO_TRACK_RESULT);
    public static final AGRenderResult RENDER_RESULT_INVILID_TEXTURE = new AGRenderResult(AGTrackResult.NO_TRACK_RESULT);
    public static final AGRenderResult RENDER_RESULT_IGNORE_FRAME = new AGRenderResult(AGTrackResult.NO_TRACK_RESULT);
    public static final AGRenderResult RENDER_RESULT_EXCEPTION = new AGRenderResult(AGTrackResult.NO_TRACK_RESULT);

    /**
     * The tracking of the rendered frame; the failure constants hold NO_TRACK_RESULT.
     */
    private final AGTrackResult trackResult;

    public AGRenderResult(AGTrackResult trackResult) {
        this.trackResult = trackResult;
    }
}
