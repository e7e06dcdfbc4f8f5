package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import bolts.Task;

import com.norvevik.vidoo.sns.config.VidooSnsImageLoader;
import com.parse.ParseReset;

import io.wondrous.sns.SnsLive;
import io.wondrous.sns.api.parse.di.SnsParseApiComponentFactory;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.callbacks.AuthResult2;
import io.wondrous.sns.config2.CompositeEventListener;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.SnsDataComponentBuilderFactory;
import io.wondrous.sns.data.di.TmgDataComponentBridge;
import io.wondrous.sns.data.media.di.DaggerMediaDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponentFactory;
import io.wondrous.sns.di.SnsApplicationComponent;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;
import io.wondrous.sns.util.ProfileDialogLauncherImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's graph as the host builds it (SnsLive's builder over the data component) hands a
 * screen its dependencies.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsLiveGraphTest {

    private final LocalBackend backend = new LocalBackend();

    @After
    public void tearDown() {
        ParseReset.reset();
        backend.stop();
    }

    @Test
    public void hostBuiltGraphInjectsAScreenWithItsViewModelsAndLaunchers() throws Exception {
        LocalBackend.Account me = backend.account("me");
        Application app = RuntimeEnvironment.getApplication();
        SnsDataComponent.Builder data = SnsDataComponentBuilderFactory.createSnsDataComponentBuilder();
        TmgDataComponentBridge.wireTmgRepositoriesToSns(data, me.data());
        ParseDataComponentFactory.bindRepositories(data, ParseDataComponentFactory.builder()
                .parseApi(SnsParseApiComponentFactory.create()
                        .context(app)
                        .tokenProvider(task -> Task.forResult(me.sessionToken))
                        .applicationId("test-app")
                        .clientKey("test-key")
                        .parseServerUrl(backend.server.baseUrl() + "/1")
                        .liveQueryUrl(backend.server.baseUrl().replace("http", "ws") + "/livequery")
                        .logger(new AuthCallback2() {
                            @Override
                            public void onAuthResult(AuthResult2 authResult, Bundle extras) {
                            }

                            @Override
                            public void onError(Throwable error) {
                            }
                        })
                        .build())
                .socialNetwork("vidoo")
                .build());
        data.media(DaggerMediaDataComponent.builder().context(app).build().repository());

        SnsApplicationComponent component = SnsLive.builder(app)
                .setConfigModule(new LocalBackend.TestHostAppConfig(app))
                .setImageLoader(new VidooSnsImageLoader(app))
                .setCoreModule(new CompositeEventListener())
                .setDataComponent(data.build())
                .build()
                .getComponent();

        StreamViewersFragment screen = new StreamViewersFragment();
        component.getStreamHistoryComponent().injectViewers(screen);

        ViewModelProvider.Factory factory = screen.viewModelFactory;
        assertEquals(StreamViewersViewModel.class, factory.create(StreamViewersViewModel.class).getClass());
        assertSame(ProfileDialogLauncherImpl.DEFAULT, screen.miniProfileManager);
    }
}
