/*
 * Tests TreasureDropViewModel without a screen. Proxy-made repositories and loggers answer by
 * method name and record what they get. The repository proxy serves a three-option catalog and
 * records started drops as "user:config". The fields startFailure and catalogFailure are read on
 * every call, so a test can make later calls fail partway through. The test idles the main looper
 * and registers observers before reading LiveData values. The follow test checks the order and
 * arguments of the profile, follow and log calls.
 */
package io.wondrous.sns.treasuredrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption;
import io.wondrous.sns.data.rx.RxTransformer;

/** A streamer picks an amount and a number of winners from the catalog and drops the treasure; a winner sees and follows the streamer. */
@RunWith(RobolectricTestRunner.class)
public class TreasureDropStartTest {

    /**
     * Drops the repository proxy started, one "userId:configId" entry per successful
     * startTreasureDrop call.
     */
    private final List<String> started = new ArrayList<>();
    /**
     * When set, startTreasureDrop answers with Completable.error of this throwable instead of
     * recording the drop.
     */
    private Throwable startFailure;
    private Throwable catalogFailure;

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(true);

    @Test
    public void chosenOptionIsDroppedAndAFailedDropIsReported() {
        // Only the repository, the Rx transformer and a config repository whose observables never
        // emit are real here; the other dependencies are null because these tests don't reach
        // them.
        TreasureDropViewModel viewModel = new TreasureDropViewModel(null, repository(), null,
                RxTransformer.NOOP_TRANSFORMER, null, null, proxy(ConfigRepository.class, (name, args) -> Observable.never()));
        // Each LiveData read later is observed first, as a screen would, so values derived from
        // the sources are produced; idling the looper then runs the queued work.
        viewModel.getProducts().observeForever(products -> { });
        viewModel.getNumberOfWinners().observeForever(winners -> { });
        viewModel.getStartTreasureDrop().observeForever(done -> { });
        viewModel.getStartTreasureDropError().observeForever(error -> { });
        ShadowLooper.idleMainLooper();

        // The catalog has small (100, 1 winner), shared (100, 3) and big (1000, 3). Distinct
        // amounts give [100, 1000] and distinct winner counts give [1, 3].
        assertEquals(Arrays.asList(100, 1000), new ArrayList<>(viewModel.getProducts().getValue()));
        assertEquals(Arrays.asList(1, 3), new ArrayList<>(viewModel.getNumberOfWinners().getValue()));
        // The amount comes in as displayed text, here "1,000". Three winners and 1000 match only
        // the big option.
        String configId = viewModel.getTreasureDropConfigId(3, "1,000");
        assertEquals("big", configId);
        // 1,000 credits are offered to three winners only
        assertEquals("", viewModel.getTreasureDropConfigId(1, "1,000"));

        // Goes through the repository proxy, which records "streamer:big" and completes, so the
        // done value becomes TRUE.
        viewModel.startTreasureDrop("streamer", configId);
        assertEquals(Arrays.asList("streamer:big"), started);
        assertEquals(Boolean.TRUE, viewModel.getStartTreasureDrop().getValue());

        // Setting the failure between calls makes only the next drop fail; the failure's message
        // reaches getStartTreasureDropError.
        startFailure = new IllegalStateException("not enough credits");
        viewModel.startTreasureDrop("streamer", "small");
        assertEquals("not enough credits", viewModel.getStartTreasureDropError().getValue().getMessage());
    }

    @Test
    public void amountsNotOfferedForTheChosenWinnersAreMarked() {
        TreasureDropViewModel viewModel = new TreasureDropViewModel(null, repository(), null,
                RxTransformer.NOOP_TRANSFORMER, null, null, proxy(ConfigRepository.class, (name, args) -> Observable.never()));
        viewModel.getProducts().observeForever(products -> { });
        ShadowLooper.idleMainLooper();

        // With one winner only small exists, so 1000 isn't offered; with three winners both shared
        // and big exist, so no amount is marked.
        assertTrue(viewModel.hasNonActiveAmounts(1));
        assertEquals(Arrays.asList(100, 0), viewModel.getNonActiveProducts());
        assertFalse(viewModel.hasNonActiveAmounts(3));
    }

