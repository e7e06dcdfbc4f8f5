/*
 * A bottom-sheet dialog base that shows a titled user list and switches between the list, a
 * progress spinner and a message panel according to a ContentState. Subclasses supply the title,
 * the empty message and the retry action, and can override the open getters to change error images
 * and messages. setContentState sends each state to one of the show methods, which toggle the
 * three views inflated in onCreateView. The sheet is sized to 80% of screen height, both as the
 * peek height when the dialog shows and as the root view height on each resume. Every state method
 * calls requireView, so it must run between onViewCreated and onDestroyView.
 */
package io.wondrous.sns.streamhistory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.StatusBarUtils
import com.meetme.util.android.ui.EmptyView

import io.wondrous.sns.R
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.bonus.ContentState

abstract class UserListBottomSheetFragment : BaseBottomSheetDialogFragment2() {

    /**
     * None of the three image fields is assigned in this class, so the default getters return null
     * and updateErrorView hides the image unless a subclass overrides the getter.
     */
    private var emptyImage: Int? = null
    private var errorImage: Int? = null
    private var networkErrorImage: Int? = null

    private val errorMessage: Int = R.string.error_unexpected
    private val noConnectionMessage: Int = R.string.error_network_msv

    /**
     * Read once in onViewCreated and set as the text of the title TextView.
     */
    protected abstract fun getTitleRes(): Int

    @StringRes
    protected abstract fun getEmptyMessage(): Int

    /**
     * Invoked by the button on the message panel, which is wired up in onViewCreated.
     */
    abstract fun onRetryClick()

    /**
     * A null state or any state not listed falls to the else branch and leaves all views
     * unchanged. NO_LOADING hides only the spinner and does not touch the list or the message
     * panel.
     */
    protected fun setContentState(contentState: ContentState?) {
        when(contentState) {
            ContentState.CONTENT -> showContent()
            ContentState.LOADING -> showLoading()
            ContentState.EMPTY_DATA -> showEmptyState()
            ContentState.ERROR -> showErrorState()
            ContentState.ERROR_NO_CONNECTION -> showNoConnectionState()
            ContentState.NO_LOADING -> hideProgressBar()
            else -> {}
        }
    }

    private fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
    }

    protected open fun getErrorImage(): Int? {
        return errorImage
    }

    protected open fun getEmptyImage(): Int? {
        return emptyImage
    }

    protected open fun getNoConnectionImage(): Int? {
        return networkErrorImage
    }

    @StringRes
    protected open fun getErrorMessage(): Int {
        return errorMessage
    }

    @StringRes
    protected open fun getNoConnectionMessage(): Int {
        return noConnectionMessage
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs when the dialog is shown, when the design_bottom_sheet container can be looked
            // up from it. The cast assumes the base class creates a BottomSheetDialog, and the !!
            // throws if the container is absent.
            setOnShowListener { dialogInterface ->
                    val bottomSheetDialog = dialogInterface as BottomSheetDialog
                    val peekHeight =
                        computeSheetHeight()
                    val dialogBehavior =
                        BottomSheetBehavior.from(bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!)
                    // Setting the peek height to the full computed height makes the collapsed
                    // sheet already show at 80% of the screen.
                    dialogBehavior.peekHeight = peekHeight
                }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_stream_user_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.sns_stream_user_title).setText(getTitleRes())
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setButtonClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                onRetryClick()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the height on every resume. If the view or its layout params are still null,
        // nothing changes.
        view?.layoutParams?.height = computeSheetHeight()
    }

    // The sheet leaves the top fifth of the screen uncovered.
    private fun computeSheetHeight(): Int {
        val windowHeight = StatusBarUtils.getScreenHeight()
        // The fifth is truncated before it is subtracted: for a 1999 px screen, 399.8 becomes 399
        // and the sheet is 1600 px tall.
        return windowHeight - (windowHeight * 0.2f).toInt()
    }

    private fun showLoading() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    private fun showContent() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.VISIBLE
        // Only the empty state changes the retry button's visibility, and it sets it to GONE.
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setButtonVisibility(View.GONE)
        updateErrorView(getEmptyMessage(), getEmptyImage())
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    private fun showErrorState() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.VISIBLE
        updateErrorView(getErrorMessage(), getErrorImage())
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    private fun showNoConnectionState() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.VISIBLE
        updateErrorView(getNoConnectionMessage(), getNoConnectionImage())
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The message is always replaced. A non-null image is applied and shown. A null image only
     * hides the image view, leaving any earlier drawable in place but invisible.
     */
    private fun updateErrorView(@StringRes errorMessage: Int, @DrawableRes errorImage: Int?) {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setMessage(errorMessage)
        errorImage?.let {
            requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setImage(it)
        }
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setImageVisibility(if (errorImage == null) View.GONE else View.VISIBLE)
    }


}
