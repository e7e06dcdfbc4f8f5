package io.wondrous.sns.data;

import f.b.D;

import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;

/**
 * Loads the face mask sticker catalogue.
 */
public interface FaceMaskRepository {
    D<FaceMaskStickerResponse> faceMasksStickers();
}
