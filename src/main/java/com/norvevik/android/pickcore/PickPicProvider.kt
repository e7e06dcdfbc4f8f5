package com.norvevik.android.pickcore

import com.norvevik.android.pickcore.contract.SelectionHolder

/**
 * Process-wide access point of the picker: the picking screen sets the selection holder that
 * the gallery grids read and toggle.
 */
object PickPicProvider {

    var selectionHolder: SelectionHolder? = null
}
