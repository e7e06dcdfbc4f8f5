/*
 * Sticky header decoration for the viewers list that adds selection controls to the header: a
 * select-viewers button, plus select-all and cancel labels shown while selecting. drawHeader finds
 * those views the first time a header position is drawn, switches their visibility by the
 * selecting flag on later draws, and tracks whether the header is pinned. A HeaderTouchListener
 * attached in the constructor reads these fields to route taps to the callbacks. The callbacks
 * also serve as the parent class's header provider.
 */
package io.wondrous.sns.ui;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.StickyHeaderDecoration;

import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

public class ViewersHeaderDecoration extends StickyHeaderDecoration {

    final ViewersHeaderCallbacks callbacks;

    TextView selectAllLabel;
    View cancelLabel;
    View selectViewersButton;

    boolean headerStuck = false;
    boolean selecting = false;

    public ViewersHeaderDecoration(int headerType, boolean recyclerViewReversed, @NonNull ViewersHeaderCallbacks callbacks, RecyclerView recyclerView) {
        // The callbacks double as the header provider; the header is built from the
        // broadcaster-end layout, with sns_header_title as its title view.
        super(
                headerType,
                recyclerViewReversed,
                callbacks,
                LayoutRes.sns_viewers_header_broadcaster_end,
                ViewIds.sns_header_title);
        this.callbacks = callbacks;

        attachTouchListener(recyclerView);
    }

    void attachTouchListener(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new HeaderTouchListener(this));
    }

    public void updateSelectAllLabel(boolean hasUnselected) {
        // selectAllLabel is found only in drawHeader, so this must not run before a header
        // position has been drawn.
        selectAllLabel.setText(hasUnselected ? StringResources.sns_select_none : StringResources.sns_select_all);
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    @Override
    protected void drawHeader(@NonNull Canvas c, @NonNull View header, @NonNull View itemInTop) {
        final RecyclerView rv = (RecyclerView)header.getParent();
        final int childAdapterPosition = rv.getChildAdapterPosition(header);

        final boolean isHeader = this.callbacks.isHeaderPosition(childAdapterPosition);

        // The first draw at a header position only looks up the views and shows the button; from
        // the next draw on, visibility follows the selecting flag.
        if (selectViewersButton == null) {
            if (isHeader) {
                selectAllLabel = (TextView) headerView.findViewById(ViewIds.sns_lbl_select_all);
                cancelLabel = headerView.findViewById(ViewIds.sns_lbl_cancel);
                selectViewersButton = headerView.findViewById(ViewIds.sns_btn_select_viewers);
                selectViewersButton.setVisibility(View.VISIBLE);
            }
        } else {
            selectAllLabel.setVisibility(isHeader && selecting ? View.VISIBLE : View.GONE);
            cancelLabel.setVisibility(isHeader && selecting ? View.VISIBLE : View.GONE);
            selectViewersButton.setVisibility(isHeader && !selecting ? View.VISIBLE : View.GONE);
        }

        // touches on the header are only intercepted while it is pinned
        if (isHeader) {
            // Drawing a header-position view marks the header pinned. It is unpinned only when
            // another view is drawn whose top is at or above the top item's height, e.g. top 40
            // with an item 60 tall.
            headerStuck = true;
        } else if (header.getTop() <= itemInTop.getHeight()) {
            headerStuck = false;
        }
        super.drawHeader(c, header, itemInTop);
    }

    public boolean isSelecting() { return this.selecting; }

    public interface ViewersHeaderCallbacks extends StickyHeaderDecoration.HeaderProvider {
        void onSelectViewersClicked();
        void onSelectAllClicked();
        void onCancelSelection();
        boolean isHeaderPosition(int position);
    }
}
