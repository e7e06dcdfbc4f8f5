package io.wondrous.sns.battles.skip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.data.model.battles.BattleSkipResponse;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import javax.inject.Inject;

/**
 * Asks a battling streamer who presses back whether to leave the battle (a skip) or end the
 * stream. The answer goes back under sns_request_skip_battle: EXTRA_END_STREAM, or after a skip
 * EXTRA_TOAST_MESSAGE with the skips left.
 */
public class BattlesSkipDialog extends AppCompatDialogFragment {

    /**
     * The reader of the result matches these key strings, not the constant names, so the values
     * must stay as they are.
     */
    public static final String EXTRA_END_STREAM = "BattlesForfeitDialog.EXTRA_END_STREAM";

    public static final String EXTRA_TOAST_MESSAGE = "BattlesForfeitDialog.EXTRA_TOAST_MESSAGE";

    private static final String ARG_BATTLE_ID = "battle_id";

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    BattlesSkipViewModel viewModel;

    public static void showDialog(FragmentManager fragmentManager, String battleId) {
        BattlesSkipDialog dialog = new BattlesSkipDialog();
        Bundle args = new Bundle();
        args.putString(ARG_BATTLE_ID, battleId);
        dialog.setArguments(args);
        // Only the request code is set, with no target fragment; the result goes out under
        // sns_request_skip_battle through ResultDispatcher.
        dialog.setTargetFragment(null, ViewIds.sns_request_skip_battle);
        dialog.show(fragmentManager, BattlesSkipDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the view model lookup below needs viewModelFactory.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BattlesSkipViewModel.class);
        // Observed with the dialog as owner, so these callbacks stop once it is destroyed.
        viewModel.getSkipResult().observe(this, this::onBattleSkipped);
        // Any skip failure shows the generic API error and closes the dialog; no result is sent
        // back.
        viewModel.getSkipError().observe(this, error -> {
            Toaster.show(getContext(), StringResources.error_api);
            dismiss();
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // End stream answers at once and lets the dialog close. The positive button gets no
        // listener here because onStart sets its own.
        return new AlertDialog.Builder(requireContext())
                .setTitle(StringResources.sns_battles_forfeit_dialog_title)
                .setMessage(StringResources.sns_battles_forfeit_dialog_message)
                .setPositiveButton(StringResources.sns_battles_forfeit_leave_battle_btn, null)
                .setNegativeButton(StringResources.sns_battles_forfeit_end_stream_btn, (dialog, which) ->
                        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK,
                                new Intent().putExtra(EXTRA_END_STREAM, true)))
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Leaving the battle waits for the server's answer before the dialog closes.
        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog() is null when the fragment is shown without a dialog; the button is then left
        // unwired.
        if (dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                    viewModel.skipBattle(requireArguments().getString(ARG_BATTLE_ID)));
        }
    }

    void onBattleSkipped(BattleSkipResponse response) {
        // With 3 max skips and 1 used, 2 are left and the message reads 2 of 3. At 3 used or more,
        // the exceeded text is sent instead.
        int skipsLeft = response.getMaxSkips() - response.getNumSkips();
        String message = skipsLeft > 0
                ? getString(StringResources.sns_battles_forfeit_skips_remaining, skipsLeft, response.getMaxSkips())
                : getString(StringResources.sns_battles_forfeit_skips_exceeded);
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, new Intent().putExtra(EXTRA_TOAST_MESSAGE, message));
        dismiss();
    }
}
