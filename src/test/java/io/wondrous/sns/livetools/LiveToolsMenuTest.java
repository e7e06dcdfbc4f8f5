/*
 * Builds LiveToolsViewModel over proxy repositories that read the test's fields at call time. A
 * fresh view model therefore reflects whatever those fields hold when it is made. The test reads
 * the tools config through a forever observer plus an idle main looper. It checks the monthly
 * bonus flag against a 500-diamond threshold, and checks that a failing live config yields no
 * tools and sets the error flag.
 */
package io.wondrous.sns.livetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LevelsConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsCounters;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsStreamerToolsConfig;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

/** The streamer's live tools menu shows the monthly bonus only past its diamond threshold, and a failed config is reported. */
@RunWith(RobolectricTestRunner.class)
public class LiveToolsMenuTest {

    /**
     * Records each metadata call as its first argument and second argument joined by a space.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * The diamond count used for the profile that the metadata repository returns.
     */
    private int lifetimeDiamonds;
    /**
     * When set, the live config stream errors, while the levels config still answers.
     */
    private boolean configFails;

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(false);

    @Test
    public void monthlyBonusFollowsTheStreamersDiamondsAndAFailedConfigIsReported() {
        // 600 is above the 500 threshold, so the middle flag, the bonus, is true.
        lifetimeDiamonds = 600;
        SnsStreamerToolsConfig tools = toolsOf(viewModel());
        assertEquals(new SnsStreamerToolsConfig(true, true, true), tools);
        // the streamer's own profile, asked for with its top fans, balance, counters and level
        assertEquals(Collections.singletonList("vidoo:user:42 [top3, balance, counters, level]"), requests);

        lifetimeDiamonds = 400;
        // 400 is below 500, so only the bonus flag turns false.
        assertEquals(new SnsStreamerToolsConfig(true, false, true), toolsOf(viewModel()));

        configFails = true;
        LiveToolsViewModel failed = viewModel();
        assertNull(toolsOf(failed));
        // No config value is published; the failure shows only through the error flag.
        assertEquals(Boolean.TRUE, failed.getErrorFlag().getValue());
    }

    private static SnsStreamerToolsConfig toolsOf(LiveToolsViewModel viewModel) {
        // LiveData only computes while it has an active observer, so a no-op forever observer is
        // attached first; idling the main looper then runs the posted work.
        viewModel.getToolsConfig().observeForever(config -> { });
        ShadowLooper.idleMainLooper();
        return viewModel.getToolsConfig().getValue();
    }

    private LiveToolsViewModel viewModel() {
        return new LiveToolsViewModel(profiles(), metadata(), config());
    }

    private ProfileRepository profiles() {
        StreamerProfile me = profile(0);
        // getCurrentUser answers with the user of a profile that has 0 diamonds, and every other
        // call answers with a mini profile that wraps that profile under "userDetails". The
        // diamond count is therefore taken from the metadata repository.
        return proxy(ProfileRepository.class, (name, args) -> {
            if (name.equals("getCurrentUser")) {
                return Single.just(me.getUser());
            }
            Map<String, Object> mini = Collections.singletonMap("userDetails", me);
            return Single.just(new SnsMiniProfile(mini));
        });
    }

    private MetadataRepository metadata() {
        return proxy(MetadataRepository.class, (name, args) -> {
            // Every metadata call is recorded, and each returns a profile built from
            // lifetimeDiamonds as it stands at that moment.
            requests.add(args[0] + " " + args[1]);
            return Single.just(profile(lifetimeDiamonds));
        });
    }

    private ConfigRepository config() {
        return proxy(ConfigRepository.class, (name, args) -> {
            if (name.equals("getLevelsConfig")) {
                // Levels are enabled for streamers; every other levels config method returns null.
                return Observable.just(proxy(LevelsConfig.class, (n, a) -> n.equals("getEnabledForStreamer") ? true : null));
            }
            if (configFails) {
                return Observable.error(new IllegalStateException("offline"));
            }
            // Threshold 500, three features on, and false for every other LiveConfig method.
            return Observable.just(proxy(LiveConfig.class, (n, a) -> {
                switch (n) {
                    case "getStreamerMonthlyBonusMinDiamonds":
                        return 500;
                    case "isBlockUsersListEnabled":
                    case "isStreamerMonthlyBonusEnabled":
                    case "isStreamerBroadcastHistoryEnabled":
                        return true;
                    default:
                        return false;
                }
            }));
        });
    }

    private static StreamerProfile profile(int diamonds) {
        // The first SnsCounters argument is where this test puts the diamond count.
        return new StreamerProfile("u42", "42", "vidoo", "Ann", "Lee", "Ann", "30", null, null, null, null,
                null, null, new SnsCounters(diamonds, 0, 0, 0), null, null, null, null, null);
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * Every call on the proxy, including equals, hashCode and toString, is routed to the answer
     * with the method's name and arguments.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(LiveToolsMenuTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args));
    }
}
