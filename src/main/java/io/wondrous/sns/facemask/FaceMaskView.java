/*
 * Display operations the presenter calls: showing and hiding progress, showing the full list,
 * redrawing one item, sending out the selected sticker, and two kinds of error that the fragment
 * also uses to close the sheet.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.presenter.MvpView;

import java.util.List;

public interface FaceMaskView extends MvpView {

    void showLoadError();

    void showMaintenanceError();

    void showSelectedSticker(FaceMaskSticker sticker);

    void updateItem(SelectableItem item);

    void showProgress();

    void hideProgress();

    void showStickers(List<SelectableItem> items);
}
