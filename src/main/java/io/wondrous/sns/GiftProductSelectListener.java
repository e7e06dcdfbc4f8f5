/*
 * Single-method callback that receives a selected VideoGiftProduct.
 */
package io.wondrous.sns;

import io.wondrous.sns.data.model.VideoGiftProduct;

public interface GiftProductSelectListener {

    void onGiftSelected(VideoGiftProduct gift);
}
