/*
 * Dagger providers that assemble the SNS SDK's networking and data layers as singletons. The
 * session token provider and OAuth config sit alongside an OAuth interceptor that the
 * Economy-named OkHttp client applies; that client, the TmgApiConfig URLs, the app characteristics
 * and the shared event listener build the TmgApiLibrary, which in turn builds the
 * TmgDataComponent. A separate path builds the SnsParseApi from the host app config and Parse
 * server config, and from it the ParseDataComponent and the logout handler. Each hard-coded
 * backend URL goes through BackendHost with a path and a full URL.
 */
package com.norvevik.vidoo.sns.di

import android.content.Context
import android.util.Base64
import com.norvevik.vidoo.sns.config.BackendHost
import com.fastaccess.github.extensions.getPackageInfo
import com.norvevik.vidoo.auth.SdkLogoutHandler
import com.norvevik.vidoo.auth.TmgSdkLogoutHandler
import com.norvevik.vidoo.dagger.annoation.ForApplication
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.SessionTokenRepository
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository
import com.norvevik.vidoo.sns.config.EconomyManager
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.api.parse.SnsParseApi
import io.wondrous.sns.api.parse.config.ParseServerConfig
import io.wondrous.sns.api.parse.di.SnsParseApiComponentFactory
import io.wondrous.sns.api.tmg.TmgApiConfig
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.di.AppCharacteristics
import io.wondrous.sns.api.tmg.di.TmgApiComponentProvider
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.MediaRepository
import io.wondrous.sns.data.di.TmgDataComponent
import io.wondrous.sns.data.di.TmgDataComponentBridge
import io.wondrous.sns.data.media.di.MediaDataComponent
import io.wondrous.sns.data.media.di.MediaDataComponentProvider
import io.wondrous.sns.data.parse.di.ParseDataComponentFactory
import io.wondrous.sns.oauth.OAuthConfig
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.oauth.SessionTokenProvider
import java.nio.charset.Charset
import javax.inject.Named
import javax.inject.Singleton

@Module
class SnsModule {

    /**
     * Reads the token from the repository on every call instead of capturing it once, so each
     * request sees whatever the repository holds at that moment; a null token is returned as is.
     */
    @Singleton
    @Provides
    fun provideOAuthSessionProvider(tokenRepository: SessionTokenRepository) = object : SessionTokenProvider {
        override fun getSessionToken(): String? = tokenRepository.getToken()
    }

    @Singleton
    @Provides
    fun provideOAuthConfig() = object : OAuthConfig {
        // The credential string is turned into bytes with the platform default charset and then
        // Base64-encoded; trim() strips the trailing newline that Base64.DEFAULT appends, which
        // would otherwise end up in the returned value.
        override fun getClientCredentials() = "CLIENT_ID:CLIENT_SECRET".toByteArray(Charset.defaultCharset()).let {
            Base64.encodeToString(it, Base64.DEFAULT).trim()
        }

        override fun getBaseUrl() = BackendHost.http("/", "https://auth.gateway.example/")
    }

    /**
     * Client for the economy and TMG APIs, consumed by provideTmgApiLibrary under the same Economy
     * name; each request passes the OAuth interceptor and is checked against the injected
     * certificate pinner.
     */
    @Named("Economy")
    @Singleton
    @Provides
    fun provideEconomyOkHttpClient(@ForApplication context: Context, interceptor: OAuthInterceptor, certf: CertificatePinner) =
            OkHttpClient.Builder().run {
                retryOnConnectionFailure(true)
                followRedirects(true)
                // The OAuth interceptor runs first in the chain.
                addInterceptor(interceptor)
                // Responses are cached on disk in the app cache directory with a limit of 10 *
                // 1024 * 1024 = 10,485,760 bytes (10 MiB).
                cache(Cache(context.cacheDir, 10 * 1024 * 1024))
                certificatePinner(certf)
                // The final build() builds the client after all settings are applied; run returns its
                // result as the provided value.
                build()
            }

    @Singleton
    @Provides
    fun provideMediaDataComponent(@ForApplication context: Context) =
            MediaDataComponentProvider.createComponentBuilder().context(context).build()

