/*
 * Shows incoming battle challengers in an expanded bottom sheet dialog and reports the user's
 * choice through dismissWithResult, each time as an Activity.RESULT_OK intent carrying one of
 * several extras. newInstance packs challenge messages, an optional pending status and an outgoing
 * challenge id into arguments. onViewCreated reads them back, gives the challengers to the view
 * model and, for a positive status, shows a pending panel with a cancel button. The view model's
 * live data then drives the list, the accept checkbox, errors and dismissal, while the adapter
 * calls back into the fragment for accepts, removals and profile taps.
 */
package io.wondrous.sns.battles.challenges

import com.meetme.util.android.Toaster
import com.meetme.util.Strings
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog


import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.data.model.battles.BattleChallengeMessage
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import io.wondrous.sns.di.resolveSnsLive
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.util.AnimatedEllipseTextView
import io.wondrous.sns.util.ProfileDialogLauncher
import io.wondrous.sns.util.ProfileDialogLauncherImpl

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * Acts as the adapter's ChallengerListener, so row taps, removals and footer clicks arrive in the
 * override methods below.
 */
class BattlesChallengesFragment : BaseBottomSheetDialogFragment2(), BattlesChallengesAdapter.ChallengerListener {

    @Inject
    lateinit var appSpecifics: BaseHostAppConfig

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var profileManager: ProfileDialogLauncher

    lateinit var recyclerView: RecyclerView

    lateinit var loader: ProgressBar

    private lateinit var acceptChallengesCheckbox: CheckBox

    private lateinit var viewModel: BattlesChallengesViewModel

    private lateinit var pendingBattleContainer: View
    private lateinit var pendingBattleMessage: AnimatedEllipseTextView
    private lateinit var canceledOutgoingChallengeMessage: TextView
    private lateinit var cancelButton: Button
    /**
     * Copied from the arguments only when the pending panel is shown; otherwise it stays 0, and
     * cancelPendingBattle's when then matches no branch.
     */
    private var battlePendingStatus: Int = 0
    private var outgoingChallengeId: String? = null
    /**
     * Nullable: true for a status above 0, false when the status key is absent, and null when the
     * fragment has no arguments at all.
     */
    private var isPending: Boolean? = false
    /**
     * Set once cancelPendingBattle runs; onDismiss then reports the cancellation instead of doing
     * the default dismissal.
     */
    private var outgoingCancelled: Boolean? = false

    lateinit var adapter: BattlesChallengesAdapter

    override fun getTheme(): Int {
        return SnsStyleResources.Theme_Sns_BottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the view model lookup, because the injected factory builds
        // the view model.
        resolveSnsLive(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory).get(BattlesChallengesViewModel::class.java)
        with(viewModel) {
            // These observers use the fragment as lifecycle owner, so values arrive only once it
            // is started, after onViewCreated has set up adapter and loader.
            challengers.observe(this@BattlesChallengesFragment, Observer {
                if (it != null) setChallengers(it)
            })
            error.observe(this@BattlesChallengesFragment, Observer(this@BattlesChallengesFragment::showFetchError))
            // A cancel event closes the sheet only when no challengers are left in the adapter.
            cancelEvent.observe(this@BattlesChallengesFragment, Observer {
                dismissIfNoChallengers()
            })
            acceptingChallengers().observe(this@BattlesChallengesFragment, Observer {
                if (it != null) onAcceptChallenges(it)
            })
            outgoingCancelEvent.observe(this@BattlesChallengesFragment, Observer {
                showOutgoingChallengeCancelled()
            })
        }
        // The legacy dialog flag is only passed on when the launcher is the Impl type; other
        // launchers never see it.
        if (profileManager is ProfileDialogLauncherImpl) {
            viewModel.showNewMiniProfile.observe(this, Observer {
                it?.run {
                    (profileManager as ProfileDialogLauncherImpl).setUseLegacyDialog(this)
                }
            })
        }
    }

    @NonNull
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Initialize default BottomSheetDialogFragment
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup listener onShow to set state expanded for full height contents.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(LayoutRes.sns_battles_challenges_fragment, container, false)

