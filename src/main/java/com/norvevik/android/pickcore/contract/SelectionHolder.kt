/*
 * Holds the picture selection and reports toggles to callbacks registered under a key; the same
 * key removes a callback.
 */
package com.norvevik.android.pickcore.contract

import android.net.Uri
import com.norvevik.android.pickcore.model.Gallery

interface SelectionHolder {

    fun isSelected(uri: Uri): Boolean

    fun toggleSelection(uri: Uri, gallery: Gallery)

    fun addToggleCallback(key: Any, callback: ToggleCallback)

    fun removeToggleCallback(key: Any)
}
