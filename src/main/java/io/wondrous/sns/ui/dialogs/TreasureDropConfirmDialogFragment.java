/*
 * Asks the user to confirm starting a treasure drop and shows the credits, currency and winner
 * count passed to newInstance. It shares TreasureDropViewModel with its activity: the positive
 * button calls startTreasureDrop, and the observers set up in onCreate react to the outcome. A
 * success closes this dialog and a parent TreasureDropFragment; a failure shows a toast and closes
 * both. setupDialog runs inside onCreateDialog and closes the dialog at once if a required
 * argument is missing.
 */
package io.wondrous.sns.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;


import com.meetme.util.android.Toaster;

import io.wondrous.sns.base.ThemedDialogFragment;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyStartedTreasureDropException;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;

import javax.inject.Inject;

public class TreasureDropConfirmDialogFragment extends ThemedDialogFragment {

    private static final String TREASURE_DROP_ID = "TreasureDropDialogFragment.TREASURE_DROP_ID";
    private static final String CREDITS_TEXT = "TreasureDropDialogFragment.CREDITS_TEXT";
    private static final String WINNERS_TEXT = "TreasureDropDialogFragment.WINNERS_TEXT";
    private static final String BROADCASTER_ID = "TreasureDropDialogFragment.BROADCASTER_ID";
    private static final String APP_CURRENCY = "TreasureDropDialogFragment.APP_CURRENCY";

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private TreasureDropViewModel viewModel;
    /**
     * Read from the arguments in setupDialog and used later by the positive button's listener; it
     * is not checked for null.
     */
    private String broadcasterId;

    public static TreasureDropConfirmDialogFragment newInstance(String treasureDropId, String credits, int winners, String broadcasterId, String currency) {
        Bundle args = new Bundle(5);
        args.putString(TREASURE_DROP_ID, treasureDropId);
        args.putString(CREDITS_TEXT, credits);
        // Winners is stored as an int; setupDialog treats 0, which is also the default when the
        // value is missing, as invalid.
        args.putInt(WINNERS_TEXT, winners);
        args.putString(BROADCASTER_ID, broadcasterId);
        args.putString(APP_CURRENCY, currency);
        TreasureDropConfirmDialogFragment dialogFragment = new TreasureDropConfirmDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public int getTheme() {
        return SnsStyleResources.Sns_Dialog_Panel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because viewModelFactory is used two lines below.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the same view model instance is shared with other fragments
        // of that activity and outlives this dialog.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(TreasureDropViewModel.class);
        viewModel.getStartTreasureDrop().observe(this, this::onStartTreasureDrop);
        viewModel.getStartTreasureDropError().observe(this, this::onStartTreasureDropError);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog rootView = super.onCreateDialog(savedInstanceState);
        // The content view must be set before setupDialog, so that its findViewById calls find the
        // views.
        rootView.setContentView(LayoutRes.sns_treasure_drop_dialog_fragment);
        setupDialog(args, rootView);
        return rootView;
    }

    private void onStartTreasureDrop(Boolean response) {
        // A null or false result is ignored and the dialog stays open.
        if (Boolean.TRUE.equals(response)) {
            this.dismiss();
            dismissTreasureDropParent();
        }
    }

    private void onStartTreasureDropError(Throwable error) {
        // The error type picks the toast: maintenance, already started, or a generic activation
        // error; in every case both dialogs then close.
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.show(getContext(), StringResources.sns_treasure_drop_maintenance_error);
        } else if (error instanceof AlreadyStartedTreasureDropException) {
            Toaster.show(getContext(), StringResources.sns_treasure_drop_already_started_error);
        } else {
            Toaster.show(getContext(), StringResources.sns_activate_treasure_drop_error);
        }
        this.dismiss();
        dismissTreasureDropParent();
    }

    private void setupDialog(Bundle args, @NonNull Dialog rootView) {
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }
        String treasureDropId = args.getString(TREASURE_DROP_ID, null);
        String credits = args.getString(CREDITS_TEXT, null);
        int winners = args.getInt(WINNERS_TEXT, 0);
        String appCurrency = args.getString(APP_CURRENCY, null);
        broadcasterId = args.getString(BROADCASTER_ID, null);

        // Any missing value, or zero winners, closes the dialog without binding content.
        if (treasureDropId == null || credits == null || winners == 0 || appCurrency == null) {
            dismissAllowingStateLoss();
            return;
        }
        // For example, credits "500", currency "Credits" and 3 winners pass "500", "Credits" and
        // "3" to the format; winners is converted to a String first.
        String dialogMsg = getString(StringResources.sns_treasure_drop_confirmation_dialog_msg, credits, appCurrency, String.valueOf(winners));
        TextView msgTextView = rootView.findViewById(ViewIds.sns_treasure_drop_dialog_msg);
        msgTextView.setText(dialogMsg);
        TextView creditTextView = rootView.findViewById(ViewIds.sns_treasure_drop_credit_tv);
        creditTextView.setText(credits);

        rootView.findViewById(ViewIds.sns_treasure_drop_dialog_negative_tv).setOnClickListener(v -> dismiss());
        RelativeLayout positiveButtonContainer = rootView.findViewById(ViewIds.sns_positive_btn_container);
        // The click only starts the request; closing waits for the result observed in onCreate.
        positiveButtonContainer.setOnClickListener(v -> viewModel.startTreasureDrop(broadcasterId, treasureDropId));
    }

    private void dismissTreasureDropParent() {
        if (getParentFragment() == null) {
            return;
        }
        // The parent is dismissed only when its tag equals TreasureDropFragment's simple name, and
        // the cast relies on that check.
        if (getParentFragment().getTag() != null && getParentFragment().getTag().equals(TreasureDropFragment.class.getSimpleName())) {
            ((TreasureDropFragment) getParentFragment()).dismiss();
        }
    }
}
