/*
 * Base for injected, centered dialogs. onCreate selects a title-less AppCompat alert overlay
 * style, onCreateDialog clears the window background, and onCreateView inflates the subclass
 * layout through an inflater bound to the fragment context's theme.
 */
package com.norvevik.vidoo.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import dagger.android.support.DaggerAppCompatDialogFragment

abstract class BaseDialogFragment : DaggerAppCompatDialogFragment() {

    private var viewCache: HashMap<Any, Any>? = null

    abstract fun getLayoutResId(): Int

    /**
     * Returns null when there is no dialog, and Unit after dismissing it.
     */
    fun dismissDialogIfShown(): Unit? {
        return dialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog, which happens after onCreate, for the style to
        // reach the dialog.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_AppCompat_Dialog_Alert)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With a transparent window background, the layout's own background is the only visible
        // frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // requireContext throws if the fragment is not attached.
        return inflater.cloneInContext(ContextThemeWrapper(requireContext(), requireContext().theme)).inflate(getLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