    /**
     * The lateinit adapter is reached here, so this relies on onViewCreated having run for this
     * view.
     */
    override fun onDestroyView() {
        adapter.clearListener()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The comparison with true is needed because the flag is a nullable Boolean.
        if (outgoingCancelled == true) {
            this.dismissWithResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED", true)
            )
        } else {
            super.onDismiss(dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loader = view.findViewById(ViewIds.sns_battles_challenges_loader)
        recyclerView = view.findViewById(ViewIds.sns_battles_challenges_rv)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Example: newInstance called with a null status stores no key, getInt falls back to 0,
        // and 0 > 0 gives false.
        isPending = arguments?.let { it.getInt("BATTLE_PENDING_STATUS") > 0 }

        adapter = BattlesChallengesAdapter(imageLoader, this, isPending)
        recyclerView.adapter = adapter

        // Reject closes the sheet at once with the reject-all extra set to true.
        view.findViewById<Button>(ViewIds.sns_battles_challenges_reject).setOnClickListener {
            this.dismissWithResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("BattlesChallengesFragment.EXTRA_REJECT_ALL", true)
            )
        }

        acceptChallengesCheckbox = view.findViewById(ViewIds.sns_accept_challenges_checkbox)
        // Checking the box only updates the view model; unchecking it also closes the sheet with
        // the reject-all result.
        acceptChallengesCheckbox.setOnClickListener { v ->
            viewModel.setAcceptingChallenges((v as CheckBox).isChecked)
            if (!v.isChecked()) {
                dismissWithResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("BattlesChallengesFragment.EXTRA_REJECT_ALL", true)
                )
            }
        }

        // Without arguments there is nothing to list, so the fetch error path shows a toast and
        // dismisses.
        if (arguments == null) {
            showFetchError(NullPointerException("arguments == null"))
        } else {
            // The list comes from newInstance under the same key and is handed to the view model,
            // which feeds the challengers observer.
            val challengers: ArrayList<BattlesChallengesExtra> =
                    requireNotNull(arguments).getParcelableArrayList("BattlesChallengesFragment.ARG_CHALLENGERS")
            viewModel.setChallengers(challengers)
        }

