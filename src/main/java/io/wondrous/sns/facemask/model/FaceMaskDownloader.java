/*
 * Downloads and unzips a face mask archive in the background and publishes the result as a
 * FaceMaskItem on observeState(). A shared pending set, guarded by synchronizing on the set
 * itself, makes repeat download() calls do nothing while that sticker is in flight. The entry is
 * released when the chain ends or is disposed by clearSubscriptions().
 */
package io.wondrous.sns.facemask.model;

import androidx.collection.ArraySet;
import android.os.Bundle;

import com.meetme.util.android.BundleUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.util.download.FileDownloadApi;

import java.util.Set;

import javax.inject.Inject;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FaceMaskDownloader {

    private final FileDownloadApi downloader;
    private final EventListenerAdapter analytics;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final ArraySet<FaceMaskSticker> pendingStickers = new ArraySet<>();
    /**
     * This is a hot subject, so subscribers only see results emitted after they subscribe, and
     * emissions arrive on the io thread that finished the work.
     */
    private final Subject<FaceMaskItem> stateSubject = PublishSubject.create();

    @Inject
    public FaceMaskDownloader(
            FileDownloadApi downloader,
            EventListenerAdapter analytics) {
        this.downloader = downloader;
        this.analytics = analytics;
    }

    public Observable<FaceMaskItem> observeState() {
        return stateSubject;
    }

    public Set<FaceMaskSticker> getPendingStickers() {
        // Returns a snapshot copy, so callers can iterate without holding the lock while downloads
        // add or remove entries.
        synchronized (pendingStickers) {
            return new ArraySet<>(pendingStickers);
        }
    }

    public void clearSubscriptions() {
        subscriptions.clear();
    }

    private void reportDownloadFailure(FaceMaskSticker sticker) {
        Bundle bundle = BundleUtils.bundleOf("face_mask_name", sticker.getName());
        analytics.track(AnalyticsEvent.FACE_MASK_DOWNLOAD_FAILED, bundle);
    }

    public void download(FaceMaskSticker sticker, final String downloadPath, final String unzipPath) {
        boolean added;
        synchronized (pendingStickers) {
            added = pendingStickers.add(sticker);
        }
        // A false add means the sticker is already pending, so a second call starts nothing.
        if (added) {
            // The archive path is plain concatenation: downloadPath "/cache/" and dir "cat" give
            // "/cache/cat.zip", which is unzipped into unzipPath and then deleted. retry(2) allows
            // up to three download attempts, while the unzip step is not retried.
            final String fileName = sticker.getDir() + ".zip";
            // download the archive, unzip it and publish the resulting state of the sticker
            Disposable disposable =
                    Completable.concatArray(downloader.downloadFileCompletable(
                            sticker.getFaceMaskUrl(),
                            downloadPath,
                            fileName)
                            .retry(2L),
                            downloader.unzip(downloadPath + fileName, unzipPath)
                                    .doOnComplete(() -> downloader.deleteFile(downloadPath + fileName)))
                            .subscribeOn(Schedulers.io())
                            .toSingle(() -> FaceMaskItem.ofAutoDownload(sticker))
                            .doOnError((Consumer<Throwable>) (error) -> reportDownloadFailure(sticker))
                            .onErrorResumeNext((successResult) -> Single.just(FaceMaskItem.of(sticker)))
                            .doOnSuccess(stateSubject::onNext)
                            .doFinally(() -> {
                                synchronized (pendingStickers) {
                                    pendingStickers.remove(sticker);
                                }
                            })
                            .subscribe();
            // Failures never reach subscribe(). They are tracked in analytics and turned into a
            // FaceMaskItem with autoDownload false, so observers hear about every finished
            // attempt.
            subscriptions.add(disposable);
        }
    }
}
