/*
 * Shows a bottom sheet that explains guest broadcasting, with a first line built from a first name
 * and a second line chosen by gender, and reports whether its request-to-join button was pressed.
 * newInstance stores the name and gender in the arguments, and bindText reads them back once the
 * view exists. showDialog uses a fixed tag, and dismissIfShowing finds the dialog by that same
 * tag. Pressing the button sets an action on the result intent and dismisses; onDismiss then
 * passes that intent to ResultDispatcher with RESULT_OK.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

/**
 * A bottom sheet dialog that shows information about a guest broadcast.
 */
public class GuestBroadcastDialogFragment extends BaseBottomSheetDialogFragment2 implements View.OnClickListener {

    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_GENDER = "KEY_GENDER";

    /**
     * Created on first use by getResultIntent and reused afterwards, so the action set in onClick
     * is still on the same intent when onDismiss dispatches it.
     */
    private Intent resultIntent;

    public static GuestBroadcastDialogFragment newInstance(String firstName, @NonNull Gender gender) {
        GuestBroadcastDialogFragment fragment = new GuestBroadcastDialogFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_FIRST_NAME, firstName);
        args.putSerializable(KEY_GENDER, gender);
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The class's simple name is the tag, the same one dismissIfShowing looks up, so the two
        // must keep using the same value.
        show(fragmentManager, GuestBroadcastDialogFragment.class.getSimpleName());
    }

    public Intent getResultIntent() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        return resultIntent;
    }

    /**
     * Keeps the current target fragment and replaces only the request code, then returns this so
     * the call can be chained after newInstance.
     */
    public GuestBroadcastDialogFragment setTargetRequestCode(int requestCode) {
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the request-to-join button sets the action; a click from any other view does
        // nothing and the dialog stays open.
        if (v.getId() == ViewIds.sns_request_to_join_button) {
            getResultIntent().setAction("io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED");
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Don't dim the content behind the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_join_guest_broadcast_nue_fragment, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including back presses and taps outside, so RESULT_OK alone
        // does not mean the button was pressed; the receiver must check the intent's action, which
        // is unset otherwise.
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewIds.sns_request_to_join_button).setOnClickListener(this);
        TextView lineOneView = view.findViewById(ViewIds.sns_guest_broadcast_text_line1);
        TextView lineTwoView = view.findViewById(ViewIds.sns_guest_broadcast_text_line2);
        bindText(getArguments(), lineOneView, lineTwoView);

        // Size the bottom sheet to the content
        AppCompatDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and the peek height
        // is then left as it was.
        if (bottomSheetDialog != null) {
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Posted so it runs after layout; before the first layout pass getBottom returns
                // 0, which would give the sheet no peek height.
                view.post(() -> behavior.setPeekHeight(view.getBottom()));
            }
        }
    }

    /**
     * Returns true only when a fragment of this type is registered under the showDialog tag and
     * was dismissed, and false otherwise.
     */
    public static boolean dismissIfShowing(@NonNull FragmentManager fragmentManager) {
        Fragment guestBroadcastDialog = fragmentManager.findFragmentByTag(GuestBroadcastDialogFragment.class.getSimpleName());
        if (guestBroadcastDialog instanceof GuestBroadcastDialogFragment) {
            ((GuestBroadcastDialogFragment)guestBroadcastDialog).dismiss();
            return true;
        }
        return false;
    }

    private void bindText(Bundle args, TextView lineOneView, TextView lineTwoView) {
        String firstName = BundleUtils.getString(args, KEY_FIRST_NAME);
        // A missing gender argument falls back to Gender.UNKNOWN, which selects the neutral second
        // line below.
        Gender userGender = BundleUtils.getSerializableOr(args, KEY_GENDER, Gender.UNKNOWN);

        // Null and empty names both pick the generic first line; any other name is formatted into
        // the first-line string.
        if (TextUtils.isEmpty(firstName)) {
            lineOneView.setText(StringResources.sns_guest_broadcast_education_first_generic);
        } else {
            lineOneView.setText(lineOneView.getResources().getString(StringResources.sns_guest_broadcast_education_first, firstName));
        }

        // MALE and FEMALE get their own text; UNKNOWN and any other Gender value use the neutral
        // text.
        if (Gender.MALE == userGender) {
            lineTwoView.setText(StringResources.sns_guest_broadcast_education_second_male);
        } else if (Gender.FEMALE == userGender) {
            lineTwoView.setText(StringResources.sns_guest_broadcast_education_second_female);
        } else {
            lineTwoView.setText(StringResources.sns_guest_broadcast_education_second);
        }
    }
}
