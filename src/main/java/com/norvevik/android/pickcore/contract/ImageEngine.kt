package com.norvevik.android.pickcore.contract

import android.content.Context
import android.net.Uri
import android.widget.ImageView

/** Loads a picture into an image view at the given size; a non-zero placeholder shows meanwhile. */
interface ImageEngine {

    /**
     * A placeholder of zero means nothing is shown while the picture loads.
     */
    fun loadImage(context: Context, width: Int, height: Int, uri: Uri, imageView: ImageView, placeholder: Int)
}
