/*
 * Shows a full-width dialog with a message about the broadcaster named in its arguments and a
 * dismiss button; the wording of the message depends on the broadcaster's gender. newInstance
 * stores the name and gender under keys built from TAG, and onViewCreated reads them back to
 * format the message.
 */
package io.wondrous.sns.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meetme.util.android.BundleUtils;

import io.wondrous.sns.base.BaseDialogFragment;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

public class BouncerDialogFragment extends BaseDialogFragment {

    private static final String TAG = "h";
    private static final String broadcasterNameKey = TAG + ":args:broadcasterName";
    private static final String broadcasterGenderKey = TAG + ":args:broadcasterGender";

    public static BouncerDialogFragment newInstance(String broadcasterName, @NonNull Gender broadcasterGender) {
        BouncerDialogFragment dialog = new BouncerDialogFragment();
        BundleUtils.Builder builder = BundleUtils.newBuilder();

        builder.putString(broadcasterNameKey, broadcasterName);
        builder.putSerializable(broadcasterGenderKey, broadcasterGender);
        dialog.setArguments(builder.build());

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_bouncer_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; it makes the dialog span the
        // screen width and fit its content in height.
        getDialog().getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // A missing gender falls back to UNKNOWN, so only FEMALE and MALE get their own wording
        // and every other value uses the neutral message; each variant formats in the broadcaster
        // name.
        Gender gender = BundleUtils.getSerializableOr(args, broadcasterGenderKey, Gender.UNKNOWN);
        String message = Gender.FEMALE == gender
                ? getString(StringResources.sns_bouncer_dialog_message_female, args.getString(broadcasterNameKey))
                : Gender.MALE == gender
                ? getString(StringResources.sns_bouncer_dialog_message_male, args.getString(broadcasterNameKey))
                : getString(StringResources.sns_bouncer_dialog_message, args.getString(broadcasterNameKey));
        TextView messageTextView = view.findViewById(ViewIds.sns_bounder_dialog_message);
        messageTextView.setText(message);

        View dismissBtn = view.findViewById(ViewIds.sns_dialog_dismiss);
        // The listener keeps this fragment and dismisses it on click.
        dismissBtn.setOnClickListener(new DismissClickListener(this));
    }
}
