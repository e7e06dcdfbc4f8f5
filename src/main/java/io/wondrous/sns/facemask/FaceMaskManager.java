/*
 * Contract for loading the sticker catalogue, checking and starting downloads, watching download
 * events, and storing the name of the selected sticker.
 */
package io.wondrous.sns.facemask;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.facemask.model.FaceMaskItem;

import java.util.Set;

public interface FaceMaskManager {
    Single<FaceMaskStickerResponse> loadFaceMasks();

    boolean isDownloaded(FaceMaskSticker sticker);

    Set<FaceMaskSticker> getPendingStickers();

    Observable<FaceMaskItem> observeDownloads();

    void downloadFaceMask(FaceMaskSticker sticker);

    void saveSelection(String selectedSticker);

    String getSelectedName();
}
