/*
 * Records the screen to an MP4 in the public DCIM folder using MediaProjection and MediaRecorder.
 * setup() must run first to capture the display size, density and projection service.
 * startRecording() then asks for storage and audio permissions, and afterwards for the
 * screen-capture grant; handlePermissionResult and handleActivityResult re-enter it once each is
 * given. With both granted, it prepares the recorder, mirrors the screen into a virtual display
 * that draws on the recorder's surface, and starts recording. isRecording() and toggleRecording()
 * depend on the live projection and display.
 */
package io.wondrous.sns.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.meetme.util.android.PermissionUtils;

import java.io.File;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {

    /**
     * Listener designed to listen for the resolution of screen recording requests
     */
    public interface ScreenRecorderListener {
        void onStarted();

        void onSaved(String absolutePath);

        void onCancelled();

        void onError();
    }

    /**
     * These are checked together before each start. The permission request uses code 10, which is
     * the code handlePermissionResult answers to.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            RECORD_AUDIO
    };

    private int screenDensity;

    /**
     * Holds the screen-capture grant from the system dialog for later starts. resultCode starts at
     * 0, which equals RESULT_CANCELED, so the first start shows the dialog.
     */
    private int resultCode;
    private Intent resultData;

    private int videoWidth;
    private int videoHeight;

    private MediaProjection mediaProjection;

    private VirtualDisplay virtualDisplay;
    private MediaProjectionManager projectionManager;
    private MediaRecorder recorder;

    private ScreenRecorderListener listener;
    private String outputPath;

    /**
     * Configures the reused or new recorder in the order MediaRecorder requires: sources, then
     * profile, then output file, then prepare. An IOException goes to handleError, whose stop()
     * call on a recorder that never started throws and nulls recorder; startRecording checks for
     * that null.
     */
    private void prepareRecorder() {

        try {

            if (recorder == null) {
                recorder = new MediaRecorder();
            }

            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);


            // Starts from the device's high-quality profile but replaces its frame size with the
            // screen's pixel size taken in setup().
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            profile.videoFrameHeight = videoHeight;
            profile.videoFrameWidth = videoWidth;

            recorder.setProfile(profile);

            File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            outputPath = moviesDir + "/" + System.currentTimeMillis() + ".mp4";

            recorder.setOutputFile(outputPath);

            recorder.prepare();

        } catch (IOException ioe) {
            handleError();
        }

    }

    /**
     * Tears everything down and reports onError. Because stopRecorder may null recorder, the next
     * prepare creates a new one.
     */
    private void handleError() {
        stopRecorder();
        releaseDisplay();
        releaseProjection();

        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Put away the MediaProjection
     */
    private void releaseProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
        }

        mediaProjection = null;
    }

    /**
     * Stop the MediaRecorder, dropping it if it can't be stopped
     */
    private void stopRecorder() {
        // Nulling recorder is the failure signal. stopRecording reads it to choose between onSaved
        // and onError, and prepareRecorder builds a fresh recorder next time. A successful stop
        // keeps the instance for reuse.
        try {
            recorder.stop();
        } catch (Exception e) {
            recorder = null;
        }
    }

    /**
     * Put away the VirtualDisplay
     */
    private void releaseDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }

        virtualDisplay = null;
    }

    // Intialization
    public void setup(Activity context, ScreenRecorderListener listener) {

        // the recording uses the full screen size and density
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.densityDpi;

        videoWidth = dm.widthPixels;
        videoHeight = dm.heightPixels;

        projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        this.listener = listener;
    }

    public void stopRecording() {

        // Does nothing unless both the projection and the display are live, so a repeated call has
        // no effect.
        if (!isRecording()) {
            return;
        }

        stopRecorder();
        boolean saved = recorder != null;
        releaseProjection();
        releaseDisplay();

        if (listener != null) {
            if (saved) {
                listener.onSaved(outputPath);
            } else {
                listener.onError();
            }
        }
    }

    /**
     * Used to track if recording is in progress
     */
    public boolean isRecording() {
        return !(virtualDisplay == null || mediaProjection == null);
    }

    public void toggleRecording(Activity activity) {
        if (isRecording()) {
            stopRecording();
        } else {
            startRecording(activity);
        }
    }

    public boolean handleActivityResult(Activity context, int requestCode, int resultCode, Intent resultData) {

        // 1001 is the code startRecording uses for the capture dialog. Returning true tells the
        // caller the result was consumed here, whatever the user chose.
        if (requestCode == 1001) {

            if (resultCode == Activity.RESULT_OK) {
                // Stored so that later startRecording calls reuse this grant instead of prompting
                // again.
                this.resultCode = resultCode;
                this.resultData = resultData;

                /*
                 * User now gives us permission to record. Begin now.
                 */
                startRecording(context);
            } else {
                if (listener != null) {
                    listener.onCancelled();
                }
            }

            return true;
        }

        return false;
    }

    public boolean handlePermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 10) {

            // Any denied permission cancels. If all are granted, startRecording runs again and
            // moves on to the capture grant.
            if (PermissionUtils.allGranted(grantResults)) {
                startRecording(activity);
            } else {
                if (listener != null) {
                    listener.onCancelled();
                }
            }

            return true;
        }

        return false;
    }

    /*
     * Begin recording.
     *
     * This will kick off the permissions dialog if required.
     */
    public void startRecording(Activity activity) {

        // Entered up to three times per start: first for permissions, then for the capture grant,
        // then to actually record. A null activity is ignored.
        if (activity == null) {
            return;
        }

        if (!PermissionUtils.hasPermissions(activity, REQUIRED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 10);
            return;
        }

        // if we've already received permission
        if (resultCode != Activity.RESULT_CANCELED && resultData != null) {

            // Preparation runs before the projection is taken, so a failed prepare leaves no
            // projection or display to release.
            prepareRecorder();

            // preparing failed and the error was already reported
            if (recorder == null) {
                return;
            }

            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);

            // The virtual display draws the mirrored screen straight into the recorder's input
            // surface, so it needs the prepared recorder from above.
            virtualDisplay = mediaProjection.createVirtualDisplay(
                    "LiveScreenCapture", // name
                    videoWidth,          // width
                    videoHeight,         // height
                    screenDensity,       // density
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    recorder.getSurface(),
                    null,
                    null);

            try {
                // If start() throws IllegalStateException, handleError tears down the display and
                // projection created above and reports onError.
                recorder.start();

                if (listener != null) {
                    listener.onStarted();
                }
            } catch (IllegalStateException e) {
                handleError();
            }

        } else {

            // REQUEST PERMISSION
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1001);

        }
    }
}
