/*
 * Checks that the model groups likes per broadcast. A proxy VideoRepository records each
 * likeBroadcast call and rejects any other method, and a listener records the count of each
 * HEARTS_SENT event. Four taps across two broadcasts must then yield one server call and one
 * event.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import io.reactivex.Single;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.callbacks.AuthResult2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.VideoRepository;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Likes on the live screen: taps on one broadcast go to the server as one batch. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastActivityModelTest {

    @Test
    public void likesOfOneBroadcastAreSentAsOneBatch() throws InterruptedException {
        List<Object[]> likeCalls = new CopyOnWriteArrayList<>();
        // Only likeBroadcast is answered, with Single.just(true); any other repository call
        // throws, so an unexpected call surfaces as an error.
        VideoRepository videos = (VideoRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoRepository.class}, (proxy, method, args) -> {
                    if (method.getName().equals("likeBroadcast")) {
                        likeCalls.add(args);
                        return Single.just(true);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        List<Integer> heartsSent = new CopyOnWriteArrayList<>();
        EventListenerAdapter tracker = new EventListenerAdapter() {
            @Override
            public void onAuthResult(AuthResult2 result, Bundle bundle) {
                if (result == AnalyticsEvent.HEARTS_SENT) {
                    heartsSent.add(bundle.getInt("count"));
                }
            }
        };
        // The assertions expect 3 as the batch size, and the 60 000 ms window keeps broadcast-2's
        // lone like from going out before dispose.
        LiveBroadcastActivityModel model = new LiveBroadcastActivityModel(videos, tracker, 3, 60_000L);
        model.subscribeLikes();
        // The subscription is made on the io scheduler; taps come after the screen is set up.
        Thread.sleep(300);

        model.sendLike("broadcast-1", "viewer-1");
        model.sendLike("broadcast-1", "viewer-2");
        model.sendLike("broadcast-2", "viewer-3");
        model.sendLike("broadcast-1", "viewer-4");

        // Polls up to 50 times at 100 ms, about 5 s in all, and stops as soon as the first call is
        // recorded.
        for (int i = 0; i < 50 && likeCalls.isEmpty(); i++) {
            Thread.sleep(100);
        }
        model.dispose();

        // The third like on broadcast-1 fills its batch; broadcast-2's single like waits for its window.
        assertEquals(1, likeCalls.size());
        // Trace: broadcast-1 gets viewer-1, viewer-2, then viewer-4 as its third like, so its
        // batch goes out under the first viewer's id with count 3.
        assertArrayEquals(new Object[]{"broadcast-1", "viewer-1", 3}, likeCalls.get(0));
        assertEquals(List.of(3), heartsSent);
    }
}
