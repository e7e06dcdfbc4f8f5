/*
 * AtomicCache that holds the single sticker catalogue response for the manager.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.cache.AtomicCache;

public class FaceMaskResponseCache extends AtomicCache<FaceMaskStickerResponse> {

}
