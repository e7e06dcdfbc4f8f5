/*
 * Receives tile taps: control taps from FaceMaskControlHolder and sticker taps from
 * FaceMaskStickerHolder.
 */
package io.wondrous.sns.facemask.ui;

import io.wondrous.sns.facemask.data.FaceMaskControl;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;

public interface FaceMaskListener {

    void onControlSelected(FaceMaskControl faceMaskControl);

    void onStickerSelected(FaceMaskStickerItem shopItem);
}
