/*
 * Builds full URLs for gift assets (audio, sized images, thumbnails and Lottie files) by joining
 * the configured gift base URL, a folder segment and the asset name. The base URL is read from the
 * config on every call, so each URL uses whatever the config holds at that moment. A null asset
 * name gives null rather than a URL.
 */
package io.wondrous.sns.api.economy.utils;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;

import javax.inject.Inject;

public class TmgGiftUrl {

    private static final String AUDIO_EXTENSION = ".ogg";

    private final TmgEconomyConfig mConfig;

    @Inject
    public TmgGiftUrl(TmgEconomyConfig config) {
        this.mConfig = config;
    }

    /**
     * Joins with a "/" so the folder segment and the asset name stay separate; a null asset
     * short-circuits to null.
     */
    private String formatUrl(@NonNull String base, String asset) {
        if (asset == null) {
            return null;
        }
        return base + "/" + asset;
    }

    private String getBaseUrl() {
        return normalizeUrl(mConfig.getGiftBaseUrl());
    }

    /**
     * Adds a trailing slash only when one is missing, so appending a folder gives e.g. "cdn" →
     * "cdn/" → "cdn/audio" and never "cdn//audio"; the base must not be null.
     */
    private String normalizeUrl(@NonNull String base) {
        if (base.endsWith("/")) {
            return base;
        } else {
            return base + "/";
        }
    }

    public String audioUrl(String sound) {
        if (sound == null) {
            return null;
        }
        // Worked example: base "cdn" and sound "rose" give "cdn/" + "audio", then "/" +
        // "rose.ogg", that is "cdn/audio/rose.ogg".
        return formatUrl(getBaseUrl() + "audio", sound + AUDIO_EXTENSION);
    }

    public String imageUrl(String image, TmgGiftImageSize size) {
        if (image == null) {
            return null;
        }
        // The folder is the numeric size, e.g. S320 with "rose.png" gives "cdn/320/rose.png"; size
        // must not be null.
        return formatUrl(getBaseUrl() + size.sizeValue(), image);
    }

    public String lottieUrl(String lottie) {
        if (lottie == null) {
            return null;
        }
        return formatUrl(getBaseUrl() + "lottie", lottie);
    }

    /**
     * Thumbnails use the same size-folder layout as images.
     */
    public String thumbnailUrl(String thumb, TmgGiftImageSize size) {
        return imageUrl(thumb, size);
    }
}
