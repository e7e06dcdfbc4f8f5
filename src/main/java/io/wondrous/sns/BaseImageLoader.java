/*
 * Provides the shared part of an image loader. It keeps a context, sets resource images straight
 * on the view, and hands callback loads to the subclass's getBitmapAsync.
 */
package io.wondrous.sns;

import android.content.Context;
import android.widget.ImageView;

import io.wondrous.sns.util.BitmapConsumer;

/**
 * Base for the host's image loader: resources load directly, and callback loads go through
 * {@link #getBitmapAsync(String, BitmapConsumer)}.
 */
public abstract class BaseImageLoader implements ImageLoader {

    private final Context context;

    public BaseImageLoader(Context context) {
        // Uses the application context when getApplicationContext returns one, and falls back to
        // the given context when it returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected Context getContext() {
        return context;
    }

    public abstract void getBitmapAsync(String url, BitmapConsumer callback);

    @Override
    public void loadResource(int resourceId, ImageView imageView) {
        imageView.setImageResource(resourceId);
    }

    @Override
    public void loadWithCallback(String url, BitmapConsumer callback) {
        getBitmapAsync(url, callback);
    }
}
