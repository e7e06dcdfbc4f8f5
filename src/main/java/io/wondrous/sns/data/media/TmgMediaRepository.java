/*
 * Exposes device images and videos as reactive streams by wrapping synchronous MediaDao calls in
 * Single sources turned into Flowable, each emitting one value and completing. Upload is not
 * supported: it throws when called rather than returning an error stream.
 */
package io.wondrous.sns.data.media;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Flowable;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.media.db.MediaDao;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

import javax.inject.Inject;

public class TmgMediaRepository implements MediaRepository {
    /**
     * Built from the injected context; its queries run on whichever thread subscribes, because
     * Single.create does not switch threads.
     */
    private final MediaDao mMediaDao;

    @Inject
    public TmgMediaRepository(Context context) {
        mMediaDao = new MediaDao(context);
    }

    @NonNull
    @Override
    public Flowable<List<Media>> getMedia(@NonNull List<MediaType> mediaTypes, int offset, int limit) {
        // The DAO query runs only on subscription, once per subscriber; anything the DAO throws is
        // passed by Single.create to onError.
        return Single.create((SingleOnSubscribe<List<Media>>) emitter -> {
            emitter.onSuccess(mMediaDao.getMedia(mediaTypes, offset, limit));
        }).toFlowable();
    }

    @NonNull
    @Override
    public Flowable<Bitmap> getThumbnail(@NonNull Media media) {
        return Single.create((SingleOnSubscribe<Bitmap>) emitter -> {
            // MediaDao throws IllegalStateException when no thumbnail exists, which reaches
            // subscribers as an error.
            emitter.onSuccess(mMediaDao.getThumbnail(media));
        }).toFlowable();
    }

    @NonNull
    @Override
    public Flowable<Result<String>> upload(@NonNull Media media) {
        // Throws at call time, before any Flowable exists.
        throw new UnsupportedOperationException("No upload api provided");
    }
}
