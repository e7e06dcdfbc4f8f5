/*
 * Provides the Context and the app-wide services built on it: the Firebase clients, the Amplitude
 * client, the preferences, the tracker, the auth callback and the logout handler. The Context
 * binding is the Application itself. Providers marked @Singleton run once per component, while the
 * three unscoped ones run again for each injection.
 */
package com.norvevik.vidoo.di.modules

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Constants
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.norvevik.vidoo.auth.AuthCallback
import com.norvevik.vidoo.auth.LogoutHandler
import com.norvevik.vidoo.auth.SdkLogoutHandler
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import com.norvevik.vidoo.domain.repos.SessionTokenRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.sns.config.BackendHost
import com.norvevik.vidoo.storage.VidooPreference
import com.norvevik.vidoo.storage.VidooSharedPreference
import com.norvevik.vidoo.tracking.VidooTracker
import com.norvevik.vidoo.tracking.VidooTrackerCallback
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The application's context and the services it is built on: Firebase, the trackers, the
 * preferences and the logout.
 */
@Module
class ApplicationModule {

    /**
     * Because the Application is bound as Context, everything here that asks for a Context gets
     * the application context, never an activity.
     */
    @Provides
    fun provideApplicationContext(application: Application): Context = application

    /**
     * FirebaseAuth.getInstance() uses the default FirebaseApp, so this depends on Firebase being
     * initialised for the process.
     */
    @Provides
    @Singleton
    fun provideAuth(context: Context): FirebaseAuth = FirebaseAuth.getInstance()

    @Provides
    @Singleton
    fun provideFunctions(): FirebaseFunctions = FirebaseFunctions.getInstance()

    @Provides
    @Singleton
    fun provideFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @Provides
    @Singleton
    fun provideStorage(): FirebaseStorage = FirebaseStorage.getInstance()

    @Provides
    @Singleton
    fun provideRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    @Provides
    @Singleton
    fun provideAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * The default client, set up with the API key that the setting "vidoo.amplitude.key" holds (without one it
     * stays unset and sends nothing); its events go to the back end that "vidoo.backend" names.
     */
    @Provides
    @Singleton
    fun provideAmplitude(context: Context): AmplitudeClient = Amplitude.getInstance().apply {
        // takeIf turns an empty value into null, so an empty property skips initialize just as a
        // missing one does.
        System.getProperty("vidoo.amplitude.key")?.takeIf { it.isNotEmpty() }?.let { initialize(context, it) }
        // Runs whether or not initialize ran; if vidoo.backend is set to a base B, events go to B
        // followed by /amplitude, otherwise to Constants.EVENT_LOG_URL.
        setServerUrl(BackendHost.http("/amplitude", Constants.EVENT_LOG_URL))
    }

    @Provides
    @Singleton
    fun providePreference(context: Context): VidooPreference = VidooSharedPreference(context)

    /**
     * The only place a VidooTracker is built. It gets both analytics clients plus the auth, config
     * and session-token repositories, and the singleton scope shares it.
     */
    @Provides
    @Singleton
    fun provideTrackerCallback(
        schedulerProvider: SchedulerProvider,
        authRepository: VidooAuthRepository,
        firebaseAnalytics: FirebaseAnalytics,
        amplitudeClient: AmplitudeClient,
        configsRepository: ConfigsRepository,
        sessionTokenRepository: SessionTokenRepository
    ): VidooTrackerCallback = VidooTracker(schedulerProvider, authRepository, firebaseAnalytics, amplitudeClient,
        configsRepository, sessionTokenRepository)

    /**
     * The application itself answers the sign-in and registration callbacks.
     */
    @Provides
    fun provideAuthCallback(context: Context): AuthCallback = context.applicationContext as AuthCallback

    /**
     * Unscoped, so each injection gets its own LogoutHandler around the auth repository and SDK
     * logout handler the graph provides.
     */
    @Provides
    fun provideLogoutHandler(authRepository: VidooAuthRepository, sdkLogoutHandler: SdkLogoutHandler): LogoutHandler =
        LogoutHandler(authRepository, sdkLogoutHandler)
}
