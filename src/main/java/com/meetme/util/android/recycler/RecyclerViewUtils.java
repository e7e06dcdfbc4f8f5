package com.meetme.util.android.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {

    /**
     * Calculate if a vertical RecyclerView can scroll in the vertical directions.
     * @param recyclerview View to check if this can scroll in the given direction
     * @param direction   1 to check scrolling down, any other value to check scrolling up
     * @return True when scrolling down or up is available.
     */
    public static boolean canScroll(@NonNull RecyclerView recyclerview, int direction) {
        // Requires an adapter and a layout manager that getFirstVisiblePosition supports,
        // otherwise it throws.
        final int childCount = recyclerview.getChildCount();
        if (childCount == 0) {
            // No child views, we can't scroll anything.
            return false;
        }

        final int startingPosition = getFirstVisiblePosition(recyclerview);

        // Any direction other than 1 is treated as up.
        if (direction != 1) {
            // we check if the first child's top edge is cut off ...
            final int itemEdge = recyclerview.getChildAt(0).getTop();
            // ... or the first child is not the first item in the adapter
            return startingPosition > 0 || itemEdge < recyclerview.getPaddingTop();
        }

        // ... and the last child is also the last item in the adapter
        final int itemCount = recyclerview.getAdapter().getItemCount();
        // ... we check if the last child's bottom edge is cut off
        final int itemEdge = recyclerview.getChildAt(childCount - 1).getBottom();

        // Example: first position 5 with 4 children and 12 items gives 9 < 12, so the list can
        // still scroll down.
        return startingPosition + childCount < itemCount || itemEdge > recyclerview.getHeight() - recyclerview.getPaddingBottom();
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        return getLastVisiblePosition(recyclerView.getLayoutManager());
    }

    /**
     * Returns the span count of a {@link GridLayoutManager}, or 1 for other layout managers.
     */
    public static int getSpanCount(RecyclerView recyclerView) {
        // Any layout manager that is not a GridLayoutManager, including null, counts as a single
        // span.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // The array has one slot per span; the largest entry is the last visible item.
            int[] positions = manager.findLastVisibleItemPositions(null);
            int last = -1;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        } else {
            // -1 is returned for a null layout manager or any other type.
            return -1;
        }
    }

    public static int getFirstVisiblePosition(@NonNull RecyclerView recyclerView) {
        return getFirstVisiblePosition(recyclerView.getLayoutManager());
    }

    public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // The array has one slot per span.
            int[] positions = new int[manager.getSpanCount()];
            manager.findFirstVisibleItemPositions(positions);
            // return first position since they will be in order
            return positions[0];
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            // Throws for null and for any other manager type, so callers must use a linear, grid
            // or staggered manager.
            throw new IllegalArgumentException("This LayoutManager is null or not yet supported!");
        }
    }


    public static void addScrollEndListener(@NonNull RecyclerView recyclerView,
                                            @NonNull ScrollEndListener.PagingCallback listener) {
        recyclerView.addOnScrollListener(new ScrollEndListener(listener));
    }

    public static class ScrollEndListener extends RecyclerView.OnScrollListener {

        private PagingCallback callback;

        public ScrollEndListener(@NonNull PagingCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Nothing is measured while the callback reports no further items.
            if (!callback.hasMoreItems()) {
                return;
            }

            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            final int firstVisibleItem = getFirstVisiblePosition(layoutManager);
            final int visibleItemCount = layoutManager.getChildCount();
            final int totalItemCount = layoutManager.getItemCount();

            // Example: first 8, visible 4, total 12 gives 8 + 4 >= 12, so more items load.
            // Requiring total > visible stops loading when every item already fits on screen.
            if (totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
                // Can be called on every scroll event near the end, so loadMore must handle
                // repeated calls.
                callback.loadMore();
            }
        }

        public interface PagingCallback {

            boolean hasMoreItems();

            void loadMore();
        }
    }

    /**
     * maxIndex is used as an exclusive count: clampPosition(7, 5) returns 4, clampPosition(-2, 5)
     * returns 0, and a count of 0 always gives 0.
     */
    public static int clampPosition(int position, int maxIndex) {
        if (position < 0 || maxIndex == 0) {
            return 0;
        }
        if (position < maxIndex) {
            return position;
        } else {
            return maxIndex - 1;
        }
    }
}
