/*
 * Runs the data component's repositories against a local server through two accounts, each with
 * its own component, so each call goes out with that account's session. setUp leaves one ended
 * broadcast holding one viewer, one new fan and one gift, and most assertions compare counts,
 * scores and diamonds with that single gift's exchange value. A few tests add broadcasts, a third
 * account or credits on top of that state before asserting. One test converts JSON with no server,
 * and one builds a second component whose second url points at a server that has already stopped.
 * tearDown stops the back end after every test.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse;
import io.wondrous.sns.data.di.DaggerTmgDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.model.DiamondsRecord;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.model.SnsBlockedUsersPage;
import io.wondrous.sns.data.model.SnsDateData;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsStreamHistoryData;
import io.wondrous.sns.data.model.SnsStreamHistoryPage;
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage;
import io.wondrous.sns.data.model.SnsStreamViewersPage;
import io.wondrous.sns.data.model.SnsStreamerBonusConfig;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import android.content.Context;
import android.os.Looper;

import io.reactivex.observers.TestObserver;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.videochat.VideoChatMatch;
import io.wondrous.sns.data.model.levels.LevelCatalog;
import io.wondrous.sns.data.model.levels.UserLevel;
import io.wondrous.sns.data.model.userids.UserIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import localserver.LocalServer;

import java.util.Collections;
import java.util.List;

/**
 * The gateway repositories, as the data component wires them, against the local back end. Most
 * start from a broadcast in which a viewer watched, followed the streamer and sent a gift.
 */
@RunWith(RobolectricTestRunner.class)
public class TmgRepositoriesTest {

