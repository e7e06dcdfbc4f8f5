package io.wondrous.sns.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.RecyclerViewUtils;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.ui.views.AutoPagingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a looping pager: with two or more events it adds a padding item at each end that
 * mirrors the opposite end.
 */
public class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {

    public interface EventClickListener {
        void onEventClick(@NonNull SnsEvent event);
    }

    private final List<SnsEvent> events = new ArrayList<>();

    @NonNull
    private final ImageLoader imageLoader;

    private EventClickListener listener;
    private int imageSize;

    public EventAdapter(@NonNull ImageLoader imageLoader, int imageSize) {
        this.imageLoader = imageLoader;
        this.imageSize = imageSize;
    }

    public void setListener(EventClickListener listener) {
        this.listener = listener;
    }

    int getEventCount() {
        return events.size();
    }

    @Override
    public int getItemCount() {
        // Example: 3 events give 5 items, laid out as [e2, e0, e1, e2, e0].
        if (events.isEmpty()) {
            // no items
            return 0;
        } else if (events.size() == 1) {
            // don't need to scroll, so don't pad out
            return 1;
        }

        return events.size() + 2; // make room for padding items
    }

    @Override
    public int getItemViewType(int position) {
        return io.wondrous.sns.resources.LayoutRes.sns_event_item;
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Starts on position 1, the first real event, so the leading padding item sits offscreen.
        if (events.size() > 1) {
            layoutManager.scrollToPosition(1);
        }

        // A new listener replaces the old one on each attach; detach removes it so it does not
        // keep reacting.
        scrollListener = new ScrollPageListener();
        recyclerView.addOnScrollListener(scrollListener);

        // The event id is passed as the auto-page interval.
        if (layoutManager instanceof AutoPagingLinearLayoutManager) {
            ((AutoPagingLinearLayoutManager) layoutManager).setAutoPageInterval(eventId);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    private long eventId;
    private RecyclerView.OnScrollListener scrollListener;

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }


    /**
     * When scrolling stops on a padding item, jumps to the matching real item so paging appears
     * endless.
     */
    private static class ScrollPageListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int index = RecyclerViewUtils.getFirstVisiblePosition(recyclerView);
                int itemCount = recyclerView.getAdapter().getItemCount();
                if (index == 0) {
                    // scrolled to the beginning, move to the end
                    index = itemCount - 2;
                    recyclerView.scrollToPosition(index);
                } else if (index >= itemCount - 1) {
                    // scrolled to the end, move to the beginning (virtually)
                    recyclerView.scrollToPosition(1);
                }
            }
        }
    }


    /**
     * Due to the paging behavior, we need to offset the true position to the correct data position.
     *
     * For example, the PageIndicatorDecoration needs to correct for this
     *
     * @param position Position of the ViewHolder
     * @return The associated position of the data for the ViewHolder
     */
    int getDataPosition(int position) {
        int correctedPosition;

        // Example with 3 events: 0 maps to 2, 4 maps to 0, and 1 to 3 map to 0 to 2.
        if (position == 0) {
            // we're on the padding item at the front, this is really the last item
            correctedPosition = getEventCount() - 1;
        } else if (position > events.size()) {
            // we're on the padding item at the end, this is really the first item
            correctedPosition = 0;
        } else {
            // account for the first padding item
            correctedPosition = position - 1;
        }

        return correctedPosition;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(type, viewGroup, false);
        return new EventViewHolder(view, imageLoader, listener, imageSize);
    }

    public void addEvents(@NonNull List<SnsEvent> newEvents) {
        // Computed before the add, because the item count depends on the event count.
        int originalCount = getItemCount();
        int newEventCount = newEvents.size();
        events.addAll(newEvents);

        // Going from one event to several adds the leading padding item at 0, and the extra count
        // covers the trailing padding item.
        if (originalCount == 1) {
            notifyItemRangeInserted(0, 1);
            originalCount++;
            newEventCount++;
        } else if (originalCount > 1) {
            // Inserts before the old trailing padding item, which keeps its role but moves to the
            // end.
            originalCount--;
        } else if (events.size() > 1) {
            // Starting empty with several events, both padding items are inserted too.
            newEventCount += 2;
        }

        notifyItemRangeInserted(originalCount, newEventCount);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder eventViewHolder, int position) {
        // Converts adapter positions to data positions so padding items show the mirrored event.
        position = getDataPosition(position);
        eventViewHolder.bind(events.get(position));
    }
}
