/*
 * Bottom-sheet dialog where a broadcaster starts a battle, either against a favorite shown in a
 * horizontal list or as an instant match, and turns accepting challenges on or off. The order
 * matters: onAttach takes the broadcast holder from the host, onCreate injects fields and builds
 * the view model, and onViewCreated binds views and then subscribes to the view model's LiveData,
 * whose callbacks use those views. Choosing an opponent or the instant button opens
 * BattlesTagDialog. The returned tag is handled in onActivityResult, which asks the view model to
 * create a challenge. A created challenge closes the dialog with an OK result carrying the
 * challenge id and the instant flag, while an error shows a toast and resets the view model's
 * state.
 */
package io.wondrous.sns.battles.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.meetme.util.Strings;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.BroadcastView;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.battles.start.opponents.BattleOpponentsAdapter;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.exception.battles.NotAcceptingChallengesException;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import java.util.List;

import javax.inject.Inject;

public class BattlesStartDialog extends BaseBottomSheetDialogFragment2 implements BattleOpponentsAdapter.MutualFollowersListener {

    /**
     * Passed into the opponents adapter when it is built, to load opponent images.
     */
    @Inject
    ImageLoader imageLoader;

    /**
     * Filled first by injection, then overwritten in onCreate with the instance from
     * ViewModelProviders, so all observers and calls below use that provider-scoped instance.
     */
    @Inject
    BattlesStartViewModel viewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Only gates whether the diagnostic Log calls in this class run.
     */
    @Inject
    BaseHostAppConfig appConfig;

    /**
     * View references bound in onViewCreated and set to null in onDestroyView, so they are valid
     * only while the view exists.
     */
    RecyclerView favoritesList;
    BattleOpponentsAdapter opponentsAdapter;
    CheckBox allowChallengesCheckBox;
    View loader;
    TextView messageView;
    /**
     * Stays null when the host context does not implement BroadcastCallbackProvider, and
     * onActivityResult then creates no challenge.
     */
    private BroadcastView broadcastHolder;
    /**
     * Null until the dialog's show listener runs, and cleared again in onDestroyView.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public int getTheme() {
        return SnsStyleResources.Theme_Sns_BottomSheetDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_battles_start_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The instant button opens the tag dialog with no opponent selected, which later leads to
        // createChallengeWithTag.
        view.findViewById(ViewIds.sns_battles_start_instant_battle_button).setOnClickListener((__) -> showTagDialog(true));
        view.findViewById(ViewIds.sns_battles_start_info).setOnClickListener((__) -> new BattlesInfoDialog().show(getChildFragmentManager(), null));

        allowChallengesCheckBox = view.findViewById(ViewIds.sns_battles_start_allow_challenges);

        favoritesList = view.findViewById(ViewIds.sns_battles_start_favorites);
        favoritesList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        loader = view.findViewById(ViewIds.sns_battle_start_loader);

        messageView = view.findViewById(ViewIds.sns_battles_start_message);

        // Observers use this fragment as lifecycle owner, and their callbacks touch the views
        // bound above, so binding must come first.
        viewModel.favoritesVisibility().observe(this, this::updateFavoritesVisibility);
        viewModel.favorites().observe(this, this::showFavorites);
        viewModel.maintenance().observe(this, (__) -> showMaintenanceToast());
        viewModel.favorites().observe(this, this::showFavorites);
        viewModel.challengeCreated().observe(this, this::onChallengeCreated);
        viewModel.challengeError().observe(this, this::onChallengeError);

        viewModel.allowChallenges().observe(this, this::setAllowChallenges);
    }

    /**
     * A true value builds a fresh adapter and shows the normal message; false hides the whole
     * favorites area and shows the no-favorites message.
     */
    private void updateFavoritesVisibility(Boolean favoritesVisible) {
        if (favoritesVisible) {
            setupOpponentsAdapter();
            messageView.setText(StringResources.sns_battles_start_dialog_message);
        } else {
            hideFavorites(getView());
            messageView.setText(StringResources.sns_battles_start_dialog_message_no_favorites);
        }
    }

