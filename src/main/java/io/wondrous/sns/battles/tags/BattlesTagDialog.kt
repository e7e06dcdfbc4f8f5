/*
 * Shows a bottom sheet where the user picks one tag before starting a battle, either an instant
 * battle or a challenge. The view model loads the suggested tags. showTags keeps only the
 * authorized tags that allow the current battle type and appends them to the adapter. Choosing a
 * tag enables the find button and stores the tag in the view model. The button returns the tag
 * name and the battle type as an OK result, and the close button returns a cancel.
 */
package io.wondrous.sns.battles.tags

import com.meetme.util.android.Toaster
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.BundleUtils
import com.meetme.util.android.ResultDispatcher

import io.wondrous.sns.base.BaseBottomSheetDialogFragment2
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.SnsStyleResources
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds

import javax.inject.Inject

class BattlesTagDialog : BaseBottomSheetDialogFragment2(), BattlesTagAdapter.BattlesTagAdapterListener {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: BattlesTagViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var findButton: Button
    private lateinit var adapter: BattlesTagAdapter
    /**
     * Chooses which tag feature is required and which texts the button and header show; it is read
     * from the arguments in onViewCreated.
     */
    private var instantBattle = true

    override fun getTheme() = SnsStyleResources.Theme_Sns_BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the view model is fetched, because viewModelFactory is only
        // set by this call.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(BattlesTagViewModel::class.java)
        // Observed with the fragment as owner, so updates arrive only while the fragment is
        // started; a null error is skipped.
        viewModel.tags.observe(this, Observer(::showTags))
        viewModel.errors.observe(this, Observer { if (it != null) onLoadError(it) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Forces the sheet fully open when it appears instead of its collapsed peek height; the !!
        // assumes the standard bottom sheet container exists.
        dialog.setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            LayoutRes.sns_battles_tag_dialog,
            container,
            false
        )
        return view
    }

    /**
     * Releases the dialog from the adapter's listener field before the fragment is torn down.
     */
    override fun onDestroy() {
        adapter.clearListener()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Loads only when nothing is shown yet, because showTags appends; reloading on every
        // resume would duplicate the tags.
        if (adapter.isEmpty) {
            viewModel.loadSuggestedTags()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findButton = view.findViewById(ViewIds.sns_battles_tag_find_button)
        recyclerView = view.findViewById(ViewIds.sns_battles_tag_recycler_view)
        recyclerView.layoutManager = FlexboxLayoutManager(context).apply {
            this.flexDirection = FlexDirection.ROW
            this.flexWrap = FlexWrap.WRAP
            this.alignItems = AlignItems.CENTER
        }

        adapter = BattlesTagAdapter(this)
        recyclerView.adapter = adapter
        // If there is an arguments bundle without the key, the value is true; if there is no
        // bundle at all, it is false. createInstance always sets the key.
        instantBattle = arguments?.getBoolean(EXTRA_IS_INSTANT, true) ?: false

        view.findViewById<ImageButton>(ViewIds.sns_battle_tag_close_button).setOnClickListener {
            // Sends a cancel result with no data to whoever is waiting for this dialog's result.
            ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_CANCELED, null)
            dismiss()
        }

        findButton.setOnClickListener {
            // Throws if no tag is selected. onTagSelected disables the button whenever the
            // selection is cleared.
            val intent = Intent().putExtra(EXTRA_SELECTED_TAG, requireNotNull(viewModel.selectedTag).name)
                .putExtra(EXTRA_IS_INSTANT, instantBattle)
            ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, intent)
            dismiss()
        }

        val battleTypeView = view.findViewById<TextView>(ViewIds.sns_battle_tag_battle_type)
        // Instant battles ask to find an opponent, while challenges ask to send a challenge, with
        // a matching header for each.
        instantBattle.let {
            if (it) {
                findButton.setText(StringResources.sns_battles_tag_dialog_find_opponent)
                battleTypeView.setText(StringResources.sns_battles_start_dialog_instant_battle)
            } else {
                findButton.setText(StringResources.sns_battles_tag_dialog_send_challenge)
                battleTypeView.setText(StringResources.sns_battles_challenge)
            }
        }
    }

    private fun showTags(tags: List<SnsTag>?) {
        // We need to check the type of battle request this is before we
        // filter out the tags returned
        fun filterTags(list: List<SnsTag>?): List<SnsTag>? {
            return if (instantBattle) {
                list?.filter {
                    // The tag must list the feature and have authorized exactly true, so a null
                    // authorized or a null feature list drops the tag. For example, a tag with
                    // features ["match"] that is authorized appears only for instant battles.
                    it.allowedFeatures?.contains("match") == true && it.authorized == true
                }
            } else {
                list?.filter {
                    it.allowedFeatures?.contains("challenge") == true && it.authorized == true
                }
            }
        }

        filterTags(tags)?.let {
            // Appends the tags rather than replacing them, and a null list adds nothing.
            adapter.addItems(it)
        }
    }

    private fun onLoadError(error: Throwable) {
        // Only the temporarily-unavailable case shows a toast; any other error is dropped
        // silently.
        when (error) {
            is TemporarilyUnavailableException -> {
                Toaster.show(context, StringResources.sns_battles_maintenance_toast, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Called by the adapter on every toggle. A null tag disables the find button and clears the
     * stored selection.
     */
    override fun onTagSelected(tag: SnsTag?) {
        findButton.isEnabled = tag != null
        viewModel.selectedTag = tag
    }

    companion object {

        const val EXTRA_IS_INSTANT = "EXTRA_IS_INSTANT"

        /**
         * Result extra holding the selected tag's name, sent together with EXTRA_IS_INSTANT.
         */
        const val EXTRA_SELECTED_TAG = "BattlesTagDialog.EXTRA_SELECTED_TAG"

        @JvmStatic
        fun createInstance(isInstant: Boolean): BattlesTagDialog {
            return BattlesTagDialog().apply {
                arguments = BundleUtils.bundleOf(EXTRA_IS_INSTANT, isInstant)
            }
        }
    }
}
