package com.evdedex.tracker.bean;

/**
 * The faces found in one frame, with the frame's orientation and camera.
 */
public class AGTrackResult {
    /**
     * Shared empty result: retCode -1, no faces, orientation 0, front camera. isTrackedFace is
     * false for it.
     */
    public static final AGTrackResult NO_TRACK_RESULT = new AGTrackResult(-1, new result_68_t[0], 0, true);

    private final int retCode;
    private final result_68_t[] faceTrackArrs;
    private final int imageOrientation;
    private final boolean isFrontCamera;

    /**
     * @param retCode          0 when tracking ran, negative when it could not
     * @param imageOrientation quarter turns of the frame, 0 to 3
     */
    public AGTrackResult(int retCode, result_68_t[] faceTrackArrs, int imageOrientation, boolean isFrontCamera) {
        this.retCode = retCode;
        this.faceTrackArrs = faceTrackArrs;
        this.imageOrientation = imageOrientation;
        this.isFrontCamera = isFrontCamera;
    }

    public int getRetCode() {
        return retCode;
    }

    public result_68_t[] getFaceTrackArrs() {
        return faceTrackArrs;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public boolean getIsFrontCamera() {
        return isFrontCamera;
    }

    /**
     * True only when tracking ran and found a face; a null array counts as no faces.
     */
    public boolean isTrackedFace() {
        return retCode == 0 && faceTrackArrs != null && faceTrackArrs.length > 0;
    }
}