    /**
     * A new adapter is created on each call, and this dialog is passed as its listener so taps on
     * opponents reach onOpponentClicked.
     */
    private void setupOpponentsAdapter() {
        opponentsAdapter = new BattleOpponentsAdapter(imageLoader, this);
        favoritesList.setAdapter(opponentsAdapter);
    }

    /**
     * The checked state is set before the new listener is attached, so on the first call, when no
     * listener exists yet, the initial value is not sent back to the view model.
     */
    private void setAllowChallenges(boolean enable) {
        allowChallengesCheckBox.setChecked(enable);
        allowChallengesCheckBox.setOnCheckedChangeListener((__, isChecked) -> viewModel.setAllowChallenges(isChecked));
    }

    /**
     * The adapter releases its own references and the view fields are nulled before the superclass
     * tears the view down.
     */
    @Override
    public void onDestroyView() {
        favoritesList = null;
        if (opponentsAdapter != null) {
            opponentsAdapter.releaseReferences();
        }
        bottomSheetBehavior = null;
        messageView = null;
        loader = null;
        allowChallengesCheckBox = null;
        super.onDestroyView();
    }

    /**
     * Injection must run before ViewModelProviders uses viewModelFactory, since that field is only
     * set by inject.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BattlesStartViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The bottom sheet's behavior only exists once the dialog is showing, so it is captured in
        // the show listener and immediately expanded.
        dialog.setOnShowListener(dialogInterface -> {
            bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    /**
     * Sends the challenge id and instant flag back through dismissWithResult with RESULT_OK, which
     * ends this dialog.
     */
    void onChallengeCreated(OutgoingBattleChallengeInfo challengeInfo) {
        if (appConfig.isLoggingEnabled()) {
            Log.i("BattlesStartDialog", "battle created, challengeID = " + challengeInfo.getChallengeId());
            Log.i("BattlesStartDialog", "battle created, isInstantMatch = " + challengeInfo.isInstantMatch());
        }

        Intent data = new Intent();
        data.putExtra("OUTGOING_CHALLENGE_ID", challengeInfo.getChallengeId());
        data.putExtra("EXTRA_IS_INSTANT", challengeInfo.isInstantMatch());
        dismissWithResult(Activity.RESULT_OK, data);
    }

    /**
     * Clears the chosen opponent so the next tag result is not matched to it, then reports the
     * error and puts the screen back into loading.
     */
    void onChallengeError(Throwable throwable) {
        viewModel.selectOpponent(null);

        // Generic message unless the error type is known; for example, a
        // NotAcceptingChallengesException shows sns_battles_not_accepting_challenges instead.
        int messageRes = StringResources.errors_generic_default_try_again;
        if (throwable instanceof NotAcceptingChallengesException) {
            messageRes = StringResources.sns_battles_not_accepting_challenges;
        } else if (throwable instanceof InvalidBattleChallengeException) {
            messageRes = StringResources.sns_battles_invalid_challenge;
        }
        Toaster.show(requireContext(), messageRes);

        // Hides the list and shows the loader before resetState; showFavorites hides the loader
        // again when favorites are next delivered.
        favoritesList.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        viewModel.resetState();
    }

    /**
     * Stores the opponent in the view model first, because onActivityResult reads it back with
     * getSelectedOpponent when the tag arrives.
     */
    @Override
    public void onOpponentClicked(@NonNull SnsUserDetails opponent) {
        viewModel.selectOpponent(opponent);
        showTagDialog(false);
    }

    /**
     * Looks the tag dialog up by class name first, so repeated taps while it is open do not stack
     * a second copy.
     */
    private void showTagDialog(boolean showInstantBattle) {
        FragmentManager fm = getChildFragmentManager();
        String tag = BattlesTagDialog.class.getSimpleName();
        if (fm.findFragmentByTag(tag) == null) {
            // The sheet collapses while the tag dialog is open and is expanded again in
            // onActivityResult.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            BattlesTagDialog tagDialog = BattlesTagDialog.createInstance(showInstantBattle);
            tagDialog.setTargetFragment(null, ViewIds.sns_request_battles_tag);
            tagDialog.show(fm, tag);
        }
    }

