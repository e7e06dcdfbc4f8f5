/*
 * Drives the face mask sheet. loadStickers turns the catalogue into sticker items, each with a
 * download state, adds the clear and download-all controls at the front, marks the saved selection
 * and gives the list to the view. Clicks highlight an item and then either apply a downloaded
 * sticker or start its download. Download events, subscribed in attachView, move items to complete
 * or back to available, and apply a sticker only if it is still highlighted. stickerItems and
 * selectedItem are the state these paths share.
 */
package io.wondrous.sns.facemask;

import static io.wondrous.sns.facemask.data.FaceMaskControl.ControlAction.CLEAR;
import static io.wondrous.sns.facemask.data.FaceMaskStickerItem.DownloadState.AVAILABLE;
import static io.wondrous.sns.facemask.data.FaceMaskStickerItem.DownloadState.COMPLETE;
import static io.wondrous.sns.facemask.data.FaceMaskStickerItem.DownloadState.PENDING;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.facemask.data.FaceMaskControl;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem.DownloadState;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.facemask.model.FaceMaskItem;
import io.wondrous.sns.presenter.RxPresenter;
import io.wondrous.sns.resources.DrawableRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class FaceMaskPresenterImpl extends RxPresenter<FaceMaskView> implements FaceMaskPresenter {
    private final FaceMaskManager repository;
    private final RxTransformer rxTransformer;
    private final BaseHostAppConfig appConfig;

    /**
     * Holds only the sticker items, not the controls. It is rebuilt on each load and is the list
     * that download events and download-all search.
     */
    private List<FaceMaskStickerItem> stickerItems = new ArrayList<>();
    /**
     * The one highlighted item, either a control or a sticker; it stays null until
     * restoreSelection or a click sets it.
     */
    private SelectableItem selectedItem;

    @Inject
    public FaceMaskPresenterImpl(FaceMaskManager repository, RxTransformer rxTransformer, BaseHostAppConfig appConfig) {
        this.repository = repository;
        this.rxTransformer = rxTransformer;
        this.appConfig = appConfig;
    }

    @Override
    public void loadStickers() {
        // Progress is shown before subscribing, and doFinally hides it after both success and
        // error.
        getView().showProgress();
        // The order matters: controls are added before restoreSelection, so an empty saved name
        // can find and highlight the clear control.
        addDisposable(repository.loadFaceMasks()
                .map(this::mapStickers)
                .doOnSuccess(items -> addActionItems(items))
                .doOnSuccess(items -> restoreSelection(items))
                .compose(rxTransformer.composeSingleSchedulers())
                .doFinally(() -> getView().hideProgress())
                .subscribe(this::showStickers, this::showError));
    }

    @Override
    public void attachView(@NonNull FaceMaskView view) {
        super.attachView(view);
        // Download events are observed only once a view is attached, because each event updates
        // the view.
        subscribeToDownloads();
    }

    /**
     * Items are matched by sticker equality, and only the first match is updated. Events for
     * stickers not in the current list are ignored. The event's auto-download flag decides between
     * complete and available.
     */
    void onDownloadEvent(FaceMaskItem downloadedItem) {
        for (int index = 0; index < stickerItems.size(); index++) {
            FaceMaskStickerItem item = stickerItems.get(index);
            if (downloadedItem.getSticker().equals(item.getSticker()) ) {
                if (downloadedItem.isAutoDownload()) {
                    completeDownload(item);
                } else {
                    markAvailable(item);
                }
                break;
            }
        }
    }

    private void addActionItems(List<SelectableItem> items) {
        // Fixed indexes 0 and 1 put the controls in front of every sticker, so sticker positions
        // in the shown list are shifted by two.
        items.add(0, new FaceMaskControl(DrawableRes.sns_ic_mask_none, FaceMaskControl.ControlAction.CLEAR));
        items.add(1, new FaceMaskControl(DrawableRes.sns_ic_mask_download_all, FaceMaskControl.ControlAction.DOWNLOAD_ALL));
    }

    private void showStickers(List<SelectableItem> items) {
        getView().showStickers(items);
    }

    private void selectSticker(FaceMaskSticker sticker) {
        // Choosing no sticker saves null, which clears the stored name. The view then sends an
        // intent without extras.
        String name = sticker == null ? null : sticker.getName();
        repository.saveSelection(name);
        getView().showSelectedSticker(sticker);
    }

    private void startDownload(FaceMaskStickerItem item) {
        // The state becomes PENDING before the request, so a repeat click or download-all skips
        // the item while it downloads.
        item.setState(PENDING);
        getView().updateItem(item);
        repository.downloadFaceMask(item.getSticker());
    }

    @Override
    public void onActionItemClicked(FaceMaskControl action) {
        switch (action.getAction()) {
            case CLEAR:
                // Clicking the clear control when it is already highlighted does nothing.
                if (action.isSelected()) {
                    return;
                }
                selectItem(action);
                selectSticker(null);
                break;
            case DOWNLOAD_ALL:
                // Only AVAILABLE stickers are started; PENDING and COMPLETE ones are skipped, and
                // the highlight does not change.
                for (int index = 0; index < stickerItems.size(); index++) {
                    FaceMaskStickerItem item = stickerItems.get(index);
                    if (item.getState() == AVAILABLE) {
                        startDownload(item);
                    }
                }
                break;
            default:
                // Any action other than the two controls added above is rejected with an
                // exception.
                throw new IllegalArgumentException("Not supported action :" + action.getAction());
        }
    }

    @Override
    public void onStickerClicked(FaceMaskStickerItem item) {
        if (item.isSelected()) {
            return;
        }
        // The highlight moves even when the sticker is not yet usable; completeDownload later
        // applies it if it is still highlighted.
        selectItem(item);
        // A download is already running, so none is started again.
        if (item.getState() == DownloadState.PENDING) {
            return;
        }
        if (item.getState() == COMPLETE) {
            selectSticker(item.getSticker());
        } else {
            startDownload(item);
        }
    }

    private void subscribeToDownloads() {
        addDisposable(repository.observeDownloads()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDownloadEvent));
    }

    private void restoreSelection(List<SelectableItem> items) {
        String selectedName = repository.getSelectedName();
        // A null or empty stored name highlights the clear control.
        if (selectedName == null || selectedName.isEmpty()) {
            for (int index = 0; index < items.size(); index++) {
                SelectableItem item = items.get(index);
                if (item instanceof FaceMaskControl && ((FaceMaskControl) item).getAction() == CLEAR) {
                    item.setSelected(true);
                    selectedItem = item;
                }
            }
            return;
        }
        for (int index = 0; index < items.size(); index++) {
            SelectableItem item = items.get(index);
            // Matches the stored name against each sticker's name; if none match, no item is
            // marked.
            if (item instanceof FaceMaskStickerItem && ((FaceMaskStickerItem) item).getSticker().getName().equals(selectedName)) {
                item.setSelected(true);
                selectedItem = item;
            }
        }
    }

    private void markAvailable(FaceMaskStickerItem item) {
        item.setState(AVAILABLE);
        getView().updateItem(item);
    }

    private void completeDownload(FaceMaskStickerItem item) {
        item.setState(COMPLETE);
        getView().updateItem(item);
        // A finished download is applied only if the user has not moved the highlight to another
        // item meanwhile.
        if (item.equals(selectedItem)) {
            selectSticker(item.getSticker());
        }
    }

    /**
     * The previous highlight is cleared and redrawn first, so only one item appears selected.
     */
    private void selectItem(SelectableItem item) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            getView().updateItem(selectedItem);
        }
        item.setSelected(true);
        getView().updateItem(item);
        selectedItem = item;
    }

    private List<SelectableItem> mapStickers(FaceMaskStickerResponse response) {
        List<FaceMaskSticker> items = response.getStickers();
        Set<FaceMaskSticker> pending = repository.getPendingStickers();
        // stickerItems is emptied and refilled, and a copy is returned, so adding the controls to
        // the returned list leaves stickerItems with stickers only.
        stickerItems.clear();
        for (int index = 0; index < items.size(); index++) {
            FaceMaskSticker sticker = items.get(index);
            stickerItems.add(new FaceMaskStickerItem(sticker, resolveState(pending, sticker)));
        }
        return new ArrayList<>(stickerItems);
    }

    private DownloadState resolveState(Set<FaceMaskSticker> pendingStickers, FaceMaskSticker sticker) {
        // The pending check comes before the disk check, so a sticker whose download is still
        // running shows PENDING even if its folder already has files.
        if (pendingStickers.contains(sticker)) {
            return PENDING;
        }
        if (repository.isDownloaded(sticker)) {
            return COMPLETE;
        }
        return AVAILABLE;
    }

    private void showError(Throwable throwable) {
        // Logging depends on the app config. TemporarilyUnavailableException gets the maintenance
        // message, and every other error gets the load error message.
        if (appConfig.isLoggingEnabled()) {
            Log.e("FaceMaskPresenter", "Face mask sticker", throwable);
        }
        if (throwable instanceof TemporarilyUnavailableException) {
            getView().showMaintenanceError();
        } else {
            getView().showLoadError();
        }
    }

}
