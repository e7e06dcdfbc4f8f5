/*
 * Loads images for the SNS library through Glide. The ImageView calls share one path that can
 * apply per-request options. The synchronous bitmap load blocks the caller until Glide delivers,
 * and the asynchronous load hands the bitmap to a callback. ImageOptions flags are translated into
 * RequestOptions by a single helper.
 */
package com.norvevik.vidoo.sns.config

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norvevik.vidoo.dagger.annoation.ForApplication

import io.wondrous.sns.BaseImageLoader
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.util.BitmapConsumer

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VidooSnsImageLoader @Inject constructor(@ForApplication context: Context) : BaseImageLoader(context) {

    override fun loadInto(url: String?, imageView: ImageView) {
        loadWithOptions(url, imageView, null)
    }

    override fun loadRounded(url: String?, target: ImageView, options: ImageLoader.ImageOptions?) {
        // Takes the same path as loadWithOptions, so the result depends only on the given options.
        loadWithOptions(url, target, options)
    }

    override fun loadWithOptions(url: String?, target: ImageView, options: ImageLoader.ImageOptions?) {
        // Glide.with on a view ties the load to the lifecycle of that view's host, and into()
        // replaces any earlier load on the same ImageView.
        val requestManager = Glide.with(target)

        val request = requestManager.load(url)

        if (options != null) {
            // Options are set on this request only, so they apply to this load.
            request.apply(buildRequestOptions(options))
        }

        request.into(target)
    }

    @Throws(IOException::class)
    override fun loadBitmap(url: String): Bitmap {
        return loadBitmap(url, null)
    }

    @Throws(IOException::class)
    fun loadBitmap(url: String, options: ImageLoader.ImageOptions?): Bitmap {
        val requestManager = Glide.with(context)

        if (options != null) {
            // These options are set as defaults on the request manager rather than on this single
            // request.
            requestManager.applyDefaultRequestOptions(buildRequestOptions(options))
        }

        // submit().get() blocks the calling thread until the bitmap is decoded, so this must run
        // off the main thread.
        return requestManager.asBitmap()
                .load(url)
                .submit()
                .get()
    }

    override fun getBitmapAsync(url: String, callback: BitmapConsumer) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    // Only success is handled; when a load fails, the callback is never called.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback.accept(resource)
                    }
                })
    }

    private fun buildRequestOptions(options: ImageLoader.ImageOptions): RequestOptions {
        val requestOptions = RequestOptions()
        if (options.cache) {
            // When both cache and diskCache are set, the ALL strategy set below replaces
            // AUTOMATIC, because the later call wins.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        }
        if (options.memoryCache) {
            // Memory caching is turned on explicitly only when requested; otherwise Glide's
            // default is left unchanged.
            requestOptions.skipMemoryCache(false)
        }
        if (options.diskCache) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
        }

        // A placeholder resource of 0 means none is set.
        if (options.placeholderRes != 0) {
            requestOptions.placeholder(options.placeholderRes)
        }
        return requestOptions
    }

}
