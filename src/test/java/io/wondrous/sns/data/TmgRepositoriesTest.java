package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.callbacks.AuthResult2;
import io.wondrous.sns.data.model.DiamondsRecord;
import io.wondrous.sns.data.model.SnsBlockedUsersPage;
import io.wondrous.sns.data.model.SnsDateData;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.data.tmg.converter.TmgConverter_Factory;
import io.wondrous.sns.data.model.SnsStreamHistoryData;
import io.wondrous.sns.data.model.SnsStreamHistoryPage;
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage;
import io.wondrous.sns.data.model.SnsStreamViewersPage;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.model.SnsStreamerBonusConfig;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.model.userids.UserIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gateway repositories against the local back end: what a streamer sees after a broadcast in
 * which a viewer watched, followed and sent a gift, and blocking.
 */
@RunWith(RobolectricTestRunner.class)
public class TmgRepositoriesTest {

    private LocalBackend backend;
    private LocalBackend.Account streamer;
    private LocalBackend.Account viewer;
    private String broadcastId;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        streamer = backend.account("streamer");
        viewer = backend.account("viewer");
        broadcastId = streamer.startBroadcast();
        viewer.watch(broadcastId);
        viewer.follow(streamer);
        backend.server.grantCredits(viewer.objectId, 100);
        viewer.gift(broadcastId, "gift-heart");
        streamer.endBroadcast(broadcastId);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void streamHistoryShowsTheEndedBroadcastWithItsViewersFansAndGifters() {
        StreamHistoryRepository repository = TmgStreamHistoryRepository_Factory.create(() -> streamer.api(TmgStreamHistoryApi.class)).get();

        SnsStreamHistoryPage history = repository.getStreamHistory(10, null).blockingGet();
        assertEquals(1, history.getList().size());
        assertNull(history.getNextPage());
        SnsStreamHistoryData stream = history.getList().get(0);
        assertEquals(broadcastId, stream.getBroadcastId());
        assertEquals(10, stream.getDiamondsCount());
        assertEquals(1, stream.getViewersCount());
        assertEquals(1, stream.getNewFansCount());
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(stream.getTopGifters().get(0).getNetworkUserId()));
        assertTrue(!stream.getEndOfStream().before(stream.getStartOfStream()));

