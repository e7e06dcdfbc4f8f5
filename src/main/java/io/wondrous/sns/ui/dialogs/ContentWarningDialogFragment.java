/*
 * Shows a non-cancelable alert that warns about broadcast content, with the message chosen by a
 * reason string. newInstance stores the broadcast id and the reason. isValidReason lets callers
 * check a reason before they build the dialog. onAttach injects the dependencies, and pressing OK
 * sends the reason and broadcast id to ProfileRepository.acknowledgeMessage.
 */
package io.wondrous.sns.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.meetme.util.android.BundleUtils;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.base.BaseDialogFragment;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;

import javax.inject.Inject;

public class ContentWarningDialogFragment extends BaseDialogFragment {

    private static final String TAG = "k";

    private static final String broadcastIdKey = TAG + ":args:broadcastId";
    private static final String reasonKey = TAG + ":args:reason";

    @Inject
    ProfileRepository profileRepository;
    @Inject
    BaseHostAppConfig config;

    public static ContentWarningDialogFragment newInstance(@NonNull String broadcastId, @NonNull String reason) {
        ContentWarningDialogFragment dialog = new ContentWarningDialogFragment();
        BundleUtils.Builder builder = new BundleUtils.Builder();

        builder.putString(broadcastIdKey, broadcastId);
        builder.putString(reasonKey, reason);
        dialog.setArguments(builder.build());

        return dialog;
    }

    /**
     * Accepts exactly six reason strings; any other value, including null, returns false.
     */
    public static boolean isValidReason(String reason) {
        return "warnAppPromotion".equals(reason) || "warnDriving".equals(reason)
                || "warnDrugUse".equals(reason) || "warnGeneric".equals(reason)
                || "warnNudity".equals(reason) || "warnDelete".equals(reason);
    }

    /**
     * Maps five reasons to their own text; "warnGeneric" and any unknown or null reason keep the
     * generic text.
     */
    private int getReasonTextRes() {
        final String reason = getArguments().getString(reasonKey);
        int warningReasonStringRes = StringResources.sns_content_warning_generic;

        if ("warnAppPromotion".equals(reason)) {
            warningReasonStringRes = StringResources.sns_content_warning_app_promotion;
        } else if ("warnDriving".equals(reason)) {
            warningReasonStringRes = StringResources.sns_content_warning_driving;
        } else if ("warnDrugUse".equals(reason)) {
            warningReasonStringRes = StringResources.sns_content_warning_drug_use;
        } else if ("warnNudity".equals(reason)) {
            warningReasonStringRes = StringResources.sns_content_warning_nudity;
        } else if ("warnDelete".equals(reason)) {
            warningReasonStringRes = StringResources.sns_content_warning_delete;
        }

        return warningReasonStringRes;
    }

    @Override
    public void onAttach(Context context) {
        // Fills profileRepository and config, which the OK handler later reads.
        SnsLiveResolver.resolveSnsLive(context).inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog, so the OK button is the only
        // way out and the acknowledgement path is always offered.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(),
                SnsStyleResources.SnsSimpleFragmentDialogStyle);
        builder.setTitle(StringResources.sns_content_warning_title);
        builder.setMessage(getReasonTextRes());
        builder.setPositiveButton(StringResources.btn_ok, (dialog, which) -> {
            final Bundle arguments = getArguments();
            // Missing arguments, or a null reason or broadcast id, only log a message when logging
            // is enabled and skip the acknowledgement; the dialog still closes.
            if (arguments == null) {
                if (config.isLoggingEnabled()) {
                    Log.d(TAG, "There is no arguments");
                }
                return;
            }

            final String reason = arguments.getString(reasonKey);
            final String broadcastId = arguments.getString(broadcastIdKey);
            if (reason == null || broadcastId == null) {
                if (config.isLoggingEnabled()) {
                    Log.d(TAG, "Not valid arguments reason is " + reason
                            + " broadcastId is " + broadcastId);
                }
                return;
            }
            // The first argument is null and the category is "termsOfService"; the result goes to
            // SingleSubscriber.stub(), so nothing here reacts to success or failure.
            profileRepository.acknowledgeMessage(null,"termsOfService",
                    reason, broadcastId)
                    .subscribe(SingleSubscriber.stub());
        });

        return builder.create();
    }
}
