package io.wondrous.sns.api.economy.utils;

public enum TmgGiftImageSize {
    S160(160),
    S240(240),
    S320(320),
    S400(400),
    S640(640);

    // List of preferred image sizes, each of which is used for a specific range of density
    private static final TmgGiftImageSize[] IMAGE_SIZES = {S160, S240, S320, S400, S640};

    private final int mSizeValue;

    TmgGiftImageSize(int sizeValue) {
        this.mSizeValue = sizeValue;
    }

    /**
     * Picks the smallest size not below the density, e.g. 200 gives S240 and 160 gives S160;
     * anything above 640 falls back to S640.
     */
    public static TmgGiftImageSize fromDeviceDensity(int density) {
        // Look for the smallest image of at least the given density to reduce memory usage.
        // If no big image was found, then use the largest one
        for (TmgGiftImageSize imageSize : IMAGE_SIZES) {
            if (density <= imageSize.sizeValue()) {
                return imageSize;
            }
        }

        // Reached only when the density exceeds every listed size.
        return S640;
    }

    public int sizeValue() {
        return mSizeValue;
    }
}
