/*
 * Resolves the app's library component from an activity and from the application, expects the same
 * instance, and injects four screens through it and its sub-components. Every @Inject field of
 * each screen class and its superclasses is then read by reflection and must be non-null, apart
 * from the names in selfMade. Finally, the viewers' factory must build its view model.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.LiveBroadcastActivity;
import io.wondrous.sns.di.SnsApplicationComponent;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.miniprofile.MiniProfileDialog;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Inject;

/**
 * The library's graph as the app builds it (App's component, resolved from any context) hands the
 * live screen, a feed tab, a profile dialog and a sub-component's screen every field they inject.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsLiveGraphTest extends AppBackendJob {

    @Test
    public void appsComponentInjectsEveryFieldOfTheLibrarysScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built but not created; it serves as the context for resolving the
        // component and for the levels sub-component.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        SnsApplicationComponent component = SnsLiveResolver.resolveSnsLive(activity);
        assertSame(component, SnsLiveResolver.resolveSnsLive(app));

        LiveBroadcastActivity live = new LiveBroadcastActivity();
        component.getBroadcastLevelsBuilder().withFragmentActivity(activity).build().getLevelsInjector().inject(live);
        LiveFeedTrendingFragment feed = new LiveFeedTrendingFragment();
        component.getFeedComponent().inject(feed);
        MiniProfileDialog miniProfile = new MiniProfileDialog();
        component.inject(miniProfile);
        StreamViewersFragment viewers = new StreamViewersFragment();
        component.getStreamHistoryComponent().injectViewers(viewers);

        // the live screen makes its watch history itself when it starts
        List<String> selfMade = List.of("favoriteStreamerHelper");
        for (Object screen : List.of(live, feed, miniProfile, viewers)) {
            // Walks up to Object so that injected fields declared in superclasses are checked too.
            for (Class<?> type = screen.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        // Injected fields may be private or package-private, so reflection needs
                        // access before reading them.
                        field.setAccessible(true);
                        // The message names the class and field, so a failure points at the
                        // missing binding.
                        assertTrue(type.getSimpleName() + "." + field.getName(),
                                field.get(screen) != null || selfMade.contains(field.getName()));
                    }
                }
            }
        }
        // Checks exact class equality: a subclass or another view model from the factory fails.
        assertEquals(StreamViewersViewModel.class,
                viewers.viewModelFactory.create(StreamViewersViewModel.class).getClass());
    }
}
