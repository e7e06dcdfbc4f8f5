/*
 * A headless fragment that asks for a set of runtime permissions and returns the outcome to its
 * caller as an activity result. Builder fills the arguments (permission list, rationale title and
 * message, extras) and the target request code, then adds the fragment under a tag ending in that
 * code. On each resume the fragment checks the permission status. It finishes at once when the
 * permissions are granted, asks the system when it may, or shows a rationale dialog.
 * onRequestPermissionsResult stores the system's answer, and the next resume delivers it.
 * Finishing dispatches the result with any extras and removes the fragment.
 */
package io.wondrous.sns.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.FragmentTransactions;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.util.navigation.Navigator;

import javax.inject.Inject;

public class PermissionRequestFragment extends BaseFragment2 {

    private static final String TAG = "a";

    @Inject BaseHostAppConfig features;
    @Inject Navigator.Factory navigatorFactory;

    private Navigator navigator;
    private String[] permissions;
    /**
     * Integer.MIN_VALUE means no stored answer; any other value is the result the next onResume
     * must deliver.
     */
    private int pendingResult = Integer.MIN_VALUE;

    public static class Builder {

        private final PermissionRequestFragment fragment;
        private final Bundle args;

        public Builder() {
            this.args = new Bundle();
            // The fragment and its argument bundle exist from construction, so every setter writes
            // straight into the arguments of the fragment that show adds.
            this.fragment = PermissionRequestFragment.newInstance();
            this.fragment.setArguments(args);
        }

        public Builder setRationaleTitle(int titleRes) {
            args.putInt("rationaleTitle", titleRes);
            return this;
        }

        public Builder setTargetRequestCode(int code) {
            // Only the request code is used; the target fragment stays null. getTargetRequestCode
            // later selects the permissions, the seen-flag, and the code passed to
            // requestPermissions.
            this.fragment.setTargetFragment(null, code);
            return this;
        }

        public Builder setRationaleMessage(String message) {
            args.putString("rationalMessage", message);
            return this;
        }

        public Builder setPermissions(String... permissions) {
            args.putStringArray("permissions", permissions);
            return this;
        }

        public Builder setResultExtras(Bundle extras) {
            args.putBundle("resultExtras", extras);
            return this;
        }

        public void show(Fragment fragment) {
            final FragmentManager fm = fragment.getChildFragmentManager();
            showInFragmentManager(fm);
        }

