package io.wondrous.sns.facemask.callback;

import io.wondrous.sns.facemask.FaceMaskSheetFragment;

/**
 * To handle changes of the masks selection.
 */
public interface FaceMaskSelectionCallback {

    /**
     * Receives the sheet fragment whose selection changed.
     */
    void onFaceMaskSelected(FaceMaskSheetFragment fragment);
}
