/*
 * A Result for a gift product that also carries its gift message, which must not be null. The
 * constructor is private, so success and fail are the only ways to create one.
 */
package io.wondrous.sns.data.rx;

import androidx.annotation.NonNull;

import java.util.Objects;

import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.VideoGiftProduct;

public class VideoGiftProductResult extends Result<VideoGiftProduct> {

    public final SnsGiftMessage giftMessage;

    private VideoGiftProductResult(@NonNull SnsGiftMessage giftMessage, VideoGiftProduct data, Throwable error) {
        super(data, error);
        // Runs after super, so a call with neither data nor error fails first with the Result
        // exception.
        this.giftMessage = Objects.requireNonNull(giftMessage);
    }

    public static VideoGiftProductResult fail(@NonNull SnsGiftMessage giftMessage, @NonNull Throwable error) {
        return new VideoGiftProductResult(giftMessage, null, error);
    }

    public static VideoGiftProductResult success(@NonNull SnsGiftMessage giftMessage, @NonNull VideoGiftProduct data) {
        return new VideoGiftProductResult(giftMessage, data, null);
    }

}
