/*
 * Dagger module that builds each repository implementation and binds it to its interface type.
 * Because every provider is @Singleton, each one runs at most once per component. Firebase
 * services, preferences, Gson, the Context and a TmgApiLibrary arrive as parameters that Dagger
 * resolves from bindings outside this module. Several providers take the VidooAuthRepository
 * provided here, so Dagger builds it first and hands that same instance to the session-token,
 * photo-uploader, in-app-purchase and location repositories. In the same way, the in-app-purchase
 * repository receives the BillingRepository provided here, and both economy repositories get their
 * API from the shared library.
 */
package com.norvevik.vidoo.domain.di

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.norvevik.vidoo.dagger.annoation.ForApplication
import com.norvevik.vidoo.domain.repos.BillingRepository
import com.norvevik.vidoo.domain.repos.BillingRepositoryProvider
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.ConfigsRepositoryProvider
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepositoryProvider
import com.norvevik.vidoo.domain.repos.LicensesRepository
import com.norvevik.vidoo.domain.repos.LicensesRepositoryProvider
import com.norvevik.vidoo.domain.repos.LocationRepository
import com.norvevik.vidoo.domain.repos.LocationRepositoryProvider
import com.norvevik.vidoo.domain.repos.PhotoUploaderRepository
import com.norvevik.vidoo.domain.repos.PhotoUploaderRepositoryProvider
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import com.norvevik.vidoo.domain.repos.SessionTokenRepository
import com.norvevik.vidoo.domain.repos.SessionTokenRepositoryProvider
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository
import com.norvevik.vidoo.domain.repos.SnsCreditsRepositoryProvider
import com.norvevik.vidoo.domain.repos.SnsDiamondsRepository
import com.norvevik.vidoo.domain.repos.SnsDiamondsRepositoryProvider
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider
import com.norvevik.vidoo.storage.VidooPreference
import dagger.Module
import dagger.Provides
import io.wondrous.sns.api.parse.auth.ParseTokenHolder
import io.wondrous.sns.api.tmg.TmgApiLibrary
import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * The singleton scope makes the instance built here the only VidooAuthRepository in the
     * component. Every later provider that asks for one shares it, together with any state it
     * holds. Without the scope, each of those providers would get a separate copy.
     */
    @Provides
    @Singleton
    fun provideVidooAuthRepository(
        auth: FirebaseAuth,
        firebaseFunctions: FirebaseFunctions,
        firebaseFireStore: FirebaseFirestore,
        vidooPreference: VidooPreference
    ): VidooAuthRepository {
        return VidooAuthRepositoryProvider(auth, firebaseFunctions, firebaseFireStore, vidooPreference)
    }

    @Provides
    @Singleton
    fun provideSessionTokenRepository(
        auth: FirebaseAuth,
        vidooPreference: VidooPreference,
        authRepository: VidooAuthRepository,
        @ForApplication context: Context
    ): SessionTokenRepository {
        // The ParseTokenHolder is created here from the qualified context instead of being
        // injected. That means only the session-token repository holds it, and because this
        // provider is a singleton it is created once.
        val parseTokenHolder: ParseTokenHolder = ParseTokenHolder(context)
        return SessionTokenRepositoryProvider(auth, vidooPreference, authRepository, parseTokenHolder)
    }

    @Provides
    @Singleton
    fun provideConfigsRepository(remoteConfig: FirebaseRemoteConfig): ConfigsRepository {
        return ConfigsRepositoryProvider(remoteConfig)
    }

    @Provides
    @Singleton
    fun providePhotoUploaderRepository(firebaseStorage: FirebaseStorage, auth: VidooAuthRepository): PhotoUploaderRepository {
        return PhotoUploaderRepositoryProvider(firebaseStorage, auth)
    }

    @Provides
    @Singleton
    fun provideInAppPurchaseRepository(firebaseFunctions: FirebaseFunctions,
                                       billingRepository: BillingRepository,
                                       firebaseFireStore: FirebaseFirestore,
                                       auth: VidooAuthRepository,
                                       gson: Gson): InAppPurchaseRepository {
        return InAppPurchaseRepositoryProvider(firebaseFunctions, billingRepository, firebaseFireStore, auth, gson)
    }

    /**
     * This is the graph's only BillingRepository binding, and the in-app-purchase provider above
     * depends on it. Dagger resolves bindings by type, so declaring it after its consumer does not
     * matter.
     */
    @Provides
    @Singleton
    fun provideBillingRepository(@ForApplication context: Context): BillingRepository {
        return BillingRepositoryProvider(context)
    }

    @Provides
    @Singleton
    fun provideSnsCreditsRepository(
        vidooPreference: VidooPreference,
        library: TmgApiLibrary
    ): SnsCreditsRepository {
        // The credits repository receives only the economy API taken from the library, not the
        // library itself. The diamonds repository below does the same, and also gets the
        // SchedulerProvider.
        return SnsCreditsRepositoryProvider(vidooPreference, library.tmgEconomyApi())
    }

    @Provides
    @Singleton
    fun provideSnsDiamondsRepository(
        library: TmgApiLibrary,
        schedulerProvider: SchedulerProvider
    ): SnsDiamondsRepository {
        return SnsDiamondsRepositoryProvider(library.tmgEconomyApi(), schedulerProvider)
    }

    @Provides
    @Singleton
    fun provideLicensesRepository(gson: Gson): LicensesRepository {
        return LicensesRepositoryProvider(gson)
    }

    @Provides
    @Singleton
    fun provideLocationRepository(
        auth: VidooAuthRepository,
        firebaseFireStore: FirebaseFirestore,
        vidooPreference: VidooPreference,
        schedulerProvider: SchedulerProvider
    ): LocationRepository {
        // Location gets the same singleton auth repository, Firestore, preferences and
        // SchedulerProvider that the other repositories in this module use.
        return LocationRepositoryProvider(
            auth,
            firebaseFireStore,
            vidooPreference,
            schedulerProvider
        )
    }
}
