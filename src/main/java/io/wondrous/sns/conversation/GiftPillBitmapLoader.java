/*
 * Maps a gift product lookup result to a LiveData holding that gift's pill image, for use in the
 * switchMap of GiftPillViewModel.
 */
package io.wondrous.sns.conversation;

import android.graphics.Bitmap;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.rx.Result;

class GiftPillBitmapLoader implements Function<Result<VideoGiftProduct>, LiveData<Bitmap>> {

    final GiftPillViewModel viewModel;

    GiftPillBitmapLoader(GiftPillViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Bitmap> apply(Result<VideoGiftProduct> result) {
        MutableLiveData<Bitmap> bitmapData = new MutableLiveData<>();

        // On success the image loader fills the LiveData through its callback once loading
        // completes; on failure null is set at once, so observers receive null immediately.
        if (result.isSuccess()) {
            viewModel.imageLoader.loadWithCallback(result.data.getGiftPillImageUrl(), bitmap -> { bitmapData.setValue(bitmap); });
        } else {
            bitmapData.setValue(null);
        }

        return bitmapData;
    }
}
