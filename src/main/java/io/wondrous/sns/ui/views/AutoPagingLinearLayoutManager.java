package io.wondrous.sns.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LayoutManager that auto-pages to the next item on a specific interval.
 * Pauses when the recycler view is scrolling, but restarts on scroll stop.
 */
@SuppressWarnings("WeakerAccess")
public class AutoPagingLinearLayoutManager extends LinearLayoutManager {

    private static final int MSG_ADVANCE_PAGE = 0;

    private long intervalMillis;
    private Handler pagingHandler;

    private RecyclerView recyclerView;

    private RecyclerView.OnScrollListener scrollListener;

    public AutoPagingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void advancePage() {
        // Needs an attached view, a positive interval and at least two items before it can move
        // anything.
        if (recyclerView == null || intervalMillis <= 0 || getItemCount() < 2) {
            return;
        }
        // Scrolls one position beyond the first visible item. No new message is posted here; the next
        // step is scheduled when the scroll returns to idle.
        recyclerView.smoothScrollToPosition(findFirstVisibleItemPosition() + 1);
    }

    private void stopPaging() {
        if (pagingHandler == null) {
            return;
        }
        pagingHandler.removeMessages(MSG_ADVANCE_PAGE);
        // Dropping the handler means startPaging builds a new one next time.
        pagingHandler = null;
    }

    private void startPaging() {
        if (intervalMillis <= 0) {
            return;
        }
        if (pagingHandler == null) {
            pagingHandler = new PagingHandler(Looper.getMainLooper(), this);
        }
        // Each call queues one delayed advance. Repeated calls while idle can queue several.
        pagingHandler.sendEmptyMessageDelayed(MSG_ADVANCE_PAGE, intervalMillis);
    }

    /**
     * Sets the page interval, in milliseconds. Values of 0 or less
     * prevent auto-page. This logic overrides the on-scroll behavior, so paging
     * will occur, even if scrolling is being done.
     */
    public void setAutoPageInterval(long value) {
        intervalMillis = value;
        if (value <= 0) {
            stopPaging();
        } else if (isAttachedToWindow()) {
            startPaging();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // A new listener is added on every attach and removed again on detach.
        scrollListener = new ScrollPagingListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        if (intervalMillis > 0) {
            startPaging();
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        stopPaging();
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        // Cleared so advancePage does nothing after detach.
        recyclerView = null;
    }

    /**
     * Runs on the main looper, so page advances happen on the UI thread.
     */
    private static class PagingHandler extends Handler {

        @NonNull
        private final AutoPagingLinearLayoutManager layoutManager;

        PagingHandler(Looper looper, @NonNull AutoPagingLinearLayoutManager layoutManager) {
            super(looper);
            this.layoutManager = layoutManager;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADVANCE_PAGE:
                    layoutManager.advancePage();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private static class ScrollPagingListener extends RecyclerView.OnScrollListener {

        @NonNull
        private final AutoPagingLinearLayoutManager layoutManager;

        ScrollPagingListener(@NonNull AutoPagingLinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Start auto-paging (if its even enabled), when the recycler view is at rest.
            // else just stop it so we don't auto page when its not idle
            switch (newState) {
                // Any drag or settle cancels pending advances; returning to idle schedules a new
                // one.
                case RecyclerView.SCROLL_STATE_IDLE:
                    layoutManager.startPaging();
                    break;
                default:
                    layoutManager.stopPaging();
                    break;
            }
        }
    }
}
