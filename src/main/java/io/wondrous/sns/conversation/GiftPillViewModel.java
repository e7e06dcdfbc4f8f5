/*
 * For a gift ID written into giftId, exposes the looked-up product, its pill image and its
 * exchange value. giftId drives GiftProductLoader through switchMap, and that result drives
 * GiftPillBitmapLoader and the exchange-value map, so a new ID replaces the old lookup and image.
 */
package io.wondrous.sns.conversation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.rx.Result;

import javax.inject.Inject;

/**
 * ViewModel responsible for loading the gift pill bitmap given a gift ID.
 */
public class GiftPillViewModel extends ViewModel {

    @NonNull
    public final MutableLiveData<String> giftId = new MutableLiveData<>();

    @NonNull
    private final LiveData<Result<VideoGiftProduct>> giftProduct;

    @NonNull
    public final LiveData<Bitmap> giftPillImage;

    @NonNull
    public final LiveData<Float> exchangeValue;

    @NonNull
    final GiftsRepository giftsRepository;

    @NonNull
    final ImageLoader imageLoader;

    @Inject
    public GiftPillViewModel(
        @NonNull GiftsRepository giftsRepository,
        @NonNull ImageLoader imageLoader
    ) {
        // The loaders read giftsRepository and imageLoader only when apply runs on a new value, so
        // assigning those fields after these lines works.
        this.giftProduct = Transformations.switchMap(giftId, new GiftProductLoader(this));
        this.giftPillImage = Transformations.switchMap(this.giftProduct, new GiftPillBitmapLoader(this));
        // A failed lookup yields 0.0.
        this.exchangeValue = Transformations.map(this.giftProduct, vgp -> {
            if (vgp.isSuccess()) {
                return vgp.data.getExchangeValue();
            }
            return 0.0F;
        });
        this.giftsRepository = giftsRepository;
        this.imageLoader = imageLoader;
    }
}
