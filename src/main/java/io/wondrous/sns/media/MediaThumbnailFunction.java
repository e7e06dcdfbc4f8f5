/*
 * Maps a Media item to LiveData that fetches its thumbnail on the IO scheduler and wraps it in a
 * Result.
 */
package io.wondrous.sns.media;

import android.graphics.Bitmap;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;

import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.rx.Result;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

class MediaThumbnailFunction implements Function<Media, LiveData<Result<Bitmap>>> {

    final MediaViewModel viewModel;

    MediaThumbnailFunction(MediaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Result<Bitmap>> apply(Media input) {
        // A null item gets LiveData that never emits, so no thumbnail is fetched or shown for it.
        if (input == null) {
            return new MutableLiveData<>();
        }
        // Errors are swapped for the Result.fail() stream before they reach
        // LiveDataReactiveStreams, which would otherwise rethrow them.
        Flowable<Result<Bitmap>> thumbnail = viewModel.repository.getThumbnail(input)
                .subscribeOn(Schedulers.io())
                .map(Result::success)
                .onErrorResumeNext(Result.<Bitmap>fail());
        return LiveDataReactiveStreams.fromPublisher(thumbnail);
    }
}
