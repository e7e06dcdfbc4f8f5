/*
 * Presenter contract for the face mask sheet: load the stickers and react to clicks on stickers
 * and control items.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.facemask.data.FaceMaskControl;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;
import io.wondrous.sns.presenter.MvpPresenter;

public interface FaceMaskPresenter extends MvpPresenter<FaceMaskView> {

    void onStickerClicked(FaceMaskStickerItem sticker);

    void onActionItemClicked(FaceMaskControl action);

    void loadStickers();
}
