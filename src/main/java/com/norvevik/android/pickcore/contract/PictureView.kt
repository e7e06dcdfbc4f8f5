/*
 * Takes the loaded pictures' cursor, possibly null, and is shown as a fragment.
 */
package com.norvevik.android.pickcore.contract

import android.database.Cursor
import androidx.fragment.app.Fragment

interface PictureView {

    fun onPicturesLoaded(cursor: Cursor?)

    fun asFragment(): Fragment
}
