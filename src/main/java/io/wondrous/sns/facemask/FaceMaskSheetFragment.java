/*
 * Bottom sheet that shows face mask stickers as horizontally paged grids and implements
 * FaceMaskView for the presenter. onViewCreated finds the progress bar and builds the recycler
 * before it attaches the presenter and loads stickers, because presenter callbacks use both.
 * onDestroyView detaches the presenter. Adapter clicks go back to the presenter through the inner
 * listener. A chosen sticker leaves the sheet as a local broadcast built by
 * FaceMaskChangeReceiver.
 */
package io.wondrous.sns.facemask;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.ui.DotIndicatorDecoration;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.facemask.data.FaceMaskControl;
import io.wondrous.sns.facemask.data.FaceMaskStickerItem;
import io.wondrous.sns.facemask.data.SelectableItem;
import io.wondrous.sns.facemask.ui.FaceMaskGroupAdapter;
import io.wondrous.sns.facemask.ui.FaceMaskListener;
import io.wondrous.sns.resources.ColorResources;
import io.wondrous.sns.resources.DimenRes;
import io.wondrous.sns.resources.IntegerResources;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FaceMaskSheetFragment extends BaseBottomSheetDialogFragment2 implements FaceMaskView {

    /**
     * Package-private so FaceMaskSheetFragment_MembersInjector can assign it.
     */
    @Inject
    FaceMaskPresenter presenter;

    @Inject
    ImageLoader imageLoader;

    /**
     * Set in onViewCreated; view callbacks before that point would find it null.
     */
    private FaceMaskGroupAdapter adapter;
    private ContentLoadingProgressBar progressBar;

    private void setUpRecycler(@NonNull View view) {
        adapter = new FaceMaskGroupAdapter(imageLoader, new StickerSelectionListener());
        RecyclerView recyclerView = view.findViewById(ViewIds.sns_face_mask_recycler_view);
        // Each adapter item is a whole page of stickers. The horizontal layout together with the
        // PagerSnapHelper below makes scrolling stop on page boundaries.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, refreshItem redraws a page without change animations.
        recyclerView.setItemAnimator(null);
        // Draws one dot per page, with the current page in the active color.
        recyclerView.addItemDecoration(new DotIndicatorDecoration(
                getResources().getColor(ColorResources.sns_face_mask_page_dots_color_normal),
                getResources().getColor(ColorResources.sns_face_mask_page_dots_color_active),
                getResources().getDimension(DimenRes.sns_face_mask_page_indicator_radius),
                getResources().getDimension(DimenRes.sns_face_mask_page_indicator_padding_between),
                getResources().getDimension(DimenRes.sns_face_mask_page_indicator_padding_bottom)
        ));
        recyclerView.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public void hideProgress() {
        progressBar.hide();
    }

    @Override
    public void showLoadError() {
        new AlertDialogFragment.Builder()
                .setTitleRes(StringResources.sns_face_mask_load_error_dialog_title)
                .setMessageRes(StringResources.sns_face_mask_load_error_dialog_message)
                .setPositiveButton(StringResources.btn_ok, (dialog, which) -> {
                })
                .create()
                .show(getFragmentManager(), "faceMask:loadError");
        // The dialog is shown on the fragment manager before the sheet closes, so it stays on
        // screen after dismiss.
        dismiss();
    }

    @Override
    public void showStickers(List<SelectableItem> items) {
        // The flat list, controls first, is cut into pages that each hold calculateColumnCount
        // items.
        adapter.setItems(partition(items, calculateColumnCount()));
    }

    int calculateColumnCount() {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int itemWidth = getResources().getDimensionPixelSize(DimenRes.sns_face_mask_item_size);
        final int itemRowsCount = getResources().getInteger(IntegerResources.sns_face_mask_dialog_row_count);
        // Integer division comes first. For example, a 1080 px screen with 180 px items and 2 rows
        // gives 1080 / 180 = 6, times 2, which is 12 items per page. partition needs this result
        // to be above zero.
        return screenWidth / itemWidth * itemRowsCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this fragment to the face mask selection callback taken from the SnsLive instance
        // resolved from the context.
        SnsLiveResolver.resolveSnsLive(getContext()).getFaceMaskSelectionCallback().onFaceMaskSelected(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), SnsStyleResources.Sns_FaceMaskBottomSheetDialogStyle);
        // A tap outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_face_mask, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are destroyed, so presenter callbacks stop
        // before the adapter and progress bar go away.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(ViewIds.sns_content_progress_bar);
        setUpRecycler(view);
        presenter.attachView(this);
        presenter.loadStickers();
    }

    @Override
    public void showMaintenanceError() {
        new AlertDialogFragment.Builder()
                .setTitleRes(StringResources.sns_face_mask_maintenance_error_dialog_title)
                .setMessageRes(StringResources.sns_face_mask_maintenance_error_dialog_message)
                .setPositiveButton(StringResources.btn_ok, (dialog, which) -> {
                })
                .create()
                .show(getFragmentManager(), "faceMask:maintenanceError");
        dismiss();
    }

    @Override
    public void showSelectedSticker(FaceMaskSticker sticker) {
        // The local broadcast stays inside the app process. A null sticker gives an intent without
        // extras, which receivers read as no sticker.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(FaceMaskChangeReceiver.createIntent(sticker));
    }

    @Override
    public void updateItem(SelectableItem item) {
        // Only the given item is redrawn, not the whole list.
        adapter.refreshItem(item);
    }

    @Override
    public void showProgress() {
        progressBar.show();
    }

    <T> List<List<T>> partition(List<T> dataSet, int groupSize) {
        // Splits into consecutive groups of groupSize, keeping the order. For example, five items
        // with size 2 give [[a,b],[c,d],[e]]. An empty input gives an empty result.
        List<List<T>> result = new ArrayList<>();
        List<T> group = new ArrayList<>();
        for (int index = 0; index < dataSet.size(); index++) {
            // At index 0 the group is still empty, so nothing is added. At each later multiple of
            // groupSize the full group is saved and a new one begins.
            if (index % groupSize == 0) {
                if (!group.isEmpty()) {
                    result.add(group);
                }
                group = new ArrayList<>();
            }
            group.add(dataSet.get(index));
        }
        // Saves the last group, which may hold fewer than groupSize items.
        if (!group.isEmpty()) {
            result.add(group);
        }
        return result;
    }

    /**
     * Passes adapter clicks on stickers and controls to the presenter.
     */
    private class StickerSelectionListener implements FaceMaskListener{

        @Override
        public void onStickerSelected(FaceMaskStickerItem item) {
            presenter.onStickerClicked(item);
        }

        @Override
        public void onControlSelected(FaceMaskControl control) {
            presenter.onActionItemClicked(control);
        }
    }

}
