/*
 * Shows a bottom-sheet gift menu for one battle, where picking a gift is forwarded to
 * BattlesGiftMenuViewModel.sendGift as a vote. create packs the battle id, broadcaster id and
 * background gradient into the arguments bundle. onViewCreated reads them back under the same keys
 * and hands the ids to the view model. The dialog closes itself when the view model's dismissEvent
 * fires. show and dismissIfShowing find the fragment by the same tag string.
 */
package io.wondrous.sns.economy

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.meetme.util.android.FragmentTransactions
import com.meetme.util.android.ResultDispatcher

import io.wondrous.sns.GiftProductSelectListener
import io.wondrous.sns.R
import io.wondrous.sns.data.model.VideoGiftProduct

class BattlesGiftMenuDialogFragment : GiftsBottomSheetFragment<BattlesGiftMenuViewModel>(), GiftProductSelectListener {

    override fun onGiftSelected(product: VideoGiftProduct) {
        viewModel.sendGift(product)
    }

    override fun createRechargeFragment(): EconomySource = EconomySource.BATTLES

    override fun getViewModelClass(): Class<BattlesGiftMenuViewModel> = BattlesGiftMenuViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException if there are no arguments; instances built through
        // create always have them.
        val safeArgs = requireNotNull(arguments)
        viewModel.dismissEvent.observe(this, Observer<Void> { dismiss() })
        // The ids must be set here, before any gift is picked, because sendGift requires both to
        // be non-null.
        viewModel.battleId = requireNotNull(safeArgs.getString("battle.id"))
        viewModel.broadcasterId = requireNotNull(safeArgs.getString("broadcaster.id"))
        val gradientColors = requireNotNull(safeArgs.getIntArray("background.gradient"))
        val iv = view.findViewById<FrameLayout>(R.id.sns_gift_menu_bg)
        // Colors are spread left to right in the order the caller gave them to show or create.
        iv.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
    }

    override fun getViewModel(): BattlesGiftMenuViewModel = super.getViewModel() as BattlesGiftMenuViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showRechargeDialog(): GiftProductSelectListener? {
        return this
    }

    companion object {

        @JvmStatic
        fun dismissIfShowing(manager: FragmentManager): Boolean {
            // Matches the tag used by show, so only a menu added through show is found.
            val fragment = manager.findFragmentByTag("BattlesGiftMenuDialogFragment")
            if (fragment is BattlesGiftMenuDialogFragment) {
                // Allowing state loss lets this run even after the host's state has been saved.
                fragment.dismissAllowingStateLoss()
                return true
            }
            return false
        }

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            backgroundGradient: IntArray,
            battleId: String,
            broadcasterId: String
        ): BattlesGiftMenuDialogFragment {
            val fragment = create(backgroundGradient, battleId, broadcasterId)
            // Any dialog already shown under this tag is dismissed before the new one is added.
            ResultDispatcher.dismissByTag(fragmentManager, "BattlesGiftMenuDialogFragment")
            FragmentTransactions.addFragment(fragmentManager, fragment, "BattlesGiftMenuDialogFragment")
            return fragment
        }

        @JvmStatic
        fun create(
            backgroundGradient: IntArray,
            battleId: String,
            broadcasterId: String
        ): BattlesGiftMenuDialogFragment {
            val frag = BattlesGiftMenuDialogFragment()
            // Battle-specific keys are added to the base menu arguments and must match the keys
            // read in onViewCreated.
            frag.arguments = BaseGiftMenuFragment.createArguments(false, false, false).apply {
                putIntArray("background.gradient", backgroundGradient)
                putString("battle.id", battleId)
                putString("broadcaster.id", broadcasterId)
            }
            return frag
        }
    }
}
