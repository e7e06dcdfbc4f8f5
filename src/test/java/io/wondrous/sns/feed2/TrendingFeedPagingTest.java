/*
 * Builds a real PagedList over the trending data source, fed by a proxy video repository that
 * serves canned pages keyed by score. Every page names the score of the next one. Fetch and notify
 * run on the calling thread, so each loadAround finishes its load before the assertions. Errors
 * reach the test through the callback passed to the factory.
 */
package io.wondrous.sns.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.paging.PagedList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.rx.RxTransformer;

/** The trending tab pages through broadcasts by score, drops repeats and reports a failed page. */
@RunWith(RobolectricTestRunner.class)
public class TrendingFeedPagingTest {

    /**
     * Maps the score passed to getTrendingBroadcasts to a ScoredCollection to emit, or to a
     * Throwable to emit as a Flowable error.
     */
    private final Map<String, Object> pages = new HashMap<>();
    /**
     * Filled by the error callback that factory.create receives.
     */
    private final List<Throwable> errors = new ArrayList<>();
    /**
     * Runs work inline, so paging completes synchronously inside the builder and inside
     * loadAround.
     */
    private final Executor direct = Runnable::run;

    @Test
    public void pagesThroughTrendingBroadcastsWithoutRepeats() {
        // A chain from "0" to "s1" to "s2", where the last page fails; "b" appears on both served
        // pages.
        pages.put("0", page("s1", "a", "b"));
        pages.put("s1", page("s2", "b", "c"));
        pages.put("s2", new IllegalStateException("offline"));

        PagedList<VideoItem> list = pagedList();
        assertEquals(Arrays.asList("a", "b"), ids(list));

        // With a prefetch distance of 1, touching the last item appends the next page. "b" arrives
        // again but is not repeated, so the list grows from two items to three.
        list.loadAround(list.size() - 1);
        assertEquals(Arrays.asList("a", "b", "c"), ids(list));
        assertTrue(errors.isEmpty());

        // The "s2" load fails: the list keeps 3 items and the failure's message is recorded.
        list.loadAround(list.size() - 1);
        assertEquals(3, list.size());
        assertEquals("offline", errors.get(0).getMessage());
    }

    @Test
    public void firstPageWithoutNextScoreIsAnError() {
        // The page's next score is "0", the same score it was fetched with. The data source
        // reports this as an IllegalStateException and loads nothing.
        pages.put("0", page("0", "a"));

        PagedList<VideoItem> list = pagedList();
        assertEquals(0, list.size());
        assertTrue(errors.get(0) instanceof IllegalStateException);
    }

    private PagedList<VideoItem> pagedList() {
        TrendingBroadcastsDataSource.TrendingDataSourceFactory factory =
                new TrendingBroadcastsDataSource.TrendingDataSourceFactory(videoRepository(), settingsRepository(),
                        RxTransformer.NOOP_TRANSFORMER);
        // Placeholders are off, so size() counts only the items actually loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(2)
                .setEnablePlaceholders(false)
                .setPrefetchDistance(1)
                .build();
        return new PagedList.Builder<>(factory.create(errors::add), config)
                .setFetchExecutor(direct)
                .setNotifyExecutor(direct)
                .build();
    }

    private VideoRepository videoRepository() {
        // Only getTrendingBroadcasts is answered; any other call throws, so unexpected repository
        // use fails the test. An unmapped score gives Flowable.just(null), which RxJava rejects
        // with a NullPointerException.
        return (VideoRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{VideoRepository.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("getTrendingBroadcasts")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    Object page = pages.get((String) args[0]);
                    return page instanceof Throwable ? Flowable.error((Throwable) page) : Flowable.just(page);
                });
    }

    private SettingsRepository settingsRepository() {
        // Every settings call returns a stream that never emits.
        return (SettingsRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SettingsRepository.class},
                (proxy, method, args) -> Observable.never());
    }

    private static ScoredCollection<VideoItem> page(String nextScore, String... ids) {
        List<VideoItem> items = new ArrayList<>();
        for (String id : ids) {
            // getObjectId and toString give the id, hashCode is derived from the id, and equals is
            // identity. Any other method returns null, which throws if the declared return type is
            // a primitive.
            SnsVideo video = (SnsVideo) Proxy.newProxyInstance(SnsVideo.class.getClassLoader(), new Class<?>[]{SnsVideo.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getObjectId":
                                return id;
                            case "hashCode":
                                return id.hashCode();
                            case "equals":
                                return proxy == args[0];
                            case "toString":
                                return id;
                            default:
                                return null;
                        }
                    });
            items.add(new VideoItem(video));
        }
        return new ScoredCollection<>(items, nextScore);
    }

    private static List<String> ids(List<VideoItem> items) {
        List<String> ids = new ArrayList<>();
        for (VideoItem item : items) {
            // Reads each id through the item's video field, in list order.
            ids.add(item.video.getObjectId());
        }
        return ids;
    }
}