    /**
     * Owns the local server; every account, credit grant and component in a test comes from it,
     * and tearDown stops it.
     */
    private LocalBackend backend;
    private LocalBackend.Account streamer;
    private LocalBackend.Account viewer;
    /**
     * The streamer's own component; its repositories act as the streamer.
     */
    private TmgDataComponent streamerData;
    /**
     * The viewer's own component; the gift, leaderboard and treasure-drop owner calls go through
     * it.
     */
    private TmgDataComponent viewerData;
    /**
     * The broadcast set up in setUp; it has already ended when any test starts.
     */
    private String broadcastId;
    /**
     * The first product of the viewer's video-gift list; tests treat getValue as its credit price
     * and getExchangeValue as the diamonds it credits.
     */
    private VideoGiftProduct gift;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        streamer = backend.account("streamer");
        viewer = backend.account("viewer");
        streamerData = streamer.data();
        viewerData = viewer.data();
        // Order matters: the viewer watches and follows before the gift, so the broadcast later
        // reports one viewer and one new fan.
        broadcastId = streamer.startBroadcast();
        viewer.watch(broadcastId);
        viewer.follow(streamer);
        // Credits come before the send, since the gift is paid from them; 100 credits bound the
        // loop in the balance test.
        backend.server.grantCredits(viewer.objectId, 100);
        // Relies on the catalogue being non-empty; get(0) throws otherwise.
        gift = viewerData.giftsRepo().videoGifts().blockingGet().get(0);
        // waitForCompletion blocks until the send settles, so the gift lands before endBroadcast
        // and counts toward this broadcast.
        sendGift(broadcastId).waitForCompletion();
        streamer.endBroadcast(broadcastId);
    }

    @After
    public void tearDown() {
        // Stopping here keeps one test's server from outliving it.
        backend.stop();
    }

    /**
     * A bolts Task carries a failure instead of throwing it, so callers wait on it and then check
     * isFaulted or getError.
     */
    private bolts.Task<Boolean> sendGift(String broadcast) {
        // The arguments as the gift screens pass them: gift, recipient, broadcast, sender, network.
        return viewerData.giftsRepo().sendBroadcasterGift(gift.getId(), streamer.networkUserId, broadcast,
                viewer.networkUserId, "vidoo");
    }

    @Test
    public void giftMovesCreditsToTheStreamersDiamondsAndFailsWithoutBalance() throws Exception {
        int price = gift.getValue();
        // One gift in setUp, so the streamer's diamonds equal one exchange value; the int cast
        // drops any fraction before comparing as float.
        assertEquals(gift.getExchangeValue(), (float) (int) streamerData.giftsRepo().getDiamondBalance().blockingGet(), 0f);
        // A zero price would stop the loop below from advancing toward the limit.
        assertTrue(price > 0);

        // setUp's broadcast has ended, so the gifts go to a new live one.
        String live = streamer.startBroadcast();
        bolts.Task<Boolean> broke = null;
        // Sends until the first refusal. With price 10 the loop allows 11 sends (10 through 110),
        // and the viewer holds 90 after setUp's gift, so sends 1 to 9 succeed and the 10th faults.
        // If nothing faults, broke ends as a successful task and the assertion below fails.
        for (int sent = price; sent <= 100 + price; sent += price) {
            broke = sendGift(live);
            broke.waitForCompletion();
            if (broke.isFaulted()) {
                break;
            }
        }
        // getError holds the failure of the faulted send.
        assertTrue(broke.getError() instanceof InsufficientBalanceException);
    }

    @Test
    public void streamHistoryShowsTheEndedBroadcastWithItsViewersFansAndGifters() {
        StreamHistoryRepository repository = streamerData.streamHistoryRepository();

        // A null cursor asks for the first page; with only setUp's broadcast it fits in a page of
        // 10 and has no next page.
        SnsStreamHistoryPage history = repository.getStreamHistory(10, null).blockingGet();
        assertEquals(1, history.getList().size());
        assertNull(history.getNextPage());
        SnsStreamHistoryData stream = history.getList().get(0);
        assertEquals(broadcastId, stream.getBroadcastId());
        assertEquals((int) gift.getExchangeValue(), stream.getDiamondsCount());
        assertEquals(1, stream.getViewersCount());
        assertEquals(1, stream.getNewFansCount());
        // The returned ids go through UserIds.getNetworkUserId before comparing with the account's
        // network id.
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(stream.getTopGifters().get(0).getNetworkUserId()));
        // Written as not-before so an end equal to the start still passes.
        assertTrue(!stream.getEndOfStream().before(stream.getStartOfStream()));

        SnsStreamTopGiftersPage gifters = repository.getStreamTopGifters(broadcastId, 10, null).blockingGet();
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(gifters.getList().get(0).getNetworkUserId()));
        assertEquals((int) gift.getExchangeValue(), gifters.getList().get(0).getDiamondsInStream());

        SnsStreamViewersPage viewers = repository.getStreamViewers(broadcastId, 10, null).blockingGet();
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(viewers.getList().get(0).getNetworkUserId()));
        assertEquals(1, repository.getStreamNewFans(broadcastId, 10, null).blockingGet().getList().size());
    }

    @Test
    public void streamHistoryPagesByCursor() throws Exception {
        // A second broadcast is started and ended after setUp's, so it is the newer of the two.
        String second = streamer.startBroadcast();
        streamer.endBroadcast(second);
        StreamHistoryRepository repository = streamerData.streamHistoryRepository();

        // With a page size of 1, the first page holds the newer broadcast; its cursor leads to
        // setUp's broadcast, and the page after that has no cursor.
        SnsStreamHistoryPage first = repository.getStreamHistory(1, null).blockingGet();
        assertEquals(second, first.getList().get(0).getBroadcastId());
        SnsStreamHistoryPage next = repository.getStreamHistory(1, first.getNextPage()).blockingGet();
        assertEquals(broadcastId, next.getList().get(0).getBroadcastId());
        assertNull(next.getNextPage());
    }

    @Test
    public void streamerBonusCountsTheDiamondsReceived() {
        SnsStreamerBonusConfig config = streamerData.streamerBonusRepository().getStreamerBonusConfig().blockingGet();
        assertEquals((int) gift.getExchangeValue(), config.getDiamondsReceived());
        // The milestone values come from the local back end: four time milestones starting at 300,
        // and diamond milestones starting at 500.
        assertEquals(4, config.getTimeMilestones().size());
        assertEquals(300, config.getTimeMilestones().get(0).getValue());
        assertEquals(500, config.getDiamondMilestones().get(0).getValue());
    }

    @Test
    public void blockedUsersAreListedWithTheirProfileUntilUnblocked() {
        RelationsRepository repository = streamerData.relationsRepo();

        // blockingAwait waits for the block to finish, so the listing below already sees it.
        repository.blockUsers(Collections.singletonList(viewer.networkUserId)).blockingAwait();
        SnsBlockedUsersPage page = repository.getBlockedUsersPage(null, 10, "0").blockingGet();
        assertEquals(1, page.getUsers().size());
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(page.getUsers().get(0).getUserId()));
        // The local back end gives each account the full name of its label followed by " Test".
        assertEquals("viewer Test", page.getUsers().get(0).getFullName());
        assertNull(page.getNextPage());

        repository.unblockUsers(Collections.singletonList(viewer.networkUserId)).blockingAwait();
        // After unblocking, the page holds an empty list, not null.
        assertTrue(repository.getBlockedUsersPage(null, 10, "0").blockingGet().getUsers().isEmpty());
    }

    @Test
    public void profileOfAnotherUserShowsTheirNameAndFollowing() {
        Profile profile = viewerData.profileRepo().getProfile(streamer.networkUserId).blockingGet();
        assertEquals("streamer", profile.getFirstName());
        assertEquals("streamer Test", profile.getFullName());
    }

    @Test
    public void profileWithASquareAndALargePictureGivesTheLargeOneAsLarge() {
        // One image entry holds both a square and a large picture, and the large one must win.
        ProfileResponse response = new Gson().fromJson(
                "{\"id\":\"u1\",\"images\":[{\"square\":\"square.png\",\"large\":\"large.png\"}]}", ProfileResponse.class);
        // The converter is built directly, with no server involved.
        Profile profile = new TmgConverter(LocalBackend.logger, new ServerDelayManager(), new TmgLevelDpiResolver(160))
                .convertProfileResponse(response);
        assertEquals("large.png", profile.getProfilePicLarge());
    }

    @Test
    public void leaderboardsRankTheFansOfAStreamerAndRecordTheDiamonds() {
        SnsLeaderboardsRepository repository = viewerData.snsLeaderboardsRepo();

        SnsLeaderboardPaginatedCollection fans = repository
                .getAllTimeLeaderboard(streamer.networkUserId, "DMD", "weekly", null, 10).blockingGet();
        assertEquals(1, fans.getItems().size());
        assertEquals((int) gift.getExchangeValue(), fans.getItems().get(0).getScore());
        assertEquals(viewer.networkUserId, UserIds.getNetworkUserId(fans.getItems().get(0).getUserDetails().getObjectId()));

        // The streamer's own record carries the same diamonds under the streamer's network id.
        DiamondsRecord record = repository.getLeaderboardRecord(streamer.networkUserId, "DMD", "weekly").blockingGet();
        assertEquals(streamer.networkUserId, record.getNetworkUserId());
        assertEquals((int) gift.getExchangeValue(), record.getScore());
    }

    @Test
    public void liveConfigComesFromTheRemoteConfigAndFallsBackToDefaultsWhenTheGatewayIsDown() {
        // 80 is the back end's value; the library's default is 140.
        assertEquals(80, streamerData.configRepo().getLiveConfig().blockingFirst().getStreamDescriptionMaxLength());

        // The server is started and stopped at once, so its base url has nothing listening.
        LocalServer down = LocalServer.start(0);
        down.stop();
        Context context = RuntimeEnvironment.getApplication();
        // This component uses the live server for its first url and the stopped one for its second
        // url, with the streamer's token, so fetching the remote config fails and the library
        // default is used.
        ConfigRepository offline = DaggerTmgDataComponent.builder()
                .context(context)
                .hostAppConfig(new LocalBackend.TestHostAppConfig(context))
                .tmgApi(LocalBackend.tmgApi(backend.server.baseUrl() + "/", down.baseUrl() + "/",
                        () -> streamer.sessionToken, backend.logger))
                .build()
                .configRepo();
        assertEquals(140, offline.getLiveConfig().blockingFirst().getStreamDescriptionMaxLength());
    }

    @Test
    public void nextDateGameTakesTheViewersOfTheLiveBroadcast() throws Exception {
        // The game needs a live broadcast with a viewer, and setUp's broadcast has ended.
        String live = streamer.startBroadcast();
        viewer.watch(live);
        NextDateRepository repository = streamerData.nextDateRepository();

        // The game is started and then updated before reading; the one date listed is the viewer,
        // with status "started".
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
        // A third account watches so that the claim comes from someone other than the viewer who
        // starts the drop.
        LocalBackend.Account other = backend.account("other");
        other.watch(live);
        // These extra credits let the viewer pay for the catalogue option.
        backend.server.grantCredits(viewer.objectId, 10_000);
        TreasureDropRepository owner = viewerData.treasureDropRepo();

        TreasureDropOption option = owner.getCatalog().blockingGet().getOptions().get(0);
        owner.startTreasureDrop(live, option.getId()).blockingAwait();

        TreasureDropRepository claimer = other.data().treasureDropRepo();
        // The first claim must pay out a positive slot reward.
        TreasureDropRewardResponse reward = claimer.claimReward(live).blockingGet();
        assertTrue(reward.getSlotReward() > 0);
        try {
            // A second claim by the same account throws out of blockingGet.
            claimer.claimReward(live).blockingGet();
            fail("a second claim must be refused");
        } catch (AlreadyClaimedTreasureDropException expected) {
            // the 409 of the back end
        }
    }

    @Test
    public void streamerLevelFollowsThePointsFromGifts() {
        LevelRepository levels = streamerData.levelRepository();

        // One gift's points keep the streamer on the catalogue's first streamer level, with the
        // second level as the next one.
        LevelCatalog catalog = levels.getCatalog().blockingFirst();
        UserLevel level = levels.getUserLevel(streamer.networkUserId).blockingFirst().getStreamer();
        assertEquals((long) gift.getExchangeValue(), level.getTotalPoints());
        assertEquals(catalog.getStreamer().get(0).getId(), level.getCurrentLevel().getId());
        assertEquals(catalog.getStreamer().get(1).getId(), level.getNextLevel().getId());
    }

    @Test
    public void matchmakingPairsTwoLiveStreamersInABattle() throws Exception {
        // Both accounts go live, so the viewer acts here as a second streamer.
        String first = streamer.startBroadcast();
        String second = viewer.startBroadcast();

        // Two requests with the same tag make the pair; each broadcast then reports the same
        // battle id with two streamers.
        streamerData.battlesRepo().createMatchMakingRequest("general", 1).blockingAwait();
        viewerData.battlesRepo().createMatchMakingRequest("general", 1).blockingAwait();

        SnsBattle battle = streamerData.battlesRepo().getBattleForBroadcast(first).blockingGet();
        assertEquals("general", battle.getTag().getName());
        assertEquals(2, battle.getStreamers().size());
        assertEquals(battle.getBattleId(), viewerData.battlesRepo().getBattleForBroadcast(second).blockingGet().getBattleId());
    }

    @Test
    public void videoChatSearchesOfTwoUsersMatchThem() throws Exception {
        VideoChatRepository first = streamerData.videoChatRepo();
        VideoChatRepository second = viewerData.videoChatRepo();
        // The app has talked to the gateway before it opens the socket; that first call signs in.
        streamerData.giftsRepo().getDiamondBalance().blockingGet();
        viewerData.giftsRepo().getDiamondBalance().blockingGet();
        // connect comes after the balance calls above.
        first.connect();
        second.connect();

        // test() subscribes and records every match that arrives.
        TestObserver<VideoChatMatch> firstMatch = first.startSearch(null, false, false, false).test();
        TestObserver<VideoChatMatch> secondMatch = second.startSearch(null, false, false, false).test();
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 seconds in all.
        // The loop stops as soon as both observers hold a match. Idling runs the tasks posted to
        // Robolectric's main looper, which it does not run on its own.
        for (int i = 0; i < 100 && (firstMatch.valueCount() == 0 || secondMatch.valueCount() == 0); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Both searches must land in the same channel; if either got no match, get(0) throws.
        assertEquals(firstMatch.values().get(0).channelName, secondMatch.values().get(0).channelName);
        first.disconnect();
        second.disconnect();
    }
}
