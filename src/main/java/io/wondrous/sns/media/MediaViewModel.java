/*
 * Exposes the thumbnail of whichever Media is last posted to mediaLiveData.
 */
package io.wondrous.sns.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.rx.Result;

import javax.inject.Inject;

public class MediaViewModel extends ViewModel {

    @NonNull
    final MediaRepository repository;

    @NonNull
    public final MutableLiveData<Media> mediaLiveData = new MutableLiveData<>();

    /**
     * switchMap drops the previous thumbnail source on each new item, so an older fetch cannot
     * overwrite a newer one. Passing this before the constructor sets repository works because the
     * function reads repository only when apply runs.
     */
    @NonNull
    public final LiveData<Result<Bitmap>> thumbnailLiveData = Transformations.switchMap(
            mediaLiveData,
            new MediaThumbnailFunction(this));

    @Inject
    public MediaViewModel(@NonNull MediaRepository repository) {
        this.repository = repository;
    }
}
