/*
 * Loads one gallery's pictures for an activity; onDestroy ends the presenter's work.
 */
package com.norvevik.android.pickcore.contract

import android.app.Activity
import com.norvevik.android.pickcore.model.Gallery

interface PicturePresenter {

    fun loadPictures(activity: Activity, gallery: Gallery)

    fun onDestroy()
}
