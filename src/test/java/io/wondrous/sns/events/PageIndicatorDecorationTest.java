package io.wondrous.sns.events;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        ImageLoader images = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(),
                new Class<?>[]{ImageLoader.class}, (proxy, method, args) -> null);
        EventAdapter adapter = new EventAdapter(images, 0);
        adapter.addEvents(Arrays.asList(event(SnsEvent.EVENT_TYPE_FEEDBACK), event(SnsEvent.EVENT_TYPE_WEB_LINK), event(SnsEvent.EVENT_TYPE_WEB_LINK)));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);

        List<String> rects = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects.add((int) left + ".." + (int) right + " " + Integer.toHexString(paint.getColor()));
            }
        };
        new PageIndicatorDecoration(Color.WHITE, 0x80FFFFFF, 8).onDrawOver(canvas, list, new RecyclerView.State());

        assertEquals("[0..300 80ffffff, 0..100 ffffffff]", rects.toString());
    }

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
