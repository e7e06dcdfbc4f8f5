/*
 * Wraps a picture's URI; the extension builds one from a Uri.
 */
package com.norvevik.android.pickcore.model

import android.net.Uri

data class Picture(val uri: Uri)

fun Uri.convertPicture(): Picture = Picture(this)
