/*
 * Reuses the sign-up prompt with its own layout and adds a toolbar titled with the profile label
 * after the parent's setup has run.
 */
package com.norvevik.vidoo.interactions

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf

class InteractionProfileFragment : InteractionsFragment() {
    companion object {
        fun newInstance(interactionType: InteractionType): InteractionProfileFragment {
            // InteractionsFragment reads the "type" key, so a fragment made without this factory
            // falls back to PROFILE.
            val args = bundleOf("type" to interactionType)
            return InteractionProfileFragment().apply {
                arguments = args
            }
        }
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)
        setupToolbar(StringResourceIds.profile_label)
    }

    override fun getLayoutResId(): Int {
        return InteractionLayouts.interaction_profile_fragment_layout
    }
}
