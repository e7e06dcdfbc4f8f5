/*
 * Implements FaceMaskManager by joining a remote repository, an in-memory response cache, a
 * downloader and a stored selection preference. loadFaceMasks serves the cached catalogue when
 * present and otherwise fetches it and stores it. Pending downloads and download events are passed
 * through from the downloader. isDownloaded looks at the sticker's folder on disk.
 */
package io.wondrous.sns.facemask;

import com.meetme.util.android.Preconditions;

import com.evdedex.tracker.common.Config;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask.model.FaceMaskItem;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;

import java.io.File;
import java.util.Set;

import javax.inject.Inject;

public class FaceMaskManagerImpl implements FaceMaskManager {

    private final FaceMaskRepository faceMaskRepository;
    private final LastSelectedFaceMaskPreference selectionStore;
    private final FaceMaskDownloader downloader;
    private final FaceMaskResponseCache responseCache;

    @Inject
    public FaceMaskManagerImpl(FaceMaskRepository faceMaskRepository, LastSelectedFaceMaskPreference selectionStore,
                               FaceMaskDownloader downloader, FaceMaskResponseCache responseCache) {
        this.faceMaskRepository = faceMaskRepository;
        this.selectionStore = selectionStore;
        this.downloader = downloader;
        this.responseCache = responseCache;
    }

    @Override
    public Single<FaceMaskStickerResponse> loadFaceMasks() {
        // The cache check is deferred to subscription time, so a Single built before the first
        // fetch finishes still sees a response cached later.
        return Single.defer(() -> {
            if (responseCache.isPresent()) {
                return Single.just(Preconditions.checkNotNull(responseCache.get()));
            }
            // Only a successful response is stored; after a failure the cache stays empty and the
            // next call fetches again.
            return faceMaskRepository.faceMasksStickers()
                    .doOnSuccess(responseCache::put);
        });
    }

    @Override
    public boolean isDownloaded(FaceMaskSticker sticker) {
        boolean isDownloaded = false;
        // Any exception, such as a null sticker or listFiles returning null for a path that is not
        // a readable directory, makes the result false.
        try {
            // The two parts are joined with no separator added, so the path is only correct if the
            // sticker root or the dir value supplies the slash.
            File stickerDir = new File(Config.getStickerPath() + sticker.getDir());
            // A folder that exists but is empty counts as not downloaded.
            isDownloaded = (stickerDir.exists() && stickerDir.listFiles().length > 0);
        } catch (Exception e) {
            // ignored
        }
        return isDownloaded;
    }

    @Override
    public Set<FaceMaskSticker> getPendingStickers() {
        return downloader.getPendingStickers();
    }

    @Override
    public Observable<FaceMaskItem> observeDownloads() {
        return downloader.observeState();
    }

    @Override
    public void downloadFaceMask(FaceMaskSticker sticker) {
        downloader.download(sticker, Config.getTempPath(), Config.getStickerPath());
    }

    @Override
    public void saveSelection(String selectedSticker) {
        // A null name removes the stored value instead of storing null, so getSelectedName then
        // returns whatever the preference yields when cleared.
        if (selectedSticker == null) {
            selectionStore.clear();
        } else {
            selectionStore.setValue(selectedSticker);
        }
    }

    @Override
    public String getSelectedName() {
        return selectionStore.getValue();
    }
}
