/*
 * Tests three gift-related view models against one scenario built in setUp: a streamer and a
 * viewer account, the streamer's broadcast, and one gift from the viewer whose diamond worth is
 * kept. Each view model is constructed directly on the accounts' repositories. LiveData results
 * are read with observed, which attaches an observer first so lazily computed values exist. The
 * gift menu test waits by polling a counter its navigator bumps, since the send completes on a
 * repository task.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.testing.InstantTaskExecutorRule;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import bolts.Task;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.analytics.AppIdentity;
import io.wondrous.sns.conversation.GiftPillViewModel;
import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.economy.GiftsViewModel;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.levels.progress.LevelProgressViewModel;
import io.wondrous.sns.n.ActionPermissionChecker;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The streamer's level progress screen, through its view model, after a viewer sent a gift in the
 * streamer's broadcast on the local server; a live gift from the gift menu's view model against the
 * viewer's balance; and a gift pill in a conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamerScreensTest {

    @Rule
    public final InstantTaskExecutorRule instantTasks = new InstantTaskExecutorRule();

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(true);

    private LocalBackend backend;
    private LocalBackend.Account streamer;
    private TmgDataComponent streamerData;
    private LocalBackend.Account viewer;
    private int diamonds;
    private String broadcastId;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        streamer = backend.account("streamer");
        viewer = backend.account("viewer");
        streamerData = streamer.data();
        broadcastId = streamer.startBroadcast();
        // gift watches the broadcast, grants the viewer 100 credits and sends the catalog's first
        // gift; its return value is the diamonds the streamer gains.
        diamonds = viewer.gift(streamer, broadcastId);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void levelProgressCountsTheGiftTowardTheNextLevel() {
        // The view model reads the streamer's levels through the gateway id, tmgId.
        LevelProgressViewModel viewModel = new LevelProgressViewModel(streamerData.levelRepository());
        viewModel.setUserId(streamer.tmgId);

        assertEquals("Level 1", observed(viewModel.getCurrentLevelTitle()));
        assertEquals("Level 2", observed(viewModel.getProgressNextLevelName()));
        // Current progress is exactly the diamonds from setUp's single gift.
        assertEquals((long) diamonds, (long) observed(viewModel.getProgressCurrent()));
        assertEquals(100L, (long) observed(viewModel.getProgressMax()));
        // the level groups as tabs: the first unlocked, the others locked
        assertEquals(3, observed(viewModel.getAllVisibleUserLevelGroups()).size());
        assertTrue(observed(viewModel.getAllVisibleUserLevelGroups()).get(0).isUnlocked());
        assertEquals(false, observed(viewModel.getAllVisibleUserLevelGroups()).get(1).isUnlocked());
    }

    @Test
    public void liveGiftFromTheMenuIsPaidFromTheViewersCredits() throws Exception {
        GiftsRepository gifts = viewer.data().giftsRepo();
        VideoGiftProduct gift = gifts.videoGifts().blockingGet().get(0);
        int[] dismissed = {0};
        // the host's economy manager: the viewer's credits as granted, less the gift sent in setUp
        EconomyNavigator navigator = new EconomyNavigator() {
            // For instance, a first gift priced 10 leaves 90. The amount stays fixed even after
            // the send below.
            public long getCurrencyAmount() { return 100 - gift.getValue(); }
            public String getBalanceText() { return String.valueOf(getCurrencyAmount()); }
            public boolean canShowBanner() { return false; }
            public boolean isTutorialShown() { return false; }
            public boolean isCreditsEnabled() { return true; }
            public boolean isAutoRecharge() { return false; }
            public boolean isPromoActive() { return false; }
            public Fragment createEconomyFragment(EconomySource source) { return null; }
            @Override
            public void onDismiss() { dismissed[0]++; }
        };
        Context context = RuntimeEnvironment.getApplication();
        BaseHostAppConfig host = new BaseHostAppConfig(context) {
            public AppIdentity getAppComponent() { return null; }
            public boolean isSupported() { return true; }
            public ActionPermissionChecker createTracker() { return action -> false; }
            public EconomyNavigator getNavigator() { return navigator; }
            public Intent createSettingsIntent(Context c) { return new Intent(c, Activity.class); }
            public Task<String> fetchUpdatedSessionTokenAsync(Task<Void> callback) { return Task.forResult(null); }
        };
        GiftsViewModel viewModel = new GiftsViewModel(gifts, viewer.data().configRepo(), host, navigator);
        viewModel.setBroadcastId(broadcastId);
        viewModel.setGuestId(streamer.networkUserId);
        viewModel.setViewerId(viewer.networkUserId);
        viewModel.setBroadcastSocialNetwork("vidoo");
        // The streamer's diamond balance before this send, so the check below isolates this gift's
        // exchange value from setUp's gift.
        int before = streamerData.giftsRepo().getDiamondBalance().blockingGet();
        // A snapshot, so the wait below reacts only to a dismissal caused by this send.
        int dismissedBefore = dismissed[0];

        assertTrue(viewModel.canAfford(gift));
        viewModel.sendGift(gift);
        // the send runs as a task of the repository; the menu is dismissed when it succeeds
        for (int i = 0; i < 100 && dismissed[0] == dismissedBefore; i++) {
            // Polls at most 100 times at 50 ms, about five seconds; if no dismissal comes, the
            // asserts below fail.
            Thread.sleep(50);
        }

        assertEquals(before + (int) gift.getExchangeValue(), (int) streamerData.giftsRepo().getDiamondBalance().blockingGet());
        assertEquals(dismissedBefore + 1, dismissed[0]);
        // a gift dearer than what is left is refused before any request
        VideoGiftProduct dearest = gifts.videoGifts().blockingGet().stream()
                .max((a, b) -> Integer.compare(a.getValue(), b.getValue())).get();
        // The dearest gift is found by price, and it must cost more than the fixed amount the
        // navigator reports.
        assertFalse(viewModel.canAfford(dearest));
    }

    @Test
    public void giftPillShowsTheChatGiftsValueAndLoadsItsPicture() {
        GiftsRepository gifts = viewer.data().giftsRepo();
        // Chat gifts come from a separate catalog from video gifts; the first one is used.
        VideoGiftProduct chatGift = gifts.chatGifts().blockingGet().get(0);
        List<String> requested = new ArrayList<>();
        // the image loader as the host hands it in; only the pill's bitmap request is looked at
        ImageLoader imageLoader = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(),
                new Class<?>[]{ImageLoader.class}, (proxy, method, args) -> {
                    // Only loadWithCallback is recorded, by its first argument, the URL; every
                    // call returns null.
                    if (method.getName().equals("loadWithCallback")) requested.add((String) args[0]);
                    return null;
                });
        GiftPillViewModel viewModel = new GiftPillViewModel(gifts, imageLoader);
        // An active observer keeps the image LiveData running, so the id change reaches the
        // loader.
        viewModel.giftPillImage.observeForever(bitmap -> { });

        viewModel.giftId.setValue(chatGift.getId());

        assertEquals(chatGift.getExchangeValue(), observed(viewModel.exchangeValue), 0f);
        assertEquals(chatGift.getGiftPillImageUrl(), requested.get(0));
        // An id with no matching chat gift resets the exchange value to 0.
        viewModel.giftId.setValue("no-such-gift");
        assertEquals(0f, observed(viewModel.exchangeValue), 0f);
    }

    /** The value a screen observing this LiveData sees. */
    private static <T> T observed(LiveData<T> data) {
        // A LiveData without active observers may never compute its value. The no-op observer
        // activates it, and the instant executor rule lets getValue see the result right away. The
        // observer is never removed.
        data.observeForever(value -> { });
        return data.getValue();
    }
}
