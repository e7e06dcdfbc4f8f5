package com.meetme.broadcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import io.agora.rtc.video.ViEAndroidGLES20;

/**
 * Provides a few useful utilities that are shared by other classes in this package
 */
public final class BroadcastUtils {

    /**
     * Debugging state
     */
    public static boolean DEBUG;

    /**
     * Together with AGORA_MOCK, enables the mock engine in createStreamer.
     */
    public static boolean AGORA_DEBUG;

    /**
     * Mocking state for agora connections
     */
    public static boolean AGORA_MOCK;

    /**
     * Internal key for storage
     */
    private static final String KEY_LAST_CAMERA_INDEX = "last_camera_idx";

    /**
     * Debug
     */
    private static final String TAG = BroadcastUtils.class.getSimpleName();

    /**
     * Use for cleaning up surface views on stop and pause
     *
     * @param view the view to get rid of
     * @return null
     */
    public static GLSurfaceView cleanupSurfaceView(SurfaceView view) {
        // Always returns null, so callers can clear their field in one assignment: view =
        // cleanupSurfaceView(view).
        if (view != null) {
            // Since we may still be getting touch or click events, we should get rid of the surface
            // completely.
            view.setOnClickListener(null);

            // Shouldn't have a parent view, but let's not ignore that fact just yet
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }

            // Only Agora GL views hold a native registration that must be released.
            if (view instanceof ViEAndroidGLES20) {
                ((ViEAndroidGLES20) view).DeRegisterNativeObject();
            }
        }
        return null;
    }

    /**
     * Turn debugging on or off
     *
     * @param enable the debugging state, true for on, false otherwise
     */
    public static void enableDebugging(boolean enable) {
        // Sets the log flag and the Agora debug flag to the same value and switches mocking off.
        enableDebugging(enable, enable);
    }

    /**
     * Any stored value other than the front or back facing constant is replaced by defVal, and so
     * is a missing value.
     */
    static int getLastCameraOrientation(@NonNull Context context, int defVal) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        int index = prefs.getInt(KEY_LAST_CAMERA_INDEX, defVal);
        if (index != Camera.CameraInfo.CAMERA_FACING_FRONT && index != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return defVal;
        }

        return index;
    }

    public static boolean hasCamera(@NonNull Context context) {
        // From Lollipop on, camera2 is queried. Older versions use the legacy Camera count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraList = manager.getCameraIdList();
                // An empty id list means there is no camera. An access error is also treated as no
                // camera.
                if (cameraList.length <= 0) {
                    return false;
                }
            } catch (CameraAccessException e) {
                if (BroadcastUtils.DEBUG) {
                    Log.e(TAG, "Unable to get camera information", e);
                }
                return false;
            }
        } else {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras <= 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasFrontCamera(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Without a CameraManager this logs in debug builds and reports no front camera.
            if (manager != null) {
                try {
                    String[] cameraList = manager.getCameraIdList();
                    for (String camera : cameraList) {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(camera);
                        // The result is unboxed to int, so a camera with no LENS_FACING value
                        // throws NullPointerException.
                        int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                        if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                            return true;
                        }
                    }
                } catch (CameraAccessException e) {
                    if (BroadcastUtils.DEBUG) {
                        Log.e(TAG, "Unable to get camera information", e);
                    }
                    return false;
                }
            } else {
                if (BroadcastUtils.DEBUG) {
                    Log.e(TAG, "Unable to get camera manager");
                }
            }
        } else {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int index = 0; index < Camera.getNumberOfCameras(); index++) {
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mimics Log.d but also queries the current state and avoids production logs
     *
     * @param tag the string tag for the log
     * @param message the string message to write
     */
    public static void logD(@NonNull String tag, @NonNull String message) {
        // Logging is silent unless DEBUG is set through enableDebugging.
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    /**
     * Mimics Log.e but also queries the current state and avoids production logs
     */
    public static void logE(@NonNull String tag, @NonNull String message, Exception e) {
        if (DEBUG) {
            Log.e(tag, message, e);
        }
    }

    /**
     * Mimics Log.v but also queries the current state and avoids production logs
     *
     * @param tag the string tag for the log
     * @param message the string message to write
     */
    public static void logV(@NonNull String tag, @NonNull String message) {
        if (DEBUG) {
            Log.v(tag, message);
        }
    }

    /**
     * Mimics Log.w but also queries the current state and avoids production logs
     */
    public static void logW(@NonNull String tag, @NonNull String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    static void setLastCameraOrientation(@NonNull Context context, int state) {
        // apply() writes asynchronously. A read straight after in the same process still sees the
        // new value through the in-memory prefs.
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                .putInt(KEY_LAST_CAMERA_INDEX, state).apply();
    }

    /**
     * Enables debugging and broadcast debugging, with mocking turned off
     *
     * @param enableDebug true to enable debugging, false if not
     * @param enableAgora true to enable broadcast debugging, false otherwise
     */
    public static void enableDebugging(boolean enableDebug, boolean enableAgora) {
        enableDebugging(enableDebug, enableAgora, false);
    }

    /**
     * Mimics Log.d but also queries the current state and avoids production logs
     *
     * @param message the string message to write
     */
    public static void logD(@NonNull String message) {
        logD(TAG, message);
    }

    /**
     * Mimics Log.e but also queries the current state and avoids production logs
     *
     * @param tag the string tag for the log
     * @param message the string message to write
     */
    public static void logE(@NonNull String tag, @NonNull String message) {
        logE(tag, message, null);
    }

    /**
     * Mimics Log.v but also queries the current state and avoids production logs
     *
     * @param message the string message to write
     */
    public static void logV(@NonNull String message) {
        logV(TAG, message);
    }

    /**
     * Mimics Log.w but also queries the current state and avoids production logs
     *
     * @param message the string message to write
     */
    public static void logW(@NonNull String message) {
        logW(TAG, message);
    }

    /**
     * Enables debugging and mocking if specified
     *
     * @param enableDebug true to enable debugging, false if not
     * @param enableAgora true to enable broadcast debugging, false otherwise
     * @param enableMocking true to enable agora_mocking, false otherwise
     */
    public static void enableDebugging(boolean enableDebug, boolean enableAgora, boolean enableMocking) {
        // These are plain static fields with no synchronization. Set them before the service
        // creates its streamer, because createStreamer reads them then.
        DEBUG = enableDebug;
        AGORA_DEBUG = enableAgora;
        AGORA_MOCK = enableMocking;
    }

    /**
     * Mimics Log.e but also queries the current state and avoids production logs
     *
     * @param message the string message to write
     */
    public static void logE(@NonNull String message, Exception e) {
        logE(TAG, message, e);
    }

    /**
     * Mimics Log.e but also queries the current state and avoids production logs
     */
    public static void logE(@NonNull String message) {
        logE(TAG, message, null);
    }

}