    /**
     * An empty list shows the no-favorites view and hides the list, while a non-empty list is
     * handed to the adapter; the loader is hidden in both cases.
     */
    void showFavorites(@NonNull List<SnsUserDetails> items) {
        View view = getView();
        if (items.isEmpty()) {
            view.findViewById(ViewIds.sns_battle_start_no_favorites).setVisibility(View.VISIBLE);
            favoritesList.setVisibility(View.GONE);
        } else {
            view.findViewById(ViewIds.sns_battle_start_no_favorites).setVisibility(View.GONE);
            favoritesList.setVisibility(View.VISIBLE);
            opponentsAdapter.setItems(items);
        }
        loader.setVisibility(View.GONE);
    }

    /**
     * Only results with the battles-tag request code are handled, and the sheet is re-expanded for
     * any of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ViewIds.sns_request_battles_tag) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (resultCode == Activity.RESULT_OK && data != null) {
                String tag = data.getStringExtra("BattlesTagDialog.EXTRA_SELECTED_TAG");
                // A challenge is created only when the tag is non-empty and a broadcast holder
                // exists, for example opponent selected plus tag gives
                // createChallenge(broadcastId, opponentId, tag), and no opponent gives
                // createChallengeWithTag(tag).
                if (!Strings.isEmpty(tag) && broadcastHolder != null) {
                    String broadcastId = broadcastHolder.getBroadcast().getObjectId();
                    SnsUserDetails opponent = viewModel.getSelectedOpponent();
                    if (opponent != null) {
                        viewModel.createChallenge(broadcastId, opponent.getObjectId(), tag);
                    } else {
                        viewModel.createChallengeWithTag(tag);
                    }
                    return;
                }
                if (appConfig.isLoggingEnabled()) {
                    Log.w("BattlesStartDialog", "NULL tag returned ");
                }
                // On an empty tag, a missing broadcast holder, a cancel or missing data, the
                // selected opponent is cleared so a later result does not reuse it.
                viewModel.selectOpponent(null);
            } else {
                if (appConfig.isLoggingEnabled()) {
                    Log.w("BattlesStartDialog", "Unable to handle returned tag. ResultCode: " + resultCode + ", data:" + data);
                }
                viewModel.selectOpponent(null);
            }
        }
    }

    /**
     * Shown each time the maintenance LiveData emits; the emitted value itself is ignored.
     */
    void showMaintenanceToast() {
        Toaster.show(requireContext(), StringResources.sns_battles_maintenance_toast, Toast.LENGTH_SHORT);
    }

    /**
     * The broadcast holder is taken only from a host context that implements
     * BroadcastCallbackProvider.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BroadcastCallbackProvider) {
            broadcastHolder = ((BroadcastCallbackProvider) context).getBroadcastCallback();
        }
    }

    /**
     * Hides every favorites-related view, asks the container to lay out again, and expands the
     * sheet only if its behavior has been captured already.
     */
    private void hideFavorites(@NonNull View view) {
        ((FrameLayout) view.findViewById(ViewIds.sns_battle_start_favorites_container)).setVisibility(View.GONE);
        if (favoritesList != null) {
            favoritesList.setVisibility(View.GONE);
        }
        view.findViewById(ViewIds.sns_battles_start_allow_challenges).setVisibility(View.GONE);
        view.findViewById(ViewIds.sns_allow_challenges_text).setVisibility(View.GONE);
        view.findViewById(ViewIds.sns_battles_start_divider).setVisibility(View.GONE);
        view.findViewById(ViewIds.sns_battle_start_no_favorites).setVisibility(View.GONE);
        view.findViewById(ViewIds.sns_battle_start_loader).setVisibility(View.GONE);
        ((ConstraintLayout) view.findViewById(ViewIds.sns_battles_start_container)).requestLayout();
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
