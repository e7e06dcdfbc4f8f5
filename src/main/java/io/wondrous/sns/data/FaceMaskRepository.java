/*
 * Declares one reactive fetch that yields the face-mask sticker response.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;

public interface FaceMaskRepository {
    Single<FaceMaskStickerResponse> faceMasksStickers();
}
