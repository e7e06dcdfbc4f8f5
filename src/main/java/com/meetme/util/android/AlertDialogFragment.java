package com.meetme.util.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.meetme.util.android.input.TriStateConverter;

/**
 * Provides a thin wrapper around creating android AlertDialogs within a DialogFragment.
 *
 * The created AlertDialogFragment contains a builder so that it can be recreated if needed and
 * so that all of the dialog state can easily be persisted.
 */
public class AlertDialogFragment extends AppCompatDialogFragment {
    /**
     * Activity result sent at dismiss; starts as cancelled so a dialog closed without a button
     * reports cancel.
     */
    private static final String TAG = "D";
    private static final String REQUEST_CODE_KEY = TAG + ".state.requestCode";
    int resultCode = Activity.RESULT_CANCELED;
    private Builder.Config config;
    private Intent intent;
    private DialogInterface.OnClickListener clickListener;

    /** Create a new builder instance */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Provide an Intent which can be returned as an extra.
     * @return A newly created intent if none has yet to be provided.
     */
    public Intent getExtraIntent() {
        if (intent == null) {
            intent = new Intent();
        }
        return intent;
    }

    /**
     * Sets the request code which will be delivered to the target or activity that was started
     * the dialog.
     *
     * @param requestCode New request code to use
     */
    public void setRequestCode(int requestCode) {
        // Keeps the current target fragment and only replaces the request code.
        setTargetFragment(getTargetFragment(), requestCode);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling overrides any earlier button result.
        resultCode = Activity.RESULT_CANCELED;
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            config = args.getParcelable("config");
        }
        // The request code is restored from saved state so results still reach the right caller.
        if (savedInstanceState != null) {
            // Restore the request code saved in onSaveInstanceState
            setRequestCode(savedInstanceState.getInt(REQUEST_CODE_KEY));
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog dialog;

        // If a config was provided, then this created via the builder
        if (config != null) {
            dialog = createDialog(config);
        } else {
            // Otherwise fall back to the default dialog
            dialog = super.onCreateDialog(savedInstanceState);
        }

        // Binds the dialog to the hosting activity.
        dialog.setOwnerActivity(getActivity());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismiss, whether by button or cancel, sending the last result code and any
        // extra intent.
        ResultDispatcher.dispatchActivityResult(this, resultCode, intent);
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(REQUEST_CODE_KEY, getTargetRequestCode());
    }

    /** Show the dialog and set the request code to get callbacks to the originating activity */
    public void showWithRequestCode(androidx.fragment.app.FragmentManager fm, String tag, int requestCode) {
        setRequestCode(requestCode);
        show(fm, tag);
    }

    /**
     * Create a dialog using the provided configuration
     * @return The built dialog
     */
    private Dialog createDialog(Builder.Config config) {
        // A value of -1 marks an unset resource; resource text wins over plain text when both are
        // set.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), config.themeRes);

        if (config.iconRes != -1) {
            builder.setIcon(config.iconRes);
        }

        if (config.messageRes != -1) {
            String message = getString(config.messageRes);
            builder.setMessage(config.messageHtml ? Html.fromHtml(message) : message);
        } else if (config.message != null) {
            builder.setMessage(config.messageHtml ? Html.fromHtml(config.message) : config.message);
        }

        if (config.titleRes != -1) {
            String title = getString(config.titleRes);
            builder.setTitle(config.titleHtml ? Html.fromHtml(title) : title);
        } else if (config.title != null) {
            // titleHtml is only true for String titles, so toString is plain text here.
            builder.setTitle(config.titleHtml ? Html.fromHtml(config.title.toString()) : config.title);
        }

        clickListener = new DialogClickListener(this, config);
        if (config.positiveButtonRes != -1) {
            builder.setPositiveButton(config.positiveButtonRes, clickListener);
        }

        if (config.neutralButtonRes != -1) {
            builder.setNeutralButton(config.neutralButtonRes, clickListener);
        }

        if (config.negativeButtonRes != -1) {
            builder.setNegativeButton(config.negativeButtonRes, clickListener);
        }

        // Fragment and dialog cancel flags are set together so back press and outside touch match.
        setCancelable(config.cancelable);
        builder.setCancelable(config.cancelable);

        if (config.cancelListener != null) {
            builder.setOnCancelListener(config.cancelListener);
        }

        Dialog result = builder.create();
        result.setCanceledOnTouchOutside(config.cancelable);
        return result;
    }

    public interface ResultListener {
        void onActivityResult2(int requestCode, int resultCode, Intent data);
    }

    /**
     * Builder for creating AlertDialogFragment instances
     *
     * The dialog args can be retrieved with {@link #toBundle()} which can then be passed to the
     * AlertDialogFragment.setArguments method.
     *
     * Also note that the config is stored within the builder and the same builder instance may be
     * used over and over to generate the same (or similar) dialogs.
     */
    public static class Builder {
        /**
         * One builder keeps one config, so later setters also change dialogs created after them.
         */
        private Config config = new Config();

        public Builder setMessage(String message) {
            return setMessage(message, false);
        }

        public Builder setMessage(String message, boolean html) {
            config.message = message;
            config.messageHtml = html;
            return this;
        }

