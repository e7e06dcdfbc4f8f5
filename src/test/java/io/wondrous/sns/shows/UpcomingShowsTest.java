package io.wondrous.sns.shows;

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

import io.reactivex.Single;
import io.wondrous.sns.RxRunsAtOnce;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

/** Upcoming shows are listed and followed or unfollowed; a tap opens the streamer's live broadcast, else the profile. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingShowsTest {

    private final List<String> screen = new ArrayList<>();
    private final List<String> follows = new ArrayList<>();

    @Rule
    public final RxRunsAtOnce runAtOnce = new RxRunsAtOnce(true);

    @Test
    public void showsAreListedFollowedAndOpened() {
        UpcomingShow ann = new UpcomingShow("ann.png", streamer("ann"), false, false, false, "Quiz night", 1000L);
        UpcomingShowsPresenter presenter = new UpcomingShowsPresenter(view(), new UpcomingShowsDataSource(
                shows(Collections.singletonList(ann)), videos(), followRepository()));

        presenter.load();
        assertEquals(Arrays.asList("loading", "shows 1"), screen);

        presenter.follow(ann);
        assertTrue(ann.isFollowed());
        presenter.unfollow(ann);
        assertFalse(ann.isFollowed());
        assertEquals(Arrays.asList("follow ann", "unfollow ann"), follows);

        screen.clear();
        presenter.openVideoOrShows(streamer("ann"));
        presenter.openVideoOrShows(streamer("bob"));
        assertEquals(Arrays.asList("leaderboard live-ann", "profile bob"), screen);
    }

    private static StreamerProfile streamer(String id) {
        return new StreamerProfile(id, id, "vidoo", id, "", id, "30", null, null, null, null,
                null, null, null, null, null, null, null, null);
    }

    private UpcomingShowsView view() {
        return proxy(UpcomingShowsView.class, (name, args) -> {
            switch (name) {
                case "showLoading":
                    screen.add("loading");
                    break;
                case "showUpcomingShows":
                    screen.add("shows " + ((List<?>) args[0]).size());
                    break;
                case "openLeaderboard":
                    screen.add("leaderboard " + args[0]);
                    break;
                case "openProfile":
                    screen.add("profile " + args[0]);
                    break;
                default:
                    screen.add(name);
            }
            return null;
        });
    }

    private static UpcomingShowsRepository shows(List<UpcomingShow> list) {
        return proxy(UpcomingShowsRepository.class, (name, args) -> Single.just(list));
    }

    private static VideoRepository videos() {
        // ann is live, bob is not
        return proxy(VideoRepository.class, (name, args) -> Single.just("ann".equals(args[0])
                ? Collections.singletonList(proxy(SnsVideo.class, (n, a) -> "live-ann"))
                : Collections.emptyList()));
    }

    private FollowRepository followRepository() {
        return proxy(FollowRepository.class, (name, args) -> {
            if (name.equals("followUser")) {
                follows.add("follow " + args[0]);
                return Single.just(proxy(SnsFollow.class, (n, a) -> null));
            }
            follows.add("unfollow " + args[0]);
            return Single.just(true);
        });
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(UpcomingShowsTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args));
    }
}
