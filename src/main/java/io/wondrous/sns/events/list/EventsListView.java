package io.wondrous.sns.events.list;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.events.EventAdapter;
import io.wondrous.sns.events.PageIndicatorDecoration;
import io.wondrous.sns.resources.ViewIds;

import java.util.List;

/**
 * The event banners in the live feed's app bar: a paging list of event cards with a page indicator,
 * each card sized for the screen's density bucket.
 */
public class EventsListView {

    private final RecyclerView list;
    private final ImageLoader imageLoader;
    private final int imageSize;

    public EventsListView(@NonNull AppBarLayout appBarLayout, @NonNull ImageLoader imageLoader, int densityBucket) {
        this.imageLoader = imageLoader;
        this.imageSize = densityBucket;
        list = appBarLayout.findViewById(ViewIds.sns_events_list);
        // A layout manager set in the layout is kept. Otherwise the list scrolls horizontally.
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
        }
        // 8dp in pixels, truncated. At density 2.0 this gives 16px, and at 2.625 it gives 21px.
        int offset = (int) (8 * list.getResources().getDisplayMetrics().density);
        // The indicator colours are opaque white and white at alpha 0x80, roughly half
        // transparent.
        list.addItemDecoration(new PageIndicatorDecoration(Color.WHITE, 0x80FFFFFF, offset));
    }

    /** Shows these events in place of any earlier ones, paging on by itself every autoPageInterval ms. */
    public void populateEvents(@NonNull List<SnsEvent> events, long autoPageInterval,
                               @NonNull EventAdapter.EventClickListener listener) {
        // A new adapter on every call replaces the earlier events instead of adding to them.
        EventAdapter adapter = new EventAdapter(imageLoader, imageSize);
        adapter.setEventId(autoPageInterval);
        adapter.setListener(listener);
        adapter.addEvents(events);
        list.setAdapter(adapter);
    }

    public void show() {
        list.setVisibility(View.VISIBLE);
    }

    public void hide() {
        list.setVisibility(View.GONE);
    }
}
