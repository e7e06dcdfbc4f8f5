/*
 * Builds LiveFeedViewModel directly from Java dynamic proxies of its repositories and config, with
 * no server, then reads its LiveData. The liveFavourites field sets how many live videos the video
 * repository answers with. The shared callout preference carries the callout's seen state from one
 * view model to the next. savedOnServer collects every argument the settings repository receives.
 * Tests change this state and then call viewModel() again, because the proxies read it when they
 * are called.
 */
package io.wondrous.sns.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.FavoritesMarqueeConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeCalloutPreference;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeData;
import io.wondrous.sns.util.Clock;

/** The feed's favourites marquee shows the followed streamers who are live, and saved filters reach the feed, the device and the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedMarqueeAndFiltersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * One callout preference, over the default shared preferences, goes into every view model
     * built here, so marking it seen through one is visible to the next.
     */
    private final FavoriteMarqueeCalloutPreference callout = new FavoriteMarqueeCalloutPreference(preferences, new Clock());
    private final List<ParseSearchFilters> savedOnServer = new ArrayList<>();
    /**
     * Read by the video proxy each time it answers, so it must be set before the view model asks
     * for videos.
     */
    private int liveFavourites;

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(false);

    @Test
    public void marqueeShowsLiveFavouritesWithItsCalloutOnceAndHidesBelowItsMinimum() {
        liveFavourites = 2;
        LiveFeedViewModel feed = viewModel();
        FavoriteMarqueeData marquee = marqueeOf(feed);
        assertEquals(2, marquee.getItems().size());
        assertTrue(feed.getMarqueeVisible().getValue());
        assertTrue(marquee.getShowCallout());

        callout.markSeen();
        assertFalse(marqueeOf(viewModel()).getShowCallout());

        // One live favourite is too few: the same config that showed the marquee for two keeps it
        // hidden now.
        liveFavourites = 1;
        LiveFeedViewModel fewer = viewModel();
        marqueeOf(fewer);
        assertFalse(fewer.getMarqueeVisible().getValue());
    }

    @Test
    public void savedFiltersReachTheFeedTheDeviceAndTheServer() {
        LiveFeedViewModel feed = viewModel();
        ParseSearchFilters filters = new ParseSearchFilters();
        filters.setGender(ParseSearchFilters.GENDER_FEMALE);

        feed.saveSearchFilters(context, filters);

        assertEquals(filters, feed.getSearchFilters().getValue());
        // Exactly one server save is recorded, holding this very filters object, and the gender is
        // stored under the key gender in the sns_search_filters preferences file.
        assertEquals(Collections.singletonList(filters), savedOnServer);
        assertEquals(ParseSearchFilters.GENDER_FEMALE,
                context.getSharedPreferences("sns_search_filters", Context.MODE_PRIVATE).getString("gender", null));
    }

    private static FavoriteMarqueeData marqueeOf(LiveFeedViewModel feed) {
        // Observing forever makes both LiveData active so their sources start; idling the main
        // looper then delivers any values posted to them before getValue reads the marquee.
        feed.getFavoritesMarquee().observeForever(data -> { });
        feed.getMarqueeVisible().observeForever(visible -> { });
        ShadowLooper.idleMainLooper();
        return feed.getFavoritesMarquee().getValue();
    }

    private LiveFeedViewModel viewModel() {
        LiveConfig live = proxy(LiveConfig.class, (name, args) ->
                name.equals("getFavoritesMarqueeConfig") ? new FavoritesMarqueeConfig(true, 10, 2, true, 3_600_000L) : null);
        // Only getLiveConfig emits, once; every other config stream neither emits nor completes,
        // so no other config value reaches the view model.
        ConfigRepository config = proxy(ConfigRepository.class, (name, args) ->
                name.equals("getLiveConfig") ? Observable.just(live) : Observable.never());
        // Every method of the video repository answers with one page of liveFavourites items, each
        // wrapping a video proxy that answers null, or false for boolean methods; the count is
        // read at call time.
        VideoRepository videos = proxy(VideoRepository.class, (name, args) -> {
            List<VideoItem> items = new ArrayList<>();
            for (int i = 0; i < liveFavourites; i++) {
                items.add(new VideoItem(proxy(SnsVideo.class, (n, a) -> null)));
            }
            return Flowable.just(new ScoredCollection<>(items, "1"));
        });
        SettingsRepository settings = proxy(SettingsRepository.class, (name, args) -> {
            // Every settings call records its first argument as search filters, which is how the
            // save test sees what reached the server.
            savedOnServer.add((ParseSearchFilters) args[0]);
            return Single.just(true);
        });
        return new LiveFeedViewModel(config, videos, proxy(EventsRepository.class, (name, args) -> Single.never()),
                settings, proxy(FollowRepository.class, (name, args) -> null),
                proxy(ProfileRepository.class, (name, args) -> null),
                new StreamerBonusPayoutDialogHelper(new BonusPayoutRequestInfoPreference(preferences),
                        proxy(StreamerBonusRepository.class, (name, args) -> null), config, new LocalBackend.TestHostAppConfig(context)),
                callout, new LocalBackend.TestHostAppConfig(context),
                RxTransformer.NOOP_TRANSFORMER);
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(LiveFeedMarqueeAndFiltersTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Object value = answer.answer(method.getName(), args);
                    return value == null && method.getReturnType() == boolean.class ? Boolean.FALSE : value;
                });
    }
}
