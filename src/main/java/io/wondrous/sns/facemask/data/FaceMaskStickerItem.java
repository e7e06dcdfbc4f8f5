/*
 * Sticker tile model that pairs a FaceMaskSticker with a mutable DownloadState and the selection
 * flag inherited from SelectableItem. FaceMaskStickerHolder reads the state to choose which
 * indicator to show.
 */
package io.wondrous.sns.facemask.data;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

public class FaceMaskStickerItem extends SelectableItem {

    /**
     * <p>Download states of the sticker</p>
     *
     * AVAILABLE - sticker is ready to be downloaded
     * PENDING - sticker is being downloading (progress)
     * COMPLETE - sticker is ready to be used
     */
    public enum DownloadState {
        AVAILABLE,
        PENDING,
        COMPLETE
    }

    private FaceMaskSticker sticker;
    private String thumbUrl;
    private DownloadState state;

    /**
     * The thumbnail URL is read once here, and a null sticker throws NullPointerException.
     */
    public FaceMaskStickerItem(FaceMaskSticker sticker, DownloadState state) {
        this.sticker = sticker;
        this.thumbUrl = sticker.getThumbUrl();
        this.state = state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public DownloadState getState() {
        return state;
    }

    public FaceMaskSticker getSticker() {
        return sticker;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FaceMaskStickerItem.class != o.getClass()) return false;

        FaceMaskStickerItem that = (FaceMaskStickerItem) o;

        // Identity is the sticker name alone, matching hashCode, so two items for a same-named
        // sticker are equal whatever their state or selection.
        return this.sticker.getName().equals(that.getSticker().getName());
    }

    @Override
    public int hashCode() {
        return sticker.getName().hashCode();
    }
}
