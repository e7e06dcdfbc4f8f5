/*
 * Turns a gift ID into LiveData of a Result that wraps the repository's gift product, for the
 * switchMap of GiftPillViewModel.
 */
package io.wondrous.sns.conversation;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.rx.Result;

class GiftProductLoader implements Function<String, LiveData<Result<VideoGiftProduct>>> {

    final GiftPillViewModel viewModel;

    GiftProductLoader(GiftPillViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Result<VideoGiftProduct>> apply(String giftId) {
        // Errors become a failed Result instead of ending the stream with an error, and the lookup
        // runs on the io scheduler.
        return LiveDataReactiveStreams.fromPublisher(viewModel.giftsRepository.getChatGift(giftId)
            .subscribeOn(Schedulers.io())
            .map(Result::success)
            .onErrorReturn(Result::fail)
            .toFlowable());
    }
}
