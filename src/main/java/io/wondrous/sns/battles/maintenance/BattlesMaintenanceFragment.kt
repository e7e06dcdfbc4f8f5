/*
 * Shows a fixed maintenance notice in a bottom sheet that closes when its single button is tapped.
 * The base class builds the dialog, onCreateDialog adds a show listener that opens the sheet
 * fully, and onViewCreated inflates nothing itself but wires the button in the layout from
 * onCreateView. newInstance takes no arguments, so every instance looks the same.
 */
package io.wondrous.sns.battles.maintenance

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2

class BattlesMaintenanceFragment : BaseBottomSheetDialogFragment2() {
    /**
     * Assigned in onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var button: Button

    override fun getTheme(): Int {
        return R.style.Theme_Sns_BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Open the bottom sheet fully expanded as soon as it is shown
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!.also {
                // The behavior is taken from the Material design_bottom_sheet container, not from
                // this fragment's view; the !! throws if the dialog has no such container.
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_battles_maintenance_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button = view.findViewById(R.id.buttonMaintenance)
        // Tapping only dismisses the dialog; no result is sent back to the host.
        button.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BattlesMaintenanceFragment()
    }
}
