/*
 * Runs live-screen jobs by constructing the screen's view models and presenters directly on
 * repositories from a fresh local back end for each test. setUp makes the signed-in account me and
 * its Parse data component, and tearDown resets Parse and stops the server. Tests that need the
 * gateway build it from the same account with data(). Results are read back through the
 * repositories after polling with await, which idles the main looper between checks so posted work
 * runs.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.arch.core.executor.testing.InstantTaskExecutorRule;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LiveData;


import com.parse.ParseReset;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.broadcast.setup.BroadcastSetupViewModel;
import io.wondrous.sns.chat.fragment.mvp.ChatInputPresenterImpl;
import io.wondrous.sns.chat.fragment.mvp.ChatInputView;
import io.wondrous.sns.chat.fragment.mvp.GiftsInteractorImpl;
import io.wondrous.sns.chat.prefs.GiftEtagVersionPreferences;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.nextdate.NextDateViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Jobs of the live screen through the screen's own view models and presenters, on the local back
 * end: going live from the setup screen, chatting in a broadcast, instant battles and next date.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenJobsTest {

    /**
     * Makes architecture components run their tasks on the calling thread, so LiveData values set
     * by the view models can be read at once through getValue.
     */
    @Rule
    public final InstantTaskExecutorRule instantTasks = new InstantTaskExecutorRule();

    private LocalBackend backend;
    private LocalBackend.Account me;
    private ParseDataComponent data;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        me = backend.account("me");
        data = me.parseData();
    }

    @After
    public void tearDown() {
        ParseReset.reset();
        backend.stop();
    }

    @Test
    public void goingLiveFromTheSetupScreenStartsTheBroadcastWithItsTrimmedDescription() {
        BroadcastSetupViewModel setup = new BroadcastSetupViewModel(data.videoRepo(), null,
                data.parseProfileRepo(), RxTransformer.NOOP_TRANSFORMER);
        // Leading and trailing spaces, which the stored description must have stripped.
        setup.setQuery("  Sunday jam  ");

        setup.createBroadcast();
        SnsVideo video = awaitValue(setup.getBroadcastVideo());

        // Reads the broadcast back from the server rather than trusting the view model's copy, so
        // the active state and description checked are what was stored.
        SnsVideo onServer = data.videoRepo().getBroadcast(video.getObjectId()).blockingGet();
        assertTrue(onServer.isActive());
        assertEquals("Sunday jam", onServer.getStreamDescription());
    }

    @Test
    public void aChatMessageTypedInTheInputReachesTheBroadcastsChat() throws Exception {
        String broadcastId = backend.account("streamer").startBroadcast();
        SnsVideo video = data.videoRepo().getBroadcast(broadcastId).blockingGet();
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("chat", 0);
        TmgDataComponent gateway = me.data();
        // Gifts and shoutouts come from the gateway component and chat from the Parse one, so the
        // sent message is checked through Parse.
        GiftsInteractorImpl interactor = new GiftsInteractorImpl(new LocalBackend.TestHostAppConfig(
                RuntimeEnvironment.getApplication()), gateway.giftsRepo(), gateway.shoutoutsRepo(), data.chatRepo(),
                EconomyNavigator.DEFAULT, new GiftEtagVersionPreferences(preferences),
                new SnsGiftsIconAnimatePreference(preferences));
        ChatInputPresenterImpl presenter = new ChatInputPresenterImpl(interactor,
                new LocalBackend.TestHostAppConfig(RuntimeEnvironment.getApplication()), EconomyNavigator.DEFAULT,
                new EventListenerAdapter() {
                }, fluent(BroadcastEventLogger.class));
        // The proxy view answers every call with itself or null, so the presenter can update it
        // without a real screen.
        presenter.attachView(fluent(ChatInputView.class));

        presenter.sendChatMessage(video, "hello everyone");

        List<String> texts = new ArrayList<>();
        // The list is cleared on each poll so it holds only the latest fetch; await gives up after
        // ten seconds.
        await(() -> {
            texts.clear();
            for (SnsChatMessage message : data.chatRepo().getChatMessages(broadcastId).blockingGet()) {
                texts.add(message.getText());
            }
            return texts.contains("hello everyone");
        });
    }

    @Test
    public void twoStreamersStartingInstantBattlesUnderOneTagAreMatchedInABattle() throws Exception {
        LocalBackend.Account rival = backend.account("rival");
        String mine = me.startBroadcast();
        String theirs = rival.startBroadcast();
        TmgDataComponent myGateway = me.data();
        TmgDataComponent theirGateway = rival.data();
        BattlesStartViewModel mySheet = new BattlesStartViewModel(myGateway.battlesRepo(), myGateway.configRepo());
        BattlesStartViewModel theirSheet = new BattlesStartViewModel(theirGateway.battlesRepo(), theirGateway.configRepo());

        // Both sheets ask for the same tag. My sheet's result must be an instant match, and the
        // rival's must also complete.
        mySheet.createChallengeWithTag("general");
        theirSheet.createChallengeWithTag("general");

        assertTrue(awaitValue(mySheet.challengeCreated()).isInstantMatch());
        awaitValue(theirSheet.challengeCreated());
        // Each side looks up its own broadcast's battle; equal ids mean the two were paired in one
        // battle.
        SnsBattle battle = myGateway.battlesRepo().getBattleForBroadcast(mine).blockingGet();
        assertEquals("general", battle.getTag().getName());
        assertEquals(battle.getBattleId(), theirGateway.battlesRepo().getBattleForBroadcast(theirs).blockingGet().getBattleId());
    }

    @Test
    public void aStreamerStartsNextDateOnTheLiveBroadcastAndItsViewersBecomeTheDates() throws Exception {
        String live = me.startBroadcast();
        LocalBackend.Account viewer = backend.account("viewer");
        // The viewer watches before the game starts, so there is someone to become a date.
        viewer.watch(live);
        TmgDataComponent gateway = me.data();
        NextDateViewModel nextDate = new NextDateViewModel(gateway.configRepo(), gateway.nextDateRepository(),
                RxTransformer.NOOP_TRANSFORMER);
        List<Object> started = new ArrayList<>();
        nextDate.getStartSuccess().observeForever(started::add);

        nextDate.startGame(live, true, true, "all");

        // Waits for either success or failure, so a failed start ends the wait at once and is
        // reported by the next assertion rather than as a timeout.
        await(() -> !started.isEmpty() || nextDate.getStartFailure().getValue() != null);
        assertEquals(null, nextDate.getStartFailure().getValue());
        assertEquals(1, gateway.nextDateRepository().getDates(10, null).blockingGet().getList().size());
    }

    /** A stand-in whose every call returns itself (fluent loggers) or nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T fluent(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            // Identity-based equals and hashCode keep the proxy usable as a key or
                            // in a set.
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return type.getSimpleName();
                        default:
                            // A method whose return type accepts the proxy, such as a fluent call
                            // on BroadcastEventLogger, gets the proxy back so chains continue.
                            // Anything else gets null, and a method with a primitive return type
                            // would throw NullPointerException on that null.
                            return method.getReturnType().isInstance(proxy) ? proxy : null;
                    }
                });
    }

    private static <T> T awaitValue(LiveData<T> liveData) {
        await(() -> liveData.getValue() != null);
        return liveData.getValue();
    }

    private static void await(BooleanSupplier condition) {
        // Sets a ten-second deadline. Between checks the main looper is idled so posted tasks and
        // LiveData updates run, then the thread sleeps 20 ms. An interrupt becomes a test failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
