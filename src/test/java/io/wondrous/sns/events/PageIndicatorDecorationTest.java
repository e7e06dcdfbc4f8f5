/*
 * Exercises the events banner in two ways. The first test draws the page-indicator decoration over
 * a measured 300×100 horizontal list of three events onto a canvas that records each rectangle.
 * The second inflates the tabbed live-feed layout in an activity, shows three banners with a 5,000
 * ms interval, and advances the main looper to watch the list move on by itself.
 */
package io.wondrous.sns.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.events.list.EventsListView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The events banner's page indicator: a bar across the list with the current event's segment
 * in the active colour.
 */
@RunWith(RobolectricTestRunner.class)
public class PageIndicatorDecorationTest {

    @Test
    public void theCurrentEventsSegmentIsActiveOnAnInactiveBar() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
        // A proxy that answers every ImageLoader call with null, so binding the cards loads no
        // images.
        ImageLoader images = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(),
                new Class<?>[]{ImageLoader.class}, (proxy, method, args) -> null);
        EventAdapter adapter = new EventAdapter(images, 0);
        adapter.addEvents(Arrays.asList(event(SnsEvent.EVENT_TYPE_FEEDBACK), event(SnsEvent.EVENT_TYPE_WEB_LINK), event(SnsEvent.EVENT_TYPE_WEB_LINK)));
        list.setAdapter(adapter);
        // An exact 300×100 measure and layout gives the children and the decoration real widths to
        // draw against.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);

        List<String> rects = new ArrayList<>();
        // Records each drawRect as "left..right colour" in hex, in call order, so one string
        // comparison checks both bars.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects.add((int) left + ".." + (int) right + " " + Integer.toHexString(paint.getColor()));
            }
        };
        new PageIndicatorDecoration(Color.WHITE, 0x80FFFFFF, 8).onDrawOver(canvas, list, new RecyclerView.State());

        // The inactive bar spans the full 300 width in the half-alpha white; the active segment is
        // a third of it (300 / 3 events = 100), at 0..100 for the first event.
        assertEquals("[0..300 80ffffff, 0..100 ffffffff]", rects.toString());
    }

    @Test
    public void theLiveFeedsBannersPageOnByThemselvesEachInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating, so the layout's theme attributes resolve.
        activity.setTheme(R.style.AppTheme_NoActionBar);
        View feed = LayoutInflater.from(activity).inflate(R.layout.sns_fragment_tabbed_live_feed, null);
        activity.setContentView(feed);
        ImageLoader images = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(),
                new Class<?>[]{ImageLoader.class}, (proxy, method, args) -> null);
        EventsListView banners = new EventsListView(feed.findViewById(R.id.appbarlayout), images, 0);
        banners.populateEvents(Arrays.asList(event(SnsEvent.EVENT_TYPE_FEEDBACK), event(SnsEvent.EVENT_TYPE_WEB_LINK),
                event(SnsEvent.EVENT_TYPE_WEB_LINK)), 5000, event -> { });
        banners.show();
        RecyclerView list = feed.findViewById(R.id.sns_events_list);
        // Idling runs the work posted by show; by then the first fully visible banner is position
        // 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // 5,500 ms covers one 5,000 ms interval but not two, so the list moves exactly one page,
        // from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    /**
     * Builds an event of the given type with no web link and no image, which is enough for the
     * adapter to make a card.
     */
    private static SnsEvent event(String type) {
        return new SnsEvent() {
            @Override
            public String getEventType() {
                return type;
            }

            @Override
            public String getWebUrl() {
                return null;
            }

            @Override
            public String getImageUrl(int cardWidthDp) {
                return null;
            }
        };
    }
}
