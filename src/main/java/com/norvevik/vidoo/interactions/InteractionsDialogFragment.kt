/*
 * Wraps an InteractionsFragment in a bottom sheet that opens fully expanded. The chosen
 * InteractionType reaches it through the "type" argument.
 */
package com.norvevik.vidoo.interactions

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.norvevik.vidoo.base.BaseBottomSheetDialogFragment

class InteractionsDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Missing arguments, or a value that isn't an InteractionType, fall back to PROFILE.
     */
    private val type by lazy { arguments?.getSerializable("type") as? InteractionType ?: InteractionType.PROFILE }

    companion object {
        fun newInstance(interactionType: InteractionType): InteractionsDialogFragment {
            val args = bundleOf("type" to interactionType)
            return InteractionsDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the child itself, so a new one is only made
        // on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                // Hosting the child here makes this sheet its parentFragment, which the child
                // dismisses on any button tap.
                replace(InteractionViewIds.container, InteractionsFragment.newInstance(type))
            }.commit()
        }
    }

    override fun shouldExpandOnOpen(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int = InteractionLayouts.interactions_bottom_sheet_layout
}
