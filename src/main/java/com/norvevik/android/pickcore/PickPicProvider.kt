package com.norvevik.android.pickcore

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.norvevik.android.pickcore.contract.ImageEngine
import com.norvevik.android.pickcore.contract.SelectionHolder

/**
 * Process-wide access point of the picker: the picking screen sets the selection holder that
 * the gallery grids read and toggle, and the image engine that the previews load pictures with.
 */
object PickPicProvider {

    /**
     * This is null while no picking screen has set it, so readers must check.
     */
    var selectionHolder: SelectionHolder? = null

    val imageEngine: ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, width: Int, height: Int, uri: Uri, imageView: ImageView, placeholder: Int) {
            // override decodes at the target size instead of full resolution; a placeholder of 0
            // means none is set.
            val request = Glide.with(context).load(uri).override(width, height)
            (if (placeholder != 0) request.placeholder(placeholder) else request).into(imageView)
        }
    }
}