        public Builder setMessageRes(int resource) {
            return setMessageRes(resource, false);
        }

        public Builder setMessageRes(int resource, boolean html) {
            config.messageRes = resource;
            config.messageHtml = html;
            return this;
        }

        public Builder setNegativeButtonRes(int resource) {
            config.negativeButtonRes = resource;
            return this;
        }

        public Builder setNeutralButtonRes(int resource) {
            config.neutralButtonRes = resource;
            return this;
        }

        public Builder setPositiveButtonRes(int resource) {
            config.positiveButtonRes = resource;
            return this;
        }

        public Builder setThemeRes(int themeRes) {
            config.themeRes = themeRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return setTitle(title, false);
        }

        /**
         * HTML is only applied when the title is a String; other text keeps its own styling.
         */
        public Builder setTitle(CharSequence text, boolean html) {
            config.title = text;
            // Make sure that it's a string value which can be converted to html
            config.titleHtml = html && text instanceof String;
            return this;
        }

        public Builder setTitleRes(int resource) {
            return setTitleRes(resource, false);
        }

        public Builder setTitleRes(int resource, boolean html) {
            config.titleRes = resource;
            config.titleHtml = html;
            return this;
        }

        /**
         * Construct a new AlertDialogFragment using this Builder
         *
         * @return A newly built AlertDialogFragment
         */
        public AlertDialogFragment create() {
            final AlertDialogFragment result;
            result = new AlertDialogFragment();
            result.setArguments(toBundle());
            return result;
        }

        /**
         * Create and show the constructed AlertDialogFragment
         *
         * @param manager FragmentManager reference which will be responsible for showing the dialog
         * @param tag The tag to be used for the underlying dialog fragment
         * @return The newly created fragment
         */
        public AlertDialogFragment show(androidx.fragment.app.FragmentManager manager, String tag) {
            final AlertDialogFragment result = create();
            result.show(manager, tag);
            return result;
        }

        /**
         * Show the Dialog fragment and set the request code so that this activity can deliver
         * the response.
         *
         * @param manager FragmentManager reference
         * @param tag AlertDialogFragment's tag
         * @param requestCode request code used to identify response
         * @return The newly created AlertDialogFragment
         */
        public AlertDialogFragment showWithRequestCode(androidx.fragment.app.FragmentManager manager,
                                                       String tag,
                                                       int requestCode) {
            final AlertDialogFragment result = create();
            result.setRequestCode(requestCode);
            result.show(manager, tag);
            return result;
        }

        public Bundle toBundle() {
            final Bundle result = new Bundle();
            result.putParcelable("config", config);
            return result;
        }

        /**
         * Sets the positive button and its callback.
         */
        @Deprecated
        public Builder setPositiveButton(int positiveButtonRes, DialogInterface.OnClickListener listener) {
            config.positiveListener = listener;
            return setPositiveButtonRes(positiveButtonRes);
        }

        public Builder setCancelable(boolean cancelable) {
            config.cancelable = cancelable;
            return this;
        }

        /** Configuration which represents the state required to build the dialog */
        protected static class Config implements Parcelable {
            /**
             * Field order in writeToParcel and the Parcel constructor must match exactly.
             */
            public static final Creator<Config> CREATOR = new ConfigCreator();

            String message;
            CharSequence title;
            int messageRes = -1;
            int titleRes = -1;
            int positiveButtonRes = -1;
            int neutralButtonRes = -1;
            int negativeButtonRes = -1;

            /**
             * Listeners are not written to the parcel, so they are lost when the fragment is
             * recreated.
             */
            @Deprecated
            DialogInterface.OnClickListener positiveListener;

            @Deprecated
            DialogInterface.OnClickListener neutralListener;

            @Deprecated
            DialogInterface.OnClickListener negativeListener;

            @Deprecated
            DialogInterface.OnCancelListener cancelListener;

            int iconRes = -1;
            int themeRes = 0;
            boolean cancelable = true;
            boolean messageHtml = false;
            boolean titleHtml = false;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(message);
                TextUtils.writeToParcel(title, dest, 0);
                dest.writeInt(messageRes);
                dest.writeInt(titleRes);
                dest.writeInt(positiveButtonRes);
                dest.writeInt(neutralButtonRes);
                dest.writeInt(negativeButtonRes);
                dest.writeInt(iconRes);
                dest.writeInt(themeRes);
                dest.writeByte(
                        TriStateConverter.booleanToByte(cancelable));

                dest.writeByte(
                        TriStateConverter.booleanToByte(messageHtml));

                dest.writeByte(
                        TriStateConverter.booleanToByte(titleHtml));
            }

            Config() {
            }

            Config(Parcel in) {
                message = in.readString();
                title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                messageRes = in.readInt();
                titleRes = in.readInt();
                positiveButtonRes = in.readInt();
                neutralButtonRes = in.readInt();
                negativeButtonRes = in.readInt();
                iconRes = in.readInt();
                themeRes = in.readInt();
                cancelable = TriStateConverter.byteToBoolean(
                        in.readByte());

                messageHtml = TriStateConverter.byteToBoolean(
                        in.readByte());

                titleHtml = TriStateConverter.byteToBoolean(
                        in.readByte());
            }

        }
    }
}
