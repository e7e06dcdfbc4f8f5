/*
 * Tests three parts of the streamer search. The first is PreviousSearchResultsHelper's list of
 * opened ids. The second is PreviousSearchResultsViewModel loading profiles for those ids. The
 * third is the streamer search data source factory. Repositories are dynamic proxies that record
 * each call and return fixed Rx values, so the tests can check both the requests and the results.
 * The first two tests use the helper only, with the Robolectric application as context.
 */
package io.wondrous.sns.streamersearch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.paging.PagedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch;

/** The streamer search finds streamers by a typed query and keeps the previously opened results. */
@RunWith(RobolectricTestRunner.class)
public class PreviousSearchResultsHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The helper is a Kotlin companion object, reached from Java through its Companion field.
     */
    private final PreviousSearchResultsHelper.Companion helper = PreviousSearchResultsHelper.Companion;

    @Test
    public void keepsIdsInOrderWithoutRepeats() {
        // An empty history gives a list of size 0, not null.
        assertEquals(0, helper.getIds(context).size());
        helper.addResult(context, "a");
        helper.addResult(context, "b");
        // The repeated "a" is neither added again nor moved, so the order stays a, b.
        helper.addResult(context, "a");
        assertEquals(Arrays.asList("a", "b"), helper.getIds(context));
    }

    @Test
    public void fullHistoryDropsItsOldestId() {
        // This fills the history to 100 ids, from id0 to id99.
        for (int i = 0; i < 100; i++) {
            helper.addResult(context, "id" + i);
        }
        // id5 is already present, so, as in the test above, nothing changes.
        helper.addResult(context, "id5");
        // Adding to the full list drops id0. That leaves id1 first, id5 at index 4 (id1, id2, id3,
        // id4, id5) and "new" at index 99.
        helper.addResult(context, "new");
        List<String> ids = helper.getIds(context);
        assertEquals(100, ids.size());
        assertEquals("id1", ids.get(0));
        assertEquals("id5", ids.get(4));
        assertEquals("new", ids.get(99));
    }

    @Test
    public void emptySearchShowsThePreviouslyOpenedStreamersAndOpensOne() {
        helper.addResult(context, "b");
        helper.addResult(context, "a");
        List<List<String>> asked = new ArrayList<>();
        // getProfiles records its id list and answers with a Single of one profile per id. Every
        // other method answers with a Maybe of a profile for its first argument, which is what
        // loadProfile uses.
        SnsProfileRepository profiles = (SnsProfileRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SnsProfileRepository.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getProfiles")) {
                        @SuppressWarnings("unchecked") List<String> ids = (List<String>) args[0];
                        asked.add(ids);
                        List<Profile> found = new ArrayList<>();
                        for (String id : ids) {
                            found.add(profile(id));
                        }
                        return Single.just(found);
                    }
                    return Maybe.just(profile((String) args[0]));
                });
        // The LiveData values are read right after each call, which relies on the loads finishing
        // within the calls.
        PreviousSearchResultsViewModel viewModel = new PreviousSearchResultsViewModel(profiles, RxTransformer.NOOP_TRANSFORMER);

        viewModel.loadPreviousResults(context);
        // There is exactly one request, and it carries the ids in stored order, b then a.
        assertEquals(Arrays.asList(Arrays.asList("b", "a")), asked);
        assertEquals("b", viewModel.getPreviousResults().getValue().get(0).getObjectId());

        viewModel.loadProfile("a");
        assertEquals("a", viewModel.getProfile().getValue().getObjectId());
    }

    @Test
    public void typedQuerySearchesStreamersAndAnEmptyOneAsksNothing() {
        List<String> asked = new ArrayList<>();
        VideoRepository videos = (VideoRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoRepository.class}, (proxy, method, args) -> {
                    // Each call is recorded as its method name and first two arguments. The first
                    // page of "ann" gives "searchStreamers ann 0".
                    asked.add(method.getName() + " " + args[0] + " " + args[1]);
                    SnsVideo video = (SnsVideo) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{SnsVideo.class}, (p, m, a) -> m.getName().equals("getObjectId") ? "ann-live" : null);
                    return Flowable.just(new ScoredCollection<>(Collections.singletonList(new VideoItem(video)), "9"));
                });
        SnsDataSourceStreamerSearch.Factory factory = new SnsDataSourceStreamerSearch.Factory(videos);
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build();
        // The direct executor runs fetch and notify on the calling thread, so build() has loaded
        // the first page when it returns.
        Executor direct = Runnable::run;

        factory.setQuery("ann");
        PagedList<VideoItem> results = new PagedList.Builder<>(factory.create(error -> { }), config)
                .setFetchExecutor(direct).setNotifyExecutor(direct).build();
        assertEquals("ann-live", results.get(0).video.getObjectId());
        assertEquals(Collections.singletonList("searchStreamers ann 0"), asked);

        factory.setQuery("");
        new PagedList.Builder<>(factory.create(error -> { }), config).setFetchExecutor(direct).setNotifyExecutor(direct).build();
        // The empty query adds no call, so the list still holds only the first search.
        assertEquals(1, asked.size());
    }

    private static Profile profile(String id) {
        // A profile whose id is repeated in several fields, enough for getObjectId checks.
        return new Profile(id, "vidoo", id, "", id, "30", null, null, null, null, null, null, null, null, null);
    }
}
