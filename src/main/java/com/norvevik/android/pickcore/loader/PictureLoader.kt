/*
 * load returns a cursor holding only each image's _ID. toPicture turns the row the cursor is on
 * into a content URI, so callers must position the cursor before each toPicture call.
 */
package com.norvevik.android.pickcore.loader

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.norvevik.android.pickcore.model.Gallery

/**
 * Reads the pictures of one gallery from the media store, newest first.
 */
object PictureLoader {

    fun load(context: Context, gallery: Gallery): Cursor? {
        // A null gallery id leaves both selection and args null, so the query covers images in
        // every bucket.
        val selection = gallery.id?.let { "${MediaStore.Images.Media.BUCKET_ID} = ?" }
        val args = gallery.id?.let { arrayOf(it) }
        return context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID), selection, args,
                "${MediaStore.Images.Media.DATE_ADDED} DESC")
    }

    /**
     * Appending the _ID to the external images URI gives the same content URI that Glide and the
     * selection use.
     */
    fun toPicture(cursor: Cursor): Uri {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    }
}
