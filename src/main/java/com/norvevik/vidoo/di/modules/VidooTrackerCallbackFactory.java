/*
 * Assembles a VidooTrackerCallback from six dependencies: a SchedulerProvider, the auth, configs
 * and session token repositories, FirebaseAnalytics and an AmplitudeClient. The factory stores one
 * provider per dependency. get() resolves all six before handing them to
 * ApplicationModule.provideTrackerCallback through the static provideVidooTrackerCallback. The
 * null check there means a null callback shows up as a NullPointerException at injection time.
 */
package com.norvevik.vidoo.di.modules;

import com.amplitude.api.AmplitudeClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norvevik.vidoo.domain.repos.ConfigsRepository;
import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.SessionTokenRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VidooTrackerCallbackFactory implements Factory<VidooTrackerCallback> {
    private final ApplicationModule module;

    /**
     * This field lacks the Provider suffix that the other fields carry, but it is still a Provider
     * that wraps a SchedulerProvider.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<VidooAuthRepository> vidooAuthRepositoryProvider;

    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private final Provider<AmplitudeClient> amplitudeClientProvider;

    private final Provider<ConfigsRepository> configsRepositoryProvider;

    private final Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

    /**
     * Only stores the six providers. Nothing is resolved here, so building this factory does not
     * construct the analytics clients or the repositories.
     */
    public VidooTrackerCallbackFactory(ApplicationModule module,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
            Provider<AmplitudeClient> amplitudeClientProvider,
            Provider<ConfigsRepository> configsRepositoryProvider,
            Provider<SessionTokenRepository> sessionTokenRepositoryProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.vidooAuthRepositoryProvider = vidooAuthRepositoryProvider;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
        this.amplitudeClientProvider = amplitudeClientProvider;
        this.configsRepositoryProvider = configsRepositoryProvider;
        this.sessionTokenRepositoryProvider = sessionTokenRepositoryProvider;
    }

    @Override
    public VidooTrackerCallback get() {
        // Arguments are evaluated left to right, so the scheduler provider is resolved first and
        // the session token repository last. An exception from any provider stops the remaining
        // lookups, and the module is never called. Each get() repeats all six lookups.
        return provideVidooTrackerCallback(module, schedulerProvider.get(), vidooAuthRepositoryProvider.get(), firebaseAnalyticsProvider.get(), amplitudeClientProvider.get(), configsRepositoryProvider.get(), sessionTokenRepositoryProvider.get());
    }

    public static VidooTrackerCallbackFactory create(ApplicationModule module,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
            Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
            Provider<AmplitudeClient> amplitudeClientProvider,
            Provider<ConfigsRepository> configsRepositoryProvider,
            Provider<SessionTokenRepository> sessionTokenRepositoryProvider) {
        // The six provider types all differ, so passing them in the wrong order fails to compile
        // rather than wiring the wrong dependency.
        return new VidooTrackerCallbackFactory(module, schedulerProvider, vidooAuthRepositoryProvider, firebaseAnalyticsProvider, amplitudeClientProvider, configsRepositoryProvider, sessionTokenRepositoryProvider);
    }

    public static VidooTrackerCallback provideVidooTrackerCallback(ApplicationModule instance,
            SchedulerProvider schedulerProvider, VidooAuthRepository vidooAuthRepository,
            FirebaseAnalytics firebaseAnalytics, AmplitudeClient amplitudeClient,
            ConfigsRepository configsRepository, SessionTokenRepository sessionTokenRepository) {
        // The module method receives the resolved objects in parameter order; this class adds only
        // the null check.
        return Preconditions.checkNotNull(instance.provideTrackerCallback(schedulerProvider, vidooAuthRepository, firebaseAnalytics, amplitudeClient, configsRepository, sessionTokenRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
