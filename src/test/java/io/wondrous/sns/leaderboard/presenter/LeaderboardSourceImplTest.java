/*
 * Drives LeaderboardSourceImpl with a fake fetch that serves a three-row ranking in pages of two.
 * The fake records each offset and period it is asked for, and the test changes the host's tab
 * between pages. Setting failure makes the fake fail instead. The two presenter tests use
 * reflection proxies to record which view methods run and to make every source call fail. JUnit
 * builds a fresh instance per test, so the recorded lists and mutable fields start empty each
 * time.
 */
package io.wondrous.sns.leaderboard.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.data.model.SnsLeaderboardPeriod;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardCategory;
import io.wondrous.sns.leaderboard.LeaderboardTab;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paging a leaderboard: the offset follows the rows received, the server's total ends it, reset starts over; a refused first page shows the connection error; a refused follow or unfollow is no unhandled error. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardSourceImplTest {

    /**
     * Three rows in rank order; the pages slice this list, and assertions compare against its
     * sublists.
     */
    private final List<SnsLeaderboardsUserDetails> ranked = Arrays.asList(
            new SnsLeaderboardsUserDetails(30, false, null),
            new SnsLeaderboardsUserDetails(20, false, null),
            new SnsLeaderboardsUserDetails(10, false, null));
    /**
     * The user's own entry, handed out with the first page only.
     */
    private final SnsLeaderboardsUserDetails me = new SnsLeaderboardsUserDetails(5, 4, false, null);
    /**
     * Filled only by fetches that succeed, since a set failure returns before recording.
     */
    private final List<Integer> offsetsAsked = new ArrayList<>();
    private final List<SnsLeaderboardPeriod> periodsAsked = new ArrayList<>();
    /**
     * Read by the host on every page, so changing it between pages changes the period requested.
     */
    private LeaderboardTab period = LeaderboardTab.THIS_WEEK;
    /**
     * When non-null, every fetch emits this error and records nothing.
     */
    private Throwable failure;

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(true);

    /** Pages of two from the ranked list, with the total; the user's own entry comes on the first page only. */
    private LeaderboardSourceImpl source() {
        LeaderboardFragment.LeaderboardHost host = new LeaderboardFragment.LeaderboardHost() {
            @Override
            public LeaderboardTab getLeaderboardType() {
                return period;
            }

            @Override
            public List<SnsLeaderboardsUserDetails> getCurrentList() {
                return new ArrayList<>();
            }

            @Override
            public void onUserUpdated(SnsLeaderboardsUserDetails details) {
            }

            @Override
            public void registerFragment(LeaderboardFragment leaderboardFragment) {
            }
        };
        // The lambda's period parameter shadows the field: periodsAsked records the period the
        // source derived from the host.
        return new LeaderboardSourceImpl(null, (type, period, offset) -> {
            if (failure != null) {
                return Observable.error(failure);
            }
            offsetsAsked.add(offset);
            periodsAsked.add(period);
            HashMap<String, Object> page = new HashMap<>();
            // Slices two rows from the offset, clamped to 3. Offset 0 gives rows 0 and 1, offset 2
            // gives row 2 only, and offset 4 would give an empty list. The copy keeps callers from
            // holding a view of ranked.
            page.put("userList", new ArrayList<>(ranked.subList(Math.min(offset, 3), Math.min(offset + 2, 3))));
            // The total stays 3 on every page, which is what ends the paging.
            page.put("total", ranked.size());
            if (offset == 0) {
                page.put("user", me);
            }
            return Observable.just(page);
        }, null, null, LeaderboardCategory.TOP_DIAMONDS, host);
    }

    @Test
    public void pagesUntilTheTotalAndStartsOverAfterReset() {
        LeaderboardSourceImpl source = source();
        // Before any fetch there is more to load.
        assertTrue(source.hasMore());

        assertEquals(ranked.subList(0, 2), source.fetchLeaderboardPage().blockingFirst());
        assertTrue(source.hasMore());
        assertSame(me, source.getCurrentUser());

        period = LeaderboardTab.NOW;
        // The second request is at offset 2, the count of rows received so far. It returns one
        // row, and 2 + 1 reaches the total of 3.
        assertEquals(ranked.subList(2, 3), source.fetchLeaderboardPage().blockingFirst());
        assertFalse(source.hasMore());
        // the second page has no entry of the user's own: the first page's stays
        assertSame(me, source.getCurrentUser());

        // reset sends the next request back to offset 0, which is the final 0 in offsetsAsked.
        source.reset();
        source.fetchLeaderboardPage().blockingFirst();
        assertEquals(Arrays.asList(0, 2, 0), offsetsAsked);
        // the period is read from the host on each page
        assertEquals(Arrays.asList(SnsLeaderboardPeriod.WEEK, SnsLeaderboardPeriod.NOW, SnsLeaderboardPeriod.NOW), periodsAsked);
    }

    @Test
    public void firstPageRefusedByTheNetworkShowsTheConnectionError() {
        // Every fetch now fails as a refused connection.
        failure = new ConnectException("Connection refused");
        List<String> shown = new ArrayList<>();
        // Records the name of each view method the presenter calls, and returns null from all of
        // them.
        LeaderboardView view = (LeaderboardView) Proxy.newProxyInstance(LeaderboardView.class.getClassLoader(),
                new Class<?>[]{LeaderboardView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                });

        new LeaderboardPresenter(view, source()).hideLoading();

        // The connection error is the only call that reaches the view.
        assertEquals(Collections.singletonList("showConnectionError"), shown);
    }

    @Test
    public void followAndUnfollowRefusedByTheNetworkRaiseNoUnhandledError() {
        List<Throwable> unhandled = new ArrayList<>();
        // Catches errors that Rx could not deliver to any subscriber; the reset below restores the
        // default for later tests.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // Every source method answers with an Observable that fails as a refused connection.
        LeaderboardSource refusing = (LeaderboardSource) Proxy.newProxyInstance(LeaderboardSource.class.getClassLoader(),
                new Class<?>[]{LeaderboardSource.class}, (proxy, method, args) -> Observable.error(new ConnectException("Connection refused")));

        // The view is null, so only the source's failing answers are exercised.
        LeaderboardPresenter presenter = new LeaderboardPresenter(null, refusing);
        presenter.followUser("streamer");
        presenter.unfollowUser("streamer");
        RxJavaPlugins.reset();

        // Any error reaching the handler would show up here; it must stay empty.
        assertEquals(Collections.emptyList(), unhandled);
    }
}
