/*
 * Shows an incoming video call as a bottom sheet and drives it from the injected view model's
 * LiveData streams. Once the caller's profile arrives, it wires the accept and reject buttons and
 * fills in the picture and name. An accepted response launches the call screen. Errors and missed
 * calls open child alert dialogs, whose outcome returns through onActivityResult by request code.
 * Injection happens in onAttach, ahead of onViewCreated, where the lateinit view model is first
 * read. Nearly every outcome ends in dismiss(), since the user cannot cancel the sheet.
 */
package io.wondrous.sns.videocalling.incoming

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meetme.util.android.AlertDialogFragment

import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallState
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.videocalling.VideoCallActivity

import javax.inject.Inject

class IncomingVideoCallDialogFragment : BaseBottomSheetDialogFragment2() {

    @Inject
    lateinit var appSpecifics: BaseHostAppConfig

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModel: IncomingVideoCallViewModel

    /**
     * Results of the child alert dialogs arrive here, matched by request code. For the missed-call
     * dialog, RESULT_OK asks the view model to publish the caller id, which comes back through
     * callerIdEvent to onCallBack; any other result closes the sheet. The error dialog closes the
     * sheet whatever the result, and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ViewIds.sns_request_video_calling_missed_call_dialog) {
            if (resultCode == Activity.RESULT_OK) {
                // call back button clicked
                viewModel.publishCallerId()
            } else {
                dismiss()
            }
        } else if (requestCode == ViewIds.sns_request_error_dialog) {
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        SnsLiveResolver.resolveSnsLive(context).videoCallingBuilder
            .withFragment(this)
            .build()
            .incomingCallComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.sns_video_calling_invite_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.remoteUser.observe(viewLifecycleOwner) { onRemoteProfileLoaded(it) }
        viewModel.callAccepted.observe(viewLifecycleOwner) { onCallResponse(it) }
        viewModel.errorUserName.observe(viewLifecycleOwner) { onCallError(it) }
        viewModel.callNotFoundUserName.observe(viewLifecycleOwner) { onCallNotFoundError(it) }
        viewModel.callerIdEvent.observe(viewLifecycleOwner) { onCallBack(it) }
        viewModel.cancelNotifications.observe(viewLifecycleOwner) { onCallCanceled(it) }
        // Back presses and outside taps no longer close the sheet, so only the handlers below end
        // it, by calling dismiss().
        isCancelable = false
    }

    /**
     * Only ACCEPTED starts the call activity, while every other state falls through to the no-op.
     * The also block dismisses in all cases, so a rejected response, for example, just closes the
     * sheet.
     */
    private fun onCallResponse(response: VideoCallResponse) = when (response.state) {
        VideoCallState.ACCEPTED -> VideoCallActivity.startWithResponse(requireContext(), response)
        else -> {
            // NOOP
        }
    }.also { dismiss() }

    private fun onRemoteProfileLoaded(result: Result<Profile>) {
        val profile = result.data
        // The buttons are wired only once a profile is present, so accept and reject do nothing
        // before then; a result with no data closes the sheet.
        if (profile != null) {
            requireView().findViewById<ImageView>(ViewIds.sns_video_calling_invite_card_close_btn)
                .setOnClickListener {
                    viewModel.rejectCall()
                }
            requireView().findViewById<ImageView>(ViewIds.sns_video_calling_invite_card_accept_btn)
                .setOnClickListener {
                    viewModel.acceptCall()
                }

            // The picture loads with the cache-only options, and the default profile drawable
            // serves as its placeholder.
            imageLoader.loadWithOptions(
                profile.profilePicLarge,
                requireView().findViewById<ImageView>(ViewIds.sns_video_calling_invite_card_profile_picture),
                ImageLoader.ImageOptions.CACHE_ONLY.toBuilder()
                    .setPlaceholderRes(DrawableRes.sns_ic_default_profile_50)
                    .build()
            )

            requireView().findViewById<TextView>(ViewIds.sns_video_calling_invite_card_name_text).text = profile.firstName
        } else {
            dismiss()
        }
    }

    /**
     * This is reached at the end of the missed-call "call back" path: it starts a call to the
     * given user id, then closes the sheet.
     */
    private fun onCallBack(userId: String) {
        VideoCallActivity.startWithUserId(requireContext(), userId)
        dismiss()
    }

    /**
     * A null name selects the generic title; otherwise the name is formatted into the message. The
     * dialog is shown on the child fragment manager with a request code, so its result reaches
     * onActivityResult.
     */
    private fun onCallError(name: String?) {
        AlertDialogFragment.Builder().run {
            setTitle(if (name == null) getString(StringResources.sns_video_calling_error_generic)
            else getString(StringResources.sns_video_calling_error, name))
            setPositiveButtonRes(StringResources.btn_ok)
            setThemeRes(SnsStyleResources.SnsSimpleFragmentDialogStyle)
            showWithRequestCode(childFragmentManager, DIALOG_TAG_ERROR, ViewIds.sns_request_error_dialog)
        }
    }

    /**
     * The same null-name rule picks the title. onActivityResult calls back on RESULT_OK and closes
     * the sheet on any other result.
     */
    private fun onCallNotFoundError(name: String?) {
        AlertDialogFragment.Builder().run {
            setTitle(if (name == null) getString(StringResources.sns_video_calling_missed_call_generic)
            else getString(StringResources.sns_video_calling_missed_call, name))
            setNegativeButtonRes(StringResources.cancel)
            setPositiveButtonRes(StringResources.sns_video_calling_call_back)
            setThemeRes(SnsStyleResources.SnsSimpleFragmentDialogStyle)
            showWithRequestCode(
                childFragmentManager,
                DIALOG_TAG_MISSED_CALL,
                ViewIds.sns_request_video_calling_missed_call_dialog
            )
        }
    }

    private fun isLoggingEnabled(): Boolean = appSpecifics.isLoggingEnabled

    /**
     * The cancelled response is logged only when the host config enables logging; the sheet closes
     * either way.
     */
    private fun onCallCanceled(response: VideoCallResponse) {
        if (isLoggingEnabled()) {
            Log.i(TAG, "Call request was cancelled: $response")
        }
        dismiss()
    }

    /**
     * The two dialog tags identify the child alert dialogs in childFragmentManager, and TAG is
     * used only for logging.
     */
    companion object {
        private const val DIALOG_TAG_ERROR = "IncomingVideoCallDialog.DIALOG_TAG_ERROR"
        private const val DIALOG_TAG_MISSED_CALL = "IncomingVideoCallDialog.DIALOG_TAG_MISSED_CALL"
        private const val TAG = "IncomingVideoCallDialog"
    }
}