    @Test
    public void aCatalogThatFailsToLoadIsReported() {
        // Must be set before the view model is built and observed, since the catalog is requested
        // when the products are first loaded.
        catalogFailure = new IllegalStateException("offline");
        TreasureDropViewModel viewModel = new TreasureDropViewModel(null, repository(), null,
                RxTransformer.NOOP_TRANSFORMER, null, null, proxy(ConfigRepository.class, (name, args) -> Observable.never()));
        viewModel.getProducts().observeForever(products -> { });
        viewModel.getGetProductsError().observeForever(error -> { });
        ShadowLooper.idleMainLooper();

        assertEquals("offline", viewModel.getGetProductsError().getValue().getMessage());
    }

    @Test
    public void winnerSeesTheStreamerAndFollowsThem() {
        List<String> calls = new ArrayList<>();
        // The profile's second value, "42", is the network id fetched below, and "s1" is the id
        // followed after it.
        StreamerProfile streamer = new StreamerProfile("s1", "42", "vidoo", "Ann", "Lee", "Ann", "30", null, null, null,
                null, null, null, null, null, null, null, null, null);
        TreasureDropViewModel viewModel = new TreasureDropViewModel(
                proxy(ProfileRepository.class, (name, args) -> {
                    calls.add(name + " " + args[0] + " " + args[1]);
                    return Single.just(new SnsMiniProfile(Collections.singletonMap("userDetails", streamer)));
                }),
                repository(),
                proxy(BroadcastEventLogger.class, (name, args) -> {
                    // args[1] is the user details the view model passes to the logger; its first
                    // name shows which profile was logged.
                    calls.add("logged " + args[0] + " " + ((SnsUserDetails) args[1]).getFirstName());
                    return null;
                }),
                RxTransformer.NOOP_TRANSFORMER,
                proxy(FollowRepository.class, (name, args) -> {
                    calls.add(name + " " + args[0] + " " + args[1]);
                    // The follow answer is itself a proxy that returns null for every method.
                    return Single.just(proxy(SnsFollow.class, (n, a) -> null));
                }),
                proxy(VideoRepository.class, (name, args) -> null),
                proxy(ConfigRepository.class, (name, args) -> Observable.never()));

        viewModel.fetchMiniProfileFromNetworkUserId("42", "live-1");
        assertEquals("Ann", viewModel.getMiniProfile().getValue().getUserDetails().getFirstName());
        viewModel.followUser("s1", "live-1");
        // Expected order: the profile fetch with the network id and "live-1", then the follow with
        // "treasure_drop" as its second argument instead of the broadcast id, then the log with
        // that same value and the first name from the fetched profile.
        assertEquals(Arrays.asList("getMiniProfileFromNetworkUserId 42 live-1", "followUser s1 treasure_drop",
                "logged treasure_drop Ann"), calls);
    }

    interface Answer {
        /**
         * Receives the called method's name and its arguments; Java's Proxy passes null as args
         * for methods without parameters.
         */
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        // Every call on the returned object goes to answer with only the method name, so overloads
        // that share a name get the same answer.
        return (T) Proxy.newProxyInstance(TreasureDropStartTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args));
    }

    private TreasureDropRepository repository() {
        // Unlike proxy, this reads the test's instance fields, so it has to be an instance method.
        // Any method other than getCatalog and startTreasureDrop returns null.
        return (TreasureDropRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TreasureDropRepository.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCatalog":
                            if (catalogFailure != null) {
                                return Single.error(catalogFailure);
                            }
                            return Single.just(new TreasureDropCatalog(Arrays.asList(
                                    new TreasureDropOption("small", 100, 1),
                                    new TreasureDropOption("shared", 100, 3),
                                    new TreasureDropOption("big", 1000, 3))));
                        case "startTreasureDrop":
                            if (startFailure != null) {
                                return Completable.error(startFailure);
                            }
                            // Recorded as "userId:configId", for example "streamer:big".
                            started.add(args[0] + ":" + args[1]);
                            return Completable.complete();
                        default:
                            return null;
                    }
                });
    }
}