        SnsStreamTopGiftersPage gifters = repository.getStreamTopGifters(broadcastId, 10, null).blockingGet();
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(gifters.getList().get(0).getNetworkUserId()));
        assertEquals(10, gifters.getList().get(0).getDiamondsInStream());

        SnsStreamViewersPage viewers = repository.getStreamViewers(broadcastId, 10, null).blockingGet();
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(viewers.getList().get(0).getNetworkUserId()));
        assertEquals(1, repository.getStreamNewFans(broadcastId, 10, null).blockingGet().getList().size());
    }

    @Test
    public void streamHistoryPagesByCursor() throws Exception {
        String second = streamer.startBroadcast();
        streamer.endBroadcast(second);
        StreamHistoryRepository repository = TmgStreamHistoryRepository_Factory.create(() -> streamer.api(TmgStreamHistoryApi.class)).get();

        SnsStreamHistoryPage first = repository.getStreamHistory(1, null).blockingGet();
        assertEquals(second, first.getList().get(0).getBroadcastId());
        SnsStreamHistoryPage next = repository.getStreamHistory(1, first.getNextPage()).blockingGet();
        assertEquals(broadcastId, next.getList().get(0).getBroadcastId());
        assertNull(next.getNextPage());
    }

    @Test
    public void streamerBonusCountsTheDiamondsReceived() {
        StreamerBonusRepository repository = TmgStreamerBonusRepository_Factory.create(() -> streamer.api(TmgStreamerBonusApi.class)).get();

        SnsStreamerBonusConfig config = repository.getStreamerBonusConfig().blockingGet();
        assertEquals(10, config.getDiamondsReceived());
        assertEquals(2, config.getTimeMilestones().size());
        assertEquals(600, config.getTimeMilestones().get(0).getValue());
        assertEquals(1000, config.getDiamondMilestones().get(0).getValue());
    }

    @Test
    public void blockedUsersAreListedWithTheirProfileUntilUnblocked() {
        RelationsRepository repository = TmgRelationsRepository_Factory.create(
                () -> new TmgRelationsApi(() -> streamer.api(RelationsApi.class)), () -> streamer.api(TmgProfileApi.class)).get();

        repository.blockUsers(Collections.singletonList(viewer.networkUserId)).blockingAwait();
        SnsBlockedUsersPage page = repository.getBlockedUsersPage(null, 10, "0").blockingGet();
        assertEquals(1, page.getUsers().size());
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(page.getUsers().get(0).getUserId()));
        assertNull(page.getNextPage());

        repository.unblockUsers(Collections.singletonList(viewer.networkUserId)).blockingAwait();
        assertTrue(repository.getBlockedUsersPage(null, 10, "0").blockingGet().getUsers().isEmpty());
    }

    @Test
    public void leaderboardsRankTheFansOfAStreamerAndRecordTheDiamonds() {
        SnsLeaderboardsRepository repository = TmgLeaderboardsRepository_Factory.create(
                () -> viewer.api(TmgLeaderboardsApi.class), this::converter).get();

        SnsLeaderboardPaginatedCollection fans = repository
                .getAllTimeLeaderboard("DMD", "weekly", streamer.networkUserId, null, 10).blockingGet();
        assertEquals(1, fans.getItems().size());
        assertEquals(10, fans.getItems().get(0).getScore());
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(fans.getItems().get(0).getUserDetails().getObjectId()));

        DiamondsRecord record = repository.getLeaderboardRecord(streamer.networkUserId, "DMD", "weekly").blockingGet();
        assertEquals(streamer.networkUserId, record.getNetworkUserId());
        assertEquals(10, record.getScore());
    }

    @Test
    public void nextDateGameTakesTheViewersOfTheLiveBroadcast() throws Exception {
        String live = streamer.startBroadcast();
        viewer.watch(live);
        NextDateRepository repository = TmgNextDateRepository_Factory.create(
                () -> streamer.api(TmgNextDateApi.class), this::converter).get();

        repository.startGame(live, false, false, "all").blockingAwait();
        repository.updateGame(live, true, false, "all").blockingAwait();

        List<SnsDateData> dates = repository.getDates(10, null).blockingGet().getList();
        assertEquals(1, dates.size());
        assertEquals("started", dates.get(0).getStatus());
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(dates.get(0).getUserInfo().getNetworkUserId()));
    }

    @Test
    public void treasureDropIsStartedFromTheCatalogAndEachViewerClaimsOnce() throws Exception {
        String live = streamer.startBroadcast();
        viewer.watch(live);
        LocalBackend.Account other = backend.account("other");
        other.watch(live);
        backend.server.grantCredits(viewer.objectId, 10_000);
        TreasureDropRepository owner = treasureDrops(viewer);

        TreasureDropOption option = owner.getCatalog().blockingGet().getOptions().get(0);
        owner.startTreasureDrop(live, option.getId()).blockingAwait();

        TreasureDropRepository claimer = treasureDrops(other);
        TreasureDropRewardResponse reward = claimer.claimReward(live).blockingGet();
        assertTrue(reward.getSlotReward() > 0);
        try {
            claimer.claimReward(live).blockingGet();
            fail("a second claim must be refused");
        } catch (AlreadyClaimedTreasureDropException expected) {
            // the 409 of the back end
        }
    }

    private TreasureDropRepository treasureDrops(LocalBackend.Account account) {
        return TmgTreasureDropRepository_Factory.create(() -> account.api(TmgTreasureDropApi.class), this::converter,
                ExpiringCache.Factory::new).get();
    }

    /** The converter as the data component builds it; what it reports is kept. */
    private final List<Throwable> reported = new ArrayList<>();

    private TmgConverter converter() {
        AuthCallback2 tracker = new AuthCallback2() {
            @Override
            public void onAuthResult(AuthResult2 authResult, Bundle extras) {
            }

            @Override
            public void onError(Throwable error) {
                reported.add(error);
            }
        };
        return TmgConverter_Factory.create(() -> tracker, ServerDelayManager::new, () -> new TmgLevelDpiResolver(320)).get();
    }
}
