package io.wondrous.sns.facemask.model;

import androidx.collection.ArraySet;
import android.os.Bundle;

import com.meetme.util.android.BundleUtils;

import f.b.D;
import f.b.b.a_2;
import f.b.k.b_2;
import f.b.k.d_2;
import f.b.u;

import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.util.download.FileDownloadApi;

import java.util.Set;

import javax.inject.Inject;

public class FaceMaskDownloader {

    private final FileDownloadApi downloader;
    private final EventListenerAdapter analytics;
    private final a_2 subscriptions = new a_2();
    /**
     * Stickers now downloading; adding one already here makes download() do nothing, so a second
     * request is dropped.
     */
    private final ArraySet<FaceMaskSticker> pendingStickers = new ArraySet<>();
    private final d_2<FaceMaskItem> stateSubject = b_2.b();

    @Inject
    public FaceMaskDownloader(
            FileDownloadApi downloader,
            EventListenerAdapter analytics) {
        this.downloader = downloader;
        this.analytics = analytics;
    }

    /**
     * Emits one FaceMaskItem per finished download, successful or not.
     */
    public u<FaceMaskItem> observeState() {
        return stateSubject;
    }

    public Set<FaceMaskSticker> getPendingStickers() {
        // Returns a new set so callers cannot change the pending set.
        return new b.e.d_2<>(pendingStickers);
    }

    /**
     * Stops downloads in progress; their stickers may then stay in the pending set, since removal
     * runs on completion.
     */
    public void clearSubscriptions() {
        subscriptions.a();
    }

    private void reportDownloadFailure(FaceMaskSticker sticker) {
        Bundle bundle = BundleUtils.bundleOf("face_mask_name", sticker.getName());
        analytics.track(AnalyticsEvent.FACE_MASK_DOWNLOAD_FAILED, bundle);
    }

    public void download(FaceMaskSticker sticker, final String downloadPath, final String unzipPath) {
        // Duplicate calls for a sticker already pending start nothing.
        if (pendingStickers.add(sticker)) {
            // The archive is named from the sticker directory, e.g. dir "cat" gives "cat.zip"
            // under downloadPath.
            final String fileName = sticker.getDir() + ".zip";
            // download the archive, unzip it and publish the resulting state of the sticker
            f.b.b.b_2 disposable =
                    f.b.b_2.a(downloader.downloadFileCompletable(
                            sticker.getFaceMaskUrl(),
                            downloadPath,
                            fileName)
                            .a(2L),
                            downloader.unzip(downloadPath + fileName, unzipPath)
                                    .a(() -> downloader.deleteFile(downloadPath)))
                            .b(f.b.j.b_2.b())
                            .c(() -> FaceMaskItem.ofAutoDownload(sticker))
                            .a((f.b.d.g_2<Throwable>) (error) -> reportDownloadFailure(sticker))
                            .g((successResult) -> D.a(FaceMaskItem.of(sticker)))
                            .c(stateSubject::onNext)
                            .b(() -> pendingStickers.remove(sticker))
                            .g();
            // Kept so clearSubscriptions can stop the download.
            subscriptions.b(disposable);
        }
    }
}