    /**
     * The economy, gift and rewards URLs repeat those in SnsEconomyConfig, so changing one of them
     * here is not reflected there.
     */
    @Singleton
    @Provides
    fun provideApiConfig(): TmgApiConfig =
            object : TmgApiConfig {
                override fun getEconomyApiBaseUrl() = BackendHost.http("/", "https://economy.gateway.example/")
                override fun getTmgApiBaseUrl() = BackendHost.http("/", "https://api.gateway.example/")
                override fun getGiftBaseUrl() = BackendHost.http("/assets/images/gifts/", "https://video-assets.example/images/gifts/")
                // Only the web socket URL goes through BackendHost.socket with a wss URL; every
                // other entry uses BackendHost.http.
                override fun getWebSocketUrl() = BackendHost.socket("/", "wss://stream.example/")
                override fun getRewardsBaseUrl() = BackendHost.http("/", "https://rewards.example/")
            }

    /**
     * Built from the TmgApiLibrary provided below, so Dagger creates that library and its Economy
     * client before this component.
     */
    @Singleton
    @Provides
    fun provideTmgDataComponent(@ForApplication context: Context,
                                library: TmgApiLibrary, appSpecifics: BaseHostAppConfig): TmgDataComponent =
            TmgDataComponentBridge.createTmgDataComponentBuilder()
                    .context(context)
                    .hostAppConfig(appSpecifics)
                    .tmgApi(library)
                    .build()

    @Singleton
    @Provides
    fun provideSnsParseApi(@ForApplication context: Context,
                            appSpecifics: BaseHostAppConfig,
                            parseServerConfig: ParseServerConfig,
                            snsTracker: EventListenerAdapter
    ): SnsParseApi {
        // The client key comes from the host app definition, while the application id, live query
        // URL and Parse server URL come from ParseServerConfig.
        return SnsParseApiComponentFactory.create()
                .context(context)
                .tokenProvider { appSpecifics.fetchAuthToken(it as? bolts.Task<Void>) }
                .clientKey(appSpecifics.appDefinition.appId)
                .clientBuilder(appSpecifics.createHttpClientBuilder())
                .liveQueryUrl(parseServerConfig.liveQueryServer)
                .applicationId(parseServerConfig.appId)
                .faceMaskAssetsUrl(BackendHost.http("/assets/", "https://assets.cdn.example/"))
                .parseServerUrl(parseServerConfig.parseServer)
                .logger(snsTracker)
                .build()
    }

    /**
     * Tags the Parse-backed data component with the social network name vidoo; VidooSnsModule then
     * binds its repositories into the SNS data component.
     */
    @Singleton
    @Provides
    fun provideParseDataComponent(parseApi: SnsParseApi) = ParseDataComponentFactory.builder()
            .parseApi(parseApi)
            .socialNetwork("vidoo")
            .build()

    @Singleton
    @Provides
    fun provideAppCharacteristics(@ForApplication context: Context): AppCharacteristics {
        // When package info cannot be read, the version code and package name fall back to fixed
        // literals, so AppCharacteristics always gets non-null values; the app name and the
        // release build type are constant.
        val packageInfo = context.getPackageInfo()
        val versionCode = packageInfo?.versionCode ?: 102
        val packageName = packageInfo?.packageName ?: "com.norvevik.vidoo.sns"
        return AppCharacteristics("vidoo", versionCode, packageName, "release")
    }

    /**
     * Joins the URL config, the Economy-named OkHttp client, the app characteristics and the event
     * listener from VidooSnsModule into the library that provideTmgDataComponent consumes.
     */
    @Singleton
    @Provides
    fun provideTmgApiLibrary(config: TmgApiConfig,
                             @Named("Economy") client: OkHttpClient,
                             app: AppCharacteristics,
                             snsTracker: EventListenerAdapter): TmgApiLibrary =
            TmgApiComponentProvider.newComponentBuilder()
                    .appCharacteristics(app)
                    .config(config)
                    .client(client)
                    .logger(snsTracker)
                    .build()

    /**
     * Exposes the media component's repository so VidooSnsModule can pass it into the SNS data
     * component.
     */
    @Singleton
    @Provides
    fun provideMediaRepository(mediaDataComponent: MediaDataComponent): MediaRepository = mediaDataComponent.repository()

    @Singleton
    @Provides
    fun provideEconomyManager(configRepository: ConfigsRepository, creditRepository: SnsCreditsRepository, @ForApplication context: Context) =
            EconomyManager(configRepository, creditRepository, context)

    /**
     * The logout handler is given both the OAuth interceptor and the Parse API's settings, tying
     * the economy client's auth layer and the Parse side into one logout path.
     */
    @Singleton
    @Provides
    fun provideSdkLogoutHandler(api: SnsParseApi,
                                interceptor: OAuthInterceptor): SdkLogoutHandler =
            TmgSdkLogoutHandler(interceptor, api.settings())
}
