package com.meetme.util.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * Permission helpers for requesting permissions.
 */
public class PermissionUtils {

    /**
     * hasLocationPermissions is true only when both coarse and fine location are granted.
     */
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static final String[] audioCameraPermissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    public static final String[] audioCameraStoragePermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * A null or empty array returns false, so an empty request never counts as granted.
     */
    public static boolean allGranted(int[] grantedResults) {
        if (grantedResults == null || grantedResults.length < 1) {
            return false;
        }

        for (int result : grantedResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Determine whether location related permissions have been granted.
     *
     * @param context
     * @return True if all location permissions are granted.
     */
    public static boolean hasLocationPermissions(@NonNull Context context) {
        return hasPermissions(context, locationPermissions);
    }

    /**
     * Determine if we've ever seen the initial camera permissions prompt.
     *
     * @param context
     * @return Whether we've seen the camera permissions prompt before.
     */
    public static boolean hasSawInitialCameraPermission(Context context) {
        return PreferenceHelper.getBoolean(context, "sawInitialCameraPermission", false);
    }

    /**
     * Determine if we've ever seen the initial location permissions prompt.
     *
     * @param context
     * @return Whether we've seen the location permissions prompt before.
     */
    public static boolean hasSawInitialLocationPermission(Context context) {
        return PreferenceHelper.getBoolean(context, "sawInitialLocationPermission", false);
    }

    /**
     * Save that we've seen the initial camera permissions prompt.
     *
     * @param context
     */
    public static void setSawInitialCameraPermission(Context context) {
        PreferenceHelper.putBoolean(context ,"sawInitialCameraPermission", true);
    }

    /**
     * Save that we've seen the initial location permissions prompt.
     *
     * @param context
     */
    public static void setSawInitialLocationPermission(Context context) {
        PreferenceHelper.putBoolean(context,"sawInitialLocationPermission", true);
    }

    /**
     * Save that we've seen the initial read permission prompt.
     *
     * @param context
     */
    public static void setSawInitialReadPermission(Context context) {
        PreferenceHelper.putBoolean(context, "sawInitialReadPermission", true);
    }

    /**
     * Determine if we've ever seen the read storage permissions prompt.
     *
     * @param context
     * @return Whether we've seen the initial read permissions prompt.
     */
    private static boolean hasSawInitialReadPermission(Context context) {
        return PreferenceHelper.getBoolean(context, "sawInitialReadPermission", false);
    }

    /**
     * Determine if we've ever seen the streaming permissions prompt.
     *
     * @param context
     * @return Whether we've seen the initial streaming permissions prompt
     */
    private static boolean hasSawInitialStreamingPermission(Context context) {
        return PreferenceHelper.getBoolean(context, "sawInitialStreamingPermission", false);
    }

    /**
     * Determine if we've ever seen the streaming permissions prompt.
     *
     * @param context
     * @return Whether we've seen the initial streaming permissions prompt
     */
    private static boolean hasSawInitialStreamingPermissionWithPhotos(Context context) {
        return PreferenceHelper.getBoolean(context, "sawInitialStreamingPermissionWithPhotos", false);
    }

    /**
     * Determine whether a set of permissions are currently granted.
     *
     * @param context
     * @param permissions
     * @return True/false depending on if all permissions are granted
     */
    public static boolean hasPermissions(@NonNull Context context, String... permissions) {
        return allGranted(getGrantResults(context, permissions));
    }

    /**
     * Check whether the user has seen this permissions check before.
     *
     * @return Whether the user has seen this permissions prompt before.
     */
    public static boolean hasSawPermissions(Context context, String... permissions) {
        // Sorts a copy, so the caller's array keeps its order. Sorting
        // makes the key the same whatever order the permissions were passed in.
        String[] sorted = permissions.clone();
        Arrays.sort(sorted);
        String prefKey = buildPermissionsKey(sorted);
        return PreferenceHelper.getBoolean(context, prefKey, false);
    }

    /**
     * Returns null for a null or empty array. allGranted reads that as not granted.
     */
    public static int[] getGrantResults(@NonNull Context context, String[] permissions) {
        if (permissions == null || permissions.length < 1) {
            return null;
        }

        final int[] grantResults = new int[permissions.length];
        for (int i = 0, size = permissions.length; i < size; ++i) {
            grantResults[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
        }

        return grantResults;
    }

    /**
     * Check if a set of permissions are granted and whether we should show a permissions prompt.
     *
     * @param activity
     * @param permissions
     * @return A status code indicative of the permissions status and the need to present a request
     * dialog: 1 if already granted, -2 if a rationale should be shown, -3 if the initial prompt was
     * already seen, otherwise -1.
     */
    public static int getPermissionStatus(@NonNull Activity activity, String... permissions) {
        return PermissionUtils.getPermissionStatus(activity, false, permissions);
    }

    /**
     * The checks run in a fixed order: granted (1), then rationale (-2), then seen before (-3),
     * else -1. A rationale therefore wins over the seen flag.
     */
    public static int getPermissionStatus(@NonNull Activity activity, boolean needsPhotos,
                                          String... permissions) {
        if (PermissionUtils.allGranted(getGrantResults(activity, permissions))) {
            return 1;
        }

        // This loop needs a non-null permissions array. A null array gets past the grant check as
        // "not granted" and then fails here.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return -2;
            }
        }

        if (PermissionUtils.hasSawInitialPermission(activity, needsPhotos, permissions)) {
            return -3;
        }

        return -1;
    }

    /**
     * Only the first permission that matches a branch decides the result, and later entries are
     * never looked at. Permissions that match no branch are skipped. If none match, the result is
     * false. When needsPhotos is true, the first entry always decides, using the streaming with
     * photos flag or the per-set key.
     */
    private static boolean hasSawInitialPermission(Context context, boolean needsPhotos,
                                                   @NonNull String... permissions) {
        for (String permission : permissions) {
            if (needsPhotos) {
                return PermissionUtils.hasSawInitialStreamingPermissionWithPhotos(context)
                        || PermissionUtils.hasSawPermissions(context, permissions);
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                return PermissionUtils.hasSawInitialLocationPermission(context);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                return PermissionUtils.hasSawInitialReadPermission(context);
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                return PermissionUtils.hasSawInitialCameraPermission(context);
            } else if (Arrays.asList(PermissionUtils.audioCameraPermissions).contains(permission)) {
                return Arrays.asList(permissions).containsAll(Arrays.asList(PermissionUtils.audioCameraStoragePermissions))
                            ? PermissionUtils.hasSawInitialStreamingPermissionWithPhotos(context)
                            : PermissionUtils.hasSawInitialStreamingPermission(context);
            }
        }

        return false;
    }

    /**
     * The key is "saw_" followed by each permission's String.hashCode() and an underscore. For two
     * permissions with hashes h1 and h2 the key is "saw_h1_h2_". The order of the array decides
     * the key, so callers sort first.
     */
    private static String buildPermissionsKey(String[] permissions) {
        StringBuilder builder = new StringBuilder("saw");
        builder.append("_");
        for (int i = 0, size = permissions.length; i < size; ++i) {
            builder.append(permissions[i].hashCode() + "");
            builder.append("_");
        }
        return builder.toString();
    }

    /**
     * Save that we've seen the initial streaming permissions prompt.
     *
     * @param context
     * @param needsPhotos
     */
    public static void setSawInitialStreamingPermission(Context context, boolean needsPhotos) {
        // These keys must stay equal to the ones read by hasSawInitialStreamingPermission and
        // hasSawInitialStreamingPermissionWithPhotos.
        PreferenceHelper.putBoolean(context, needsPhotos
                ? "sawInitialStreamingPermissionWithPhotos"
                : "sawInitialStreamingPermission",
                true);
    }

    /**
     * Build an intent for a UI that allows the user to edit app settings such as runtime permission grants.
     *
     * @param context
     */
    @NonNull
    public static Intent getAppSettingsIntent(Context context) {
        // Falls back from this app's details screen to the app list and then to the main settings
        // screen. The last intent is returned without checking that anything can handle it.
        PackageManager packageManager = context.getPackageManager();

        Intent detailSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getApplicationContext().getPackageName()));
        if (detailSettings.resolveActivity(packageManager) != null) {
            return detailSettings;
        }

        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
        if (appSettings.resolveActivity(packageManager) != null) {
            return appSettings;
        }

        return new Intent(Settings.ACTION_SETTINGS);
    }

    private static Uri packageUri = Uri.parse("package:com.meetme.util.android");
}
