/*
 * Each loadPictures call adds its subscription to one CompositeDisposable, and onDestroy clears
 * it. A query still running when the screen ends is then not delivered to the view.
 */
package com.norvevik.android.pickcore.presenter

import android.app.Activity
import com.norvevik.android.pickcore.contract.PicturePresenter
import com.norvevik.android.pickcore.contract.PictureView
import com.norvevik.android.pickcore.loader.PictureLoader
import com.norvevik.android.pickcore.model.Gallery
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Queries the gallery off the main thread and hands the cursor to the view on it.
 */
class PicturePresenterImpl(private val view: PictureView) : PicturePresenter {

    private val disposables = CompositeDisposable()

    override fun loadPictures(activity: Activity, gallery: Gallery) {
        // The application context keeps the background query from holding the activity.
        val context = activity.applicationContext
        // Maybe.fromCallable completes empty when the query returns null. Because both the error
        // and completion handlers call the view with null, it gets null for a missing cursor and
        // for a failure alike.
        disposables.add(Maybe.fromCallable { PictureLoader.load(context, gallery) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onPicturesLoaded(it) }, { view.onPicturesLoaded(null) }, { view.onPicturesLoaded(null) }))
    }

    override fun onDestroy() {
        // clear, unlike dispose, leaves the container usable, so later loadPictures calls still
        // subscribe.
        disposables.clear()
    }
}
