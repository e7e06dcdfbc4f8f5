/*
 * Immutable result record emitted by FaceMaskDownloader. It holds the sticker and autoDownload,
 * which the downloader sets true when both download and unzip completed and false when the chain
 * failed and fell back.
 */
package io.wondrous.sns.facemask.model;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

/**
 * Contains information about state of the downloads of the masks.
 */
public class FaceMaskItem {

    private final FaceMaskSticker sticker;
    private final boolean autoDownload;

    public FaceMaskItem(FaceMaskSticker sticker, boolean autoDownload) {
        this.sticker = sticker;
        this.autoDownload = autoDownload;
    }

    public static FaceMaskItem of(FaceMaskSticker sticker) {
        return new FaceMaskItem(sticker, false);
    }

    public static FaceMaskItem ofAutoDownload(FaceMaskSticker sticker) {
        return new FaceMaskItem(sticker, true);
    }

    public FaceMaskSticker getSticker() {
        return sticker;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }
}
