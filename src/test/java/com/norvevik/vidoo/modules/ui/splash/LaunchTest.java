package com.norvevik.vidoo.modules.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider;
import com.norvevik.vidoo.domain.repos.ConfigsRepositoryProvider;
import com.norvevik.vidoo.domain.repos.LocationRepositoryProvider;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.wondrous.sns.data.parse.ParseSettingsRepository;
import localserver.LocalServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch: a guest is signed in anonymously with a session token from the back end, and the remote config is fetched. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static LocalServer server;

    @BeforeClass
    public static void startBackEnd() {
        server = LocalServer.start(0);
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackEnd() {
        System.clearProperty("vidoo.backend");
        server.stop();
    }

    @Test
    public void aGuestIsSignedInAndTheConfigIsFetched() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        VidooSharedPreference preference = new VidooSharedPreference(RuntimeEnvironment.getApplication());
        VidooAuthRepositoryProvider authRepository = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(),
                FirebaseFirestore.getInstance(), preference);
        ConfigsRepositoryProvider configs = new ConfigsRepositoryProvider(FirebaseRemoteConfig.getInstance());
        AndroidSchedulerProvider schedulers = new AndroidSchedulerProvider();
        SplashScreenViewModel viewModel = new SplashScreenViewModel(authRepository, configs,
                new LocationRepositoryProvider(authRepository, FirebaseFirestore.getInstance(), preference, schedulers),
                new ParseSettingsRepository(null), schedulers);

        viewModel.registerUser();
        viewModel.fetchConfigs();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, viewModel.getUserRegisteredLiveData().getValue());
        assertNotNull(auth.getCurrentUser());
        assertTrue(auth.getCurrentUser().isAnonymous());
        assertFalse(viewModel.isAuthenticated());
        assertEquals(Boolean.TRUE, viewModel.getConfigFetchedLiveData().getValue());
        assertTrue(configs.getValue("live_wall_of_fame"));
    }
}
