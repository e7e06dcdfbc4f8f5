/*
 * Told which picture's selection changed and in which gallery.
 */
package com.norvevik.android.pickcore.contract

import android.net.Uri
import com.norvevik.android.pickcore.model.Gallery

interface ToggleCallback {

    fun onSelectionToggle(uri: Uri, gallery: Gallery)
}
