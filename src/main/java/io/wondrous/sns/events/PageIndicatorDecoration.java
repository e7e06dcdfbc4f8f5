package io.wondrous.sns.events;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a full-width bar under the first visible item with a highlighted segment for the current
 * event.
 */
public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    @NonNull
    private final Paint paint;


    private final int indicatorOffset;
    private final int inactiveColor;
    private final int activeColor;

    public PageIndicatorDecoration(int activeColor, int inactiveColor, int indicatorOffset) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.indicatorOffset = indicatorOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof EventAdapter)) {
            return;
        }

        EventAdapter eventAdapter = (EventAdapter) adapter;
        // get the number of items
        int numberItems = eventAdapter.getEventCount();
        // One event or none has no paging, so nothing is drawn.
        if (numberItems <= 1) {
            // only draw if we have pages to scroll through
            return;
        }

        // The reference width is based on the entire RecyclerView in case we have multiple items
        // on screen at a time
        int recyclerViewContentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Example: 300px of content and 3 events give a 100px segment.
        int indicatorWidth = (int) (recyclerViewContentWidth / (float) numberItems);

        // Because recyclerview can "pre-page" and "post-page" by adding additional items on screen,
        // we also need to offset the indicator location accordingly
        View firstVisibleView = parent.getChildAt(0);
        // Shifts the segment by the fraction of the first child scrolled offscreen; half scrolled
        // moves it 50px in the example above.
        int indicatorOffset = (int) (indicatorWidth * ((float) (firstVisibleView.getLeft() * -1) / firstVisibleView.getWidth()));

        // The modulo keeps the position within the event count.
        int currentPosition = eventAdapter.getDataPosition(parent.getChildAdapterPosition(firstVisibleView)) % numberItems;

        int left = parent.getPaddingLeft();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();

        int bottom = firstVisibleView.getBottom() + lp.bottomMargin;
        // The indicatorOffset field sets the bar height, measured up from the item's bottom
        // margin.
        int top = bottom - this.indicatorOffset;

        // The full bar uses inactiveColor and the moving segment uses activeColor.
        paint.setColor(inactiveColor);
        c.drawRect(left, top, left + recyclerViewContentWidth, bottom, paint);

        int indicatorStartX = indicatorOffset + left + indicatorWidth * currentPosition;
        int indicatorStopX = indicatorStartX + indicatorWidth;

        paint.setColor(activeColor);
        c.drawRect(indicatorStartX, top, indicatorStopX, bottom, paint);

        // A segment running past the right edge is drawn again from the left padding for the
        // overflowing width.
        if (indicatorStopX > parent.getWidth()) {
            // we're drawing off the screen, wrap back around to the beginning
            indicatorStartX = parent.getPaddingLeft();
            indicatorStopX = indicatorStartX + indicatorStopX - parent.getWidth();
            c.drawRect(indicatorStartX, top, indicatorStopX, bottom, paint);
        }
    }


}