        public void showInFragmentManager(FragmentManager fm) {
            final FragmentTransaction transaction = fm.beginTransaction();
            // The tag ends with the request code, so fragments for different codes get different
            // tags.
            transaction.add(fragment, TAG + ":" + fragment.getTargetRequestCode());
            transaction.commit();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private String[] getPermissionsForRequest(int requestCode) {
        // This is used only when no explicit permission list was given. Code 3 picks audio, camera
        // and storage when the host allows photo messages from a stream, and audio and camera
        // otherwise. Code 1 picks location. Any other code throws, which then happens inside
        // onCreate.
        switch (requestCode) {
            case 3:
                return features.canSendPhotoMessageFromStream(true)
                        ? PermissionUtils.audioCameraStoragePermissions
                        : PermissionUtils.audioCameraPermissions;
            case 1:
                return PermissionUtils.locationPermissions;
            default:
                throw new IllegalArgumentException("Cannot determine permissions to request");
        }
    }

    public static PermissionRequestFragment newInstance() {
        return new PermissionRequestFragment();
    }

    private void finishWithResult(int result) {
        com.meetme.util.android.Preconditions.requireNonNull(getArguments(), "Missing arguments");
        final Bundle args = getArguments();
        final Bundle extras = args.getBundle("resultExtras");
        // Without result extras, the result is dispatched with a null intent.
        final Intent intent = (extras != null) ? new Intent().putExtras(extras) : null;

        ResultDispatcher.dispatchActivityResult(this, result, intent);
        FragmentTransactions.removeFragment(requireFragmentManager(), this);
    }

    private boolean hasRationaleArguments() {
        Bundle args = getArguments();
        // Both the title key and the message key must be present; otherwise a -3 status finishes
        // with -3 and no dialog.
        return args != null && args.containsKey("rationaleTitle") && args.containsKey("rationalMessage");
    }

    private void requestPermissionsIfNeeded() {
        // Status 1 finishes with 1 straight away. Status -1 first records the seen-flag for the
        // request code and then falls through to ask, as -2 does. Status -3 shows the rationale or
        // finishes with -3. Any other status does nothing on this resume.
        switch (PermissionUtils.getPermissionStatus(requireActivity(), permissions)) {
            case 1:
                finishWithResult(1);
                break;
            case -1:
                performTargetRequestAction();
                // falls through to request the permissions
            case -2:
                requestPermissions(permissions, getTargetRequestCode());
                break;
            case -3:
                if (hasRationaleArguments()) {
                    showRationaleDialog();
                } else {
                    finishWithResult(-3);
                }
                break;
        }
    }

    private void performTargetRequestAction() {
        // Codes without a case, such as 0, record nothing.
        switch (getTargetRequestCode()) {
            case 1:
                PermissionUtils.setSawInitialReadPermission(getContext());
                break;
            case 2:
                PermissionUtils.setSawInitialLocationPermission(getContext());
                break;
            case 3:
                boolean includeStorage = features.canSendPhotoMessageFromStream(true);
                PermissionUtils.setSawInitialStreamingPermission(getContext(), includeStorage);
                break;
            case 4:
                PermissionUtils.setSawInitialCameraPermission(getContext());
                break;
        }
    }

    private void showRationaleDialog() {
        com.meetme.util.android.Preconditions.requireNonNull(getArguments(), "Missing arguments");
        final Bundle args = getArguments();
        final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setPositiveButtonRes(StringResources.sns_broadcast_go_settings);
        builder.setNegativeButtonRes(StringResources.cancel);
        Integer rationaleTitleRes = args.getInt("rationaleTitle");
        com.meetme.util.android.Preconditions.requireNonNull(rationaleTitleRes);
        builder.setMessageRes(rationaleTitleRes);
        builder.setTitle(args.getString("rationalMessage"));
        // The dialog's answer comes back through onActivityResult under the
        // sns_request_permissions_rationale request code.
        builder.showWithRequestCode(getChildFragmentManager(), null, ViewIds.sns_request_permissions_rationale);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rationale dialog's answer is handled here. A positive answer calls
        // navigator.shareApp, which ActivityNavigator turns into the app-settings intent; either
        // way the request finishes with -3.
        if (requestCode == ViewIds.sns_request_permissions_rationale) {
            if (resultCode == Activity.RESULT_OK) {
                navigator.shareApp();
            }
            finishWithResult(-3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before anything below reads features or
        // navigatorFactory.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);
        super.onCreate(savedInstanceState);

        navigator = navigatorFactory.createForFragment(this);

        Bundle args = getArguments();
        // An explicit permission list in the arguments wins over the request-code mapping, and a
        // key holding null is rejected.
        if (args != null && args.containsKey("permissions")) {
            String[] perms = args.getStringArray("permissions");
            com.meetme.util.android.Preconditions.requireNonNull(perms, "Missing permissions list");
            permissions = perms;
        } else {
            permissions = getPermissionsForRequest(getTargetRequestCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Every request code stores a result.
            default:
                // The result is delivered from onResume
                if (PermissionUtils.allGranted(grantResults)) {
                    pendingResult = 1;
                } else {
                    pendingResult = -2;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deliver a result stored by onRequestPermissionsResult, otherwise check the permissions
        if (pendingResult != Integer.MIN_VALUE) {
            finishWithResult(pendingResult);
            // The reset means a later resume goes back to checking the status instead of
            // delivering the same answer twice.
            pendingResult = Integer.MIN_VALUE;
        } else {
            requestPermissionsIfNeeded();
        }
    }
}
