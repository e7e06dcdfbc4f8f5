package com.evdedex.tracker.utils;

import android.content.Context;
import android.hardware.Camera;

/** Camera facts the tracker needs. */
public class FTCameraUtils {

    /**
     * The orientation in degrees of the first camera that faces the given way
     * ({@link Camera.CameraInfo#CAMERA_FACING_FRONT} or BACK); 0 when there is none.
     */
    public static int getOrientation(Context context, int cameraFaceId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera facing that way wins. A device with no camera of that facing gives 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFaceId) {
                return info.orientation;
            }
        }
        return 0;
    }
}
