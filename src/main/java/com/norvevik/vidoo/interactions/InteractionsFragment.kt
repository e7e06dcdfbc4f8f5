/*
 * Shows a sign-up prompt whose image and title depend on the InteractionType stored in the
 * arguments, with register, Facebook and Google buttons. onAttach finds an InteractionCallback on
 * the parent fragment, the grandparent or the activity, and onDetach clears it. Setting up the
 * view logs a popup-opened event and makes the terms text clickable. Each button tap logs a
 * registration start, dismisses a parent bottom sheet if there is one, and then forwards the
 * choice to the callback.
 */
package com.norvevik.vidoo.interactions

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.events.RegistrationStarted
import com.norvevik.vidoo.base.BaseBottomSheetDialogFragment
import com.norvevik.vidoo.tracking.VidooTracker
import kotlinx.android.synthetic.main.interactions_fragment_layout.*
import javax.inject.Inject

open class InteractionsFragment : BaseBottomSheetDialogFragment() {

    /**
     * Read once on first use; missing arguments, or a value that isn't an InteractionType, fall
     * back to PROFILE.
     */
    private val type by lazy { arguments?.getSerializable("type") as? InteractionType ?: InteractionType.PROFILE }

    /**
     * This is lateinit, so it must be injected before setupView runs; reading it while unset
     * throws.
     */
    @Inject
    lateinit var tracker: VidooTracker

    /**
     * Stays null while detached or when no host implements InteractionCallback; taps then only
     * track and dismiss.
     */
    private var callback: InteractionCallback? = null

    companion object {
        fun newInstance(interactionType: InteractionType): InteractionsFragment {
            val args = bundleOf("type" to interactionType)
            return InteractionsFragment().apply {
                arguments = args
            }
        }
    }

    // closes the hosting bottom sheet when this fragment is embedded in one
    private fun dismissParentSheet() {
        (parentFragment as? BaseBottomSheetDialogFragment?)?.dismiss()
    }

    /**
     * All three buttons send this same event, so it does not record which sign-up path was picked.
     */
    private fun trackRegistrationStarted() {
        tracker.track(RegistrationStarted())
    }

    override fun getLayoutResId(): Int {
        return InteractionLayouts.interactions_fragment_layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // the callback is looked up on the parent, the grandparent and then the activity
        callback = when {
            // The checks run in this order, so a parent that implements the interface wins over
            // the grandparent and the activity. The grandparent case reaches a host one level
            // above a wrapping sheet such as InteractionsDialogFragment.
            parentFragment is InteractionCallback -> parentFragment as? InteractionCallback
            parentFragment?.parentFragment is InteractionCallback -> parentFragment?.parentFragment as? InteractionCallback
            context is InteractionCallback -> context
            else -> {
                IllegalAccessException("woops, your activity($context) or parentFragment($parentFragment) must implement InteractionCallback")
                // No host implements the interface, so callback is left null.
                null
            }

        }

    }

    override fun onDetach() {
        // Dropping the reference keeps later taps from reaching a host this fragment has left.
        callback = null
        super.onDetach()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        // REQUEST_GUEST and BLOCK_USER reuse the profile image; BLOCK_USER also reuses the profile
        // title.
        when (type) {
            InteractionType.FAVOURITE_STREAMER -> {
                imageView.setImageResource(InteractionDrawables.interaction_fav)
                title.setText(StringResourceIds.interaction_fav_label)
            }
            InteractionType.SEND_CHAT -> {
                imageView.setImageResource(InteractionDrawables.interaction_chat)
                title.setText(StringResourceIds.interaction_chat_label)
            }
            InteractionType.SEND_GIFT -> {
                imageView.setImageResource(InteractionDrawables.interaction_gift)
                title.setText(StringResourceIds.interaction_gift_label)
            }
            InteractionType.START_BROADCAST -> {
                imageView.setImageResource(InteractionDrawables.interaction_stream)
                title.setText(StringResourceIds.interaction_stream_label)
            }
            InteractionType.PROFILE -> {
                imageView.setImageResource(InteractionDrawables.interaction_profile)
                title.setText(StringResourceIds.interaction_profile_label)
            }
            InteractionType.REQUEST_GUEST -> {
                imageView.setImageResource(InteractionDrawables.interaction_profile)
                title.setText(StringResourceIds.interaction_guest_label)
            }
            InteractionType.BLOCK_USER -> {
                imageView.setImageResource(InteractionDrawables.interaction_profile)
                title.setText(StringResourceIds.interaction_profile_label)
            }
        }

        // Logged on each setupView, so it is logged again after recreation, and sent only to
        // Amplitude and Firebase.
        tracker.track(object : Trackable {
            override val eventName: String = "registration_popup_opened"

            override val eventParams: Bundle = bundleOf()

            override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Firebase)
        })


        // Without this movement method, links in the HTML terms text would show but not respond to
        // taps.
        tocTextView.movementMethod = LinkMovementMethod.getInstance()
        tocTextView.text = HtmlCompat.fromHtml(getString(StringResourceIds.toc_text), HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Each button tracks, then dismisses any parent sheet, then notifies the callback held
        // from onAttach.
        register.setOnClickListener {
            trackRegistrationStarted()
            dismissParentSheet()
            callback?.onRegisterClicked()
        }

        facebook.setOnClickListener {
            trackRegistrationStarted()
            dismissParentSheet()
            callback?.onFacebookClicked()
        }

        google.setOnClickListener {
            trackRegistrationStarted()
            dismissParentSheet()
            callback?.onGoogleClicked()
        }
    }
}
