/*
 * Implements ImageLoader by passing every call, with the same arguments, to the wrapped loader.
 * Behavior, null handling and threading are whatever that loader provides.
 */
package io.wondrous.sns

import android.graphics.Bitmap
import android.widget.ImageView
import io.wondrous.sns.util.BitmapConsumer
import java.io.IOException

/**
 * The wrapped loader is fixed at construction and is never replaced.
 */
class SnsImageLoaderDelegate(private val loader: ImageLoader) : ImageLoader {
    @Throws(IOException::class)
    override fun loadBitmap(url: String): Bitmap? {
        // An IOException from the wrapped loader passes through unchanged, as the annotation
        // declares for Java callers.
        return loader.loadBitmap(url)
    }

    override fun loadResource(resourceId: Int, imageView: ImageView) {
        loader.loadResource(resourceId, imageView)
    }

    override fun loadInto(url: String?, imageView: ImageView) {
        loader.loadInto(url, imageView)
    }

    override fun loadWithOptions(url: String?, target: ImageView, options: ImageLoader.ImageOptions?) {
        loader.loadWithOptions(url, target, options)
    }

    override fun loadWithCallback(url: String, callback: BitmapConsumer) {
        loader.loadWithCallback(url, callback)
    }

    override fun loadRounded(url: String?, target: ImageView, options: ImageLoader.ImageOptions?) {
        loader.loadRounded(url, target, options)
    }
}
