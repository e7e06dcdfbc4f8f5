/*
 * A bottom sheet that lets a streamer choose gender, close-in-age and near-me filters for the game
 * in one broadcast. It loads the stored filter into the controls, mirrors every control change
 * into that same FilterData object and enables save. Save compares that object with the stored
 * filter. If nothing changed, it dismisses at once; otherwise it shows a progress overlay and asks
 * NextDateViewModel to update the game. On success the filter is persisted, a toast is shown and
 * the sheet closes. On failure the overlay hides and an error toast shows, leaving the sheet open.
 */
package io.wondrous.sns.nextdate.streamer

import com.meetme.util.android.Toaster
import com.meetme.util.android.FragmentTransactions
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.nextdate.NextDateViewModel
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import javax.inject.Inject

class StreamerNextDateFilterDialogFragment : BaseBottomSheetDialogFragment2() {

    /**
     * Set in onAttach, so it is usable from onCreate onward.
     */
    @Inject
    lateinit var nextDateFilterPreference: StreamerNextDateFilterPreference

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory injected in onAttach already exists when the view model is first used
     * in onViewCreated.
     */
    private val viewModel: NextDateViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(NextDateViewModel::class.java)
    }

    /**
     * Set by showDialog before show; it is kept in the saved instance state so it survives the
     * fragment being recreated.
     */
    lateinit var broadcastId: String

    companion object {

        @JvmStatic
        fun newInstance() = StreamerNextDateFilterDialogFragment()

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, broadcastId: String) {
            // The tag check stops a second sheet from being added while one is already present
            // under the same tag.
            if (fragmentManager.findFragmentByTag("StreamerNextDateFilterDialogFragment") == null) {
                val fragment = newInstance()
                fragment.broadcastId = broadcastId
                fragment.show(fragmentManager, "StreamerNextDateFilterDialogFragment")
            }
        }

        @JvmStatic
        fun dismissDialog(activity: AppCompatActivity) {
            val dialog =
                FragmentTransactions.findFragmentByTagInActivity(activity, "StreamerNextDateFilterDialogFragment") as StreamerNextDateFilterDialogFragment?
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, so no injected field may be touched before the fragment is
        // attached.
        SnsLiveResolver.resolveSnsLive(context).nextDateComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the id only when saved state holds one; a fresh instance keeps the value that
        // showDialog assigned.
        savedInstanceState?.getString("StreamerNextDateFilterDialogFragment.broadcastId")?.let { broadcastId = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized guard avoids an UninitializedPropertyAccessException when no id was
        // ever set.
        if (::broadcastId.isInitialized) {
            outState.putString("StreamerNextDateFilterDialogFragment.broadcastId", broadcastId)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // On show, the sheet is forced fully expanded so the whole form is visible without
        // dragging. design_bottom_sheet is the Material container view inside BottomSheetDialog.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet)
                .state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.sns_fragment_next_date_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // filterData is the single working copy: the listeners below mutate it, and save both
        // compares it and sends it.
        val filterData = nextDateFilterPreference.loadFilter()
        // The stored values are applied before any listener is attached, so restoring them does
        // not run enableSaveButton.
        applyFilter(filterData)

        viewModel.updateSuccess.observe(this, Observer {
            // The filter is persisted only after the update succeeds, so the stored filter follows
            // what the view model confirmed.
            nextDateFilterPreference.saveFilter(
                FilterData(
                    filterData.gender,
                    filterData.peopleCloseInAge,
                    filterData.peopleNearMe
                )
            )
            Toaster.toast(
                activity,
                StringResources.sns_next_date_success_on_change_filters_popup,
                Toast.LENGTH_LONG
            )
            dismiss()
        })

        viewModel.updateFailure.observe(this, Observer {
            // Hiding the overlay lets the user edit again or retry, since the sheet stays open on
            // failure.
            requireView().findViewById<FrameLayout>(ViewIds.sns_next_date_filter_progress_bar).apply {
                visibility = View.GONE
            }

            Toaster.toast(
                activity,
                StringResources.sns_blocked_users_snack_bar_error,
                Toast.LENGTH_LONG
            )
        })

        requireView().findViewById<RadioGroup>(ViewIds.sns_next_date_filter_gender_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                ViewIds.sns_next_date_filter_both -> {
                    filterData.gender = Gender.BOTH.name
                }
                ViewIds.sns_next_date_filter_female -> {
                    filterData.gender = Gender.FEMALE.name
                }
                ViewIds.sns_next_date_filter_male -> {
                    filterData.gender = Gender.MALE.name
                }
            }

            enableSaveButton()
        }

        requireView().findViewById<Switch>(ViewIds.sns_next_date_filter_people_close_in_age).setOnCheckedChangeListener { _, isChecked ->
            filterData.peopleCloseInAge = isChecked
            enableSaveButton()
        }

        requireView().findViewById<Switch>(ViewIds.sns_next_date_filter_people_near_me).setOnCheckedChangeListener { _, isChecked ->
            filterData.peopleNearMe = isChecked
            enableSaveButton()
        }

        requireView().findViewById<Button>(ViewIds.sns_next_date_filter_save).setOnClickListener {
            // The stored filter is re-read and compared with data-class equality across all three
            // fields. For example, with nothing stored and gender BOTH and both switches off, the
            // two equal FilterData("BOTH", false, false), so the sheet just closes with no update.
            val newFilter = nextDateFilterPreference.loadFilter()

            if (filterData == newFilter) {
                dismiss()
                return@setOnClickListener
            }

            // The overlay stays visible until success dismisses the sheet or failure hides it.
            requireView().findViewById<FrameLayout>(ViewIds.sns_next_date_filter_progress_bar).apply {
                visibility = View.VISIBLE
            }

            // Gender is sent lower-cased, for example FEMALE becomes female, while preferences
            // keep the upper-case constant name.
            viewModel.updateGame(
                broadcastId,
                filterData.peopleCloseInAge,
                filterData.peopleNearMe,
                filterData.gender.toLowerCase()
            )
        }
    }

    private fun applyFilter(data: FilterData) {
        // A stored gender matching no constant falls through every branch and leaves the radio
        // group as the layout set it.
        when {
            data.gender == Gender.BOTH.name -> {
                requireView().findViewById<RadioGroup>(ViewIds.sns_next_date_filter_gender_group).check(ViewIds.sns_next_date_filter_both)
            }
            data.gender == Gender.FEMALE.name -> {
                requireView().findViewById<RadioGroup>(ViewIds.sns_next_date_filter_gender_group).check(ViewIds.sns_next_date_filter_female)
            }
            data.gender == Gender.MALE.name -> {
                requireView().findViewById<RadioGroup>(ViewIds.sns_next_date_filter_gender_group).check(ViewIds.sns_next_date_filter_male)
            }
        }

        requireView().findViewById<Switch>(ViewIds.sns_next_date_filter_people_close_in_age).apply {
            isChecked = data.peopleCloseInAge
        }

        requireView().findViewById<Switch>(ViewIds.sns_next_date_filter_people_near_me).apply {
            isChecked = data.peopleNearMe
        }
    }

    /**
     * This only ever enables the button; nothing in this class disables it again.
     */
    private fun enableSaveButton() {
        requireView().findViewById<Button>(ViewIds.sns_next_date_filter_save).apply {
            isEnabled = true
        }
    }
}