        // The pending views are looked up only here, so showOutgoingChallengeCancelled, which uses
        // them, requires this branch to have run.
        if (isPending == true) {
            pendingBattleContainer = view.findViewById(ViewIds.battles_pending_view)
            pendingBattleContainer.setVisibility(View.VISIBLE)
            canceledOutgoingChallengeMessage = view.findViewById(ViewIds.sns_battles_challenge_rejected_message)
            pendingBattleMessage = view.findViewById(ViewIds.sns_battles_pending_message)
            battlePendingStatus = arguments?.getInt("BATTLE_PENDING_STATUS") ?: 0
            // 1: finding an opponent, 2: waiting on an outgoing challenge
            if (battlePendingStatus == 1) {
                val message = getString(StringResources.sns_battles_pending_dialog_finding_opponent)
                pendingBattleMessage.setPrecedingText(message)
            } else if (battlePendingStatus == 2) {
                val message = getString(StringResources.sns_battles_pending_dialog_waiting_opponent)
                pendingBattleMessage.setPrecedingText(message)
                // Kept only for status 2, the case where an outgoing challenge is being awaited.
                outgoingChallengeId = arguments?.getString("OUTGOING_CHALLENGE_ID")
            }
            cancelButton = view.findViewById(ViewIds.sns_battles_pending_cancel_button)

            cancelButton.setOnClickListener { cancelPendingBattle() }
            // The ellipsis animation runs after the status text has been set as its preceding
            // text.
            pendingBattleMessage.startAnimation()
        }
    }

    /**
     * Status 1 cancels matchmaking and status 2 cancels the outgoing challenge; the sheet is not
     * dismissed here, but both flags change so a later dismissal reports the cancellation.
     */
    private fun cancelPendingBattle() {
        when (battlePendingStatus) {
            1 -> {
                if (appSpecifics.isLoggingEnabled) Log.i("BattlesChallengesFrag", "Cancelling outgoing instant match")
                viewModel.cancelMatchMaking()
            }
            2 -> {
                if (appSpecifics.isLoggingEnabled) Log.i("BattlesChallengesFrag", "Cancelling outgoing challenge")
                // The id is re-read from the arguments, not taken from outgoingChallengeId; a
                // missing id becomes an empty string, which is then checked by Strings.isEmpty before any
                // cancel call.
                val challengeOutgoingId = arguments?.getString("OUTGOING_CHALLENGE_ID") ?: ""
                if (!Strings.isEmpty(challengeOutgoingId)) {
                    viewModel.cancelOutgoingChallenge(challengeOutgoingId)
                }
            }
        }
        isPending = false
        outgoingCancelled = true
    }

    private fun onAcceptChallenges(acceptChallenge: Boolean) {
        // Setting isChecked from code does not fire the click listener, so this sync never
        // triggers the reject-all dismissal.
        acceptChallengesCheckbox.isChecked = acceptChallenge
    }

    private fun dismissIfNoChallengers() {
        // Only an empty list closes the sheet; the result carries the view model's invalid
        // challenge ids.
        if (adapter.isEmpty) {
            this.dismissWithResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES", viewModel.invalidChallengeIds)
            )
        }
    }

    /**
     * NO_POSITION (-1) means the row is no longer bound, so nothing is cancelled; otherwise the
     * challenge is cancelled through the view model before the row is removed.
     */
    override fun onChallengeRemoved(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            val profile = adapter.getItem(position) as BattleChallengerProfile
            viewModel.cancelChallenge(profile.challengeId)
            adapter.removeItem(position)
        }
    }

    private fun showOutgoingChallengeCancelled() {
        if (appSpecifics.isLoggingEnabled) Log.i("BattlesChallengesFrag", "Outgoing challenge cancelled")
        canceledOutgoingChallengeMessage.setText(StringResources.sns_battles_outgoing_challenge_cancelled)
        pendingBattleMessage.setVisibility(View.INVISIBLE)
        canceledOutgoingChallengeMessage.setVisibility(View.VISIBLE)
        // If the view is already gone, nothing is posted; otherwise the whole pending panel is
        // hidden 2000 ms after the cancelled message appears.
        view?.postDelayed({
            pendingBattleContainer.setVisibility(View.GONE)
        }, 2000)
    }

    /**
     * Accepting returns the chosen challenge id together with the ids the view model has collected
     * as invalid.
     */
    override fun onChallengerClicked(profile: BattleChallengerProfile) {
        dismissWithResult(
                Activity.RESULT_OK,
                Intent()
                        .putExtra("BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE", profile.challengeId)
                        .putExtra("BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES", viewModel.invalidChallengeIds)
        )
    }

    /**
     * The footer view is mapped back to its adapter position to find the profile it belongs to.
     */
    override fun onFooterClick(view: View) {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION) {
            val profile = adapter.getItem(position) as BattleChallengerProfile
            // A profile without a user objectId cannot be opened, so the tap is ignored.
            val opponentId = profile.miniProfile.userDetails?.user?.objectId ?: return

            // Opens the opponent's profile with the source tag "battle" once the hosting activity
            // is ready.
            profileManager
                    .prepareLaunch(opponentId, "battle", null, null, true, false, false, false, null)
                    .onActivityReady(requireActivity())
        }
    }

    override fun onViewerBound(holder: RecyclerView.ViewHolder, position: Int) { /* Unused */
    }

    /**
     * The throwable is logged only when logging is enabled, but the toast and dismissal always
     * happen.
     */
    private fun showFetchError(t: Throwable) {
        if (appSpecifics.isLoggingEnabled) Log.e("BattlesChallenges", "Error fetching challengers", t)
        Toaster.toast(requireContext(), StringResources.errors_generic_default_try_again)
        dismiss()
    }

    /**
     * Stores requestCode with no target fragment, then shows the sheet under the given tag.
     */
    fun show(manager: FragmentManager, requestCode: Int, tag: String?) {
        setTargetFragment(null, requestCode)
        super.show(manager, tag)
    }

    /**
     * Hiding the loader here means it stays visible until the first non-null list arrives.
     */
    private fun setChallengers(challengers: List<BattleChallengerProfile>?) {
        adapter.setItems(challengers)
        loader.visibility = View.GONE
    }

    companion object {

        @JvmStatic
        fun dismissExisting(manager: FragmentManager): Boolean {
            // Found only if it was shown with the class's simple name as its tag.
            val existing = manager.findFragmentByTag(BattlesChallengesFragment::class.java.simpleName)
            if (existing != null && existing is BattlesChallengesFragment) {
                // The state-loss variant lets this run even after the manager has saved its state.
                existing.dismissAllowingStateLoss()
                return true
            }
            return false
        }

        @JvmStatic
        fun newInstance(broadcastId: String, challenges: List<BattleChallengeMessage>, battlePendingStatus: Int?, outgoingChallengeId: String?): BattlesChallengesFragment {
            // Each message becomes a parcelable extra, and every extra shares the same
            // broadcastId.
            val challengers = ArrayList<BattlesChallengesExtra>(challenges.size)
            for (challenge in challenges) {
                challengers.add(BattlesChallengesExtra(broadcastId, challenge.userId, challenge.challengeId, challenge.tag, challenge.winsCount))
            }
            val args = Bundle()
            args.putParcelableArrayList("BattlesChallengesFragment.ARG_CHALLENGERS", challengers)
            // Leaving the key out for a null status makes onViewCreated treat the sheet as not
            // pending.
            if (battlePendingStatus != null) {
                args.putInt("BATTLE_PENDING_STATUS", battlePendingStatus)
            }
            // Stored even when null; only status 2 reads it back.
            args.putString("OUTGOING_CHALLENGE_ID", outgoingChallengeId)
            val fragment = BattlesChallengesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
