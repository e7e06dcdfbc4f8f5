package io.wondrous.sns;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import io.wondrous.sns.util.BitmapConsumer;

import java.io.IOException;

/**
 * Loads images for the library's screens; the host provides the implementation.
 */
public interface ImageLoader {

    /**
     * Callers must handle both a null bitmap and an IOException.
     */
    @Nullable
    Bitmap loadBitmap(String url) throws IOException;

    void loadResource(@DrawableRes int resourceId, ImageView imageView);

    void loadInto(@Nullable String url, ImageView imageView);

    void loadWithOptions(@Nullable String url, ImageView target, @Nullable ImageOptions options);

    void loadWithCallback(String url, BitmapConsumer callback);

    void loadRounded(@Nullable String url, ImageView target, @Nullable ImageOptions options);

    /**
     * Both loadImage forms only delegate, so an implementation needs just loadInto and
     * loadWithOptions.
     */
    default void loadImage(@Nullable String url, ImageView target) {
        loadInto(url, target);
    }

    default void loadImage(@Nullable String url, ImageView target, @Nullable ImageOptions options) {
        loadWithOptions(url, target, options);
    }

    /**
     * How an image is loaded: whether it may be cached (in memory, on disk) and which drawables
     * stand in while it loads and when it fails.
     */
    class ImageOptions {
        /**
         * The flags are cache, memory cache and disk cache, in constructor order.
         */
        public static final ImageOptions NONE = new ImageOptions(false, false, false);
        public static final ImageOptions DEFAULT = new ImageOptions(true, true, true);
        /**
         * CACHE_ONLY caches in memory only, and CACHE_DISK caches on disk only.
         */
        public static final ImageOptions CACHE_ONLY = new ImageOptions(true, true, false);
        public static final ImageOptions CACHE_DISK = new ImageOptions(true, false, true);

        public final boolean cache;
        public final boolean memoryCache;
        public final boolean diskCache;
        @DrawableRes
        public final int placeholderRes;
        @DrawableRes
        public final int errorRes;

        public ImageOptions(boolean cache, boolean memoryCache, boolean diskCache) {
            // Zero means no placeholder and no error drawable.
            this(cache, memoryCache, diskCache, 0, 0);
        }

        /**
         * Outside the package, drawables can be set only through the Builder.
         */
        ImageOptions(boolean cache, boolean memoryCache, boolean diskCache, int placeholderRes, int errorRes) {
            this.cache = cache;
            this.memoryCache = memoryCache;
            this.diskCache = diskCache;
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
        }

        public static Builder builder() {
            // Builders start from NONE: no caching and no drawables.
            return NONE.toBuilder();
        }

        public Builder toBuilder() {
            return new Builder(this);
        }

        public static class Builder {
            private boolean cache;
            private boolean memoryCache;
            private boolean diskCache;
            private int placeholderRes;
            private int errorRes;

            /**
             * Copies all five fields, so toBuilder() on a preset keeps its flags and drawables.
             */
            Builder(ImageOptions from) {
                cache = from.cache;
                memoryCache = from.memoryCache;
                diskCache = from.diskCache;
                placeholderRes = from.placeholderRes;
                errorRes = from.errorRes;
            }

            public Builder enableCache() {
                cache = true;
                return this;
            }

            public Builder enableMemoryCache() {
                // Memory caching also sets the general cache flag. No setter enables disk caching,
                // so start from DEFAULT or CACHE_DISK through toBuilder() when that is needed.
                cache = true;
                memoryCache = true;
                return this;
            }

            public Builder setPlaceholderRes(@DrawableRes int placeholderRes) {
                this.placeholderRes = placeholderRes;
                return this;
            }

            public Builder setErrorRes(@DrawableRes int errorRes) {
                this.errorRes = errorRes;
                return this;
            }

            public ImageOptions build() {
                return new ImageOptions(cache, memoryCache, diskCache, placeholderRes, errorRes);
            }
        }
    }
}
