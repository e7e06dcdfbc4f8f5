/*
 * View holder for one sticker tile: bind maps the item's DownloadState to indicator visibility,
 * mirrors the selected flag on the container and loads the thumbnail through the ImageLoader. Taps
 * go to FaceMaskListener.onStickerSelected with the item bound at that moment.
 */
package io.wondrous.sns.facemask.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.ViewIds;

class FaceMaskStickerHolder extends BaseFaceMaskHolder<FaceMaskStickerItem> {

    private final ImageLoader faceMaskStore;
    private final ImageView stickerIcon;
    private final ImageView downloadIndicator;
    private final ProgressBar loader;
    private final View container;

    FaceMaskStickerHolder(
            View itemView,
            ImageLoader faceMaskStore,
            FaceMaskListener faceMaskListener) {
        super(itemView);
        this.faceMaskStore = faceMaskStore;
        stickerIcon = itemView.findViewById(ViewIds.sns_face_mask_sticker_iv);
        downloadIndicator = itemView.findViewById(ViewIds.sns_face_mask_download_indicator_iv);
        loader = itemView.findViewById(ViewIds.sns_face_mask_loader);
        container = itemView.findViewById(ViewIds.sns_face_mask_item_container);

        itemView.setOnClickListener(view -> faceMaskListener.onStickerSelected(getItem()));
    }

    @Override
    public void bind(FaceMaskStickerItem item, int position) {
        super.bind(item, position);
        // AVAILABLE shows only the download indicator, PENDING shows only the progress loader, and
        // COMPLETE shows neither. INVISIBLE keeps the tile's layout size steady across states.
        boolean available = item.getState() == FaceMaskStickerItem.DownloadState.AVAILABLE;
        downloadIndicator.setVisibility(available
                ? View.VISIBLE
                : View.INVISIBLE);

        boolean pending = item.getState() == FaceMaskStickerItem.DownloadState.PENDING;
        loader.setVisibility(!pending
                ? View.INVISIBLE
                : View.VISIBLE);

        // Selection is drawn on the container here, not on the icon as in control tiles.
        container.setSelected(item.isSelected());

        // The options are rebuilt on each bind. The memory cache speeds up rebinds, and the empty
        // mask drawable shows if the thumbnail fails to load.
        ImageLoader.ImageOptions.Builder faceMaskOptions = ImageLoader.ImageOptions.builder();
        faceMaskOptions.enableMemoryCache();
        faceMaskOptions.setErrorRes(DrawableRes.sns_ic_mask_empty);
        ImageLoader.ImageOptions options = faceMaskOptions.build();

        faceMaskStore.loadWithOptions(item.getThumbUrl(), stickerIcon, options);
    }
}
