/*
 * Dagger providers that assemble the top-level SnsLive instance for the app. The TMG and Parse
 * data components and the media repository from SnsModule are merged into one SnsDataComponent,
 * which SnsLive and the settings repository draw on. A single VidooSnsTracker, wrapping the app's
 * tracker callback, is placed in composite event listeners: one handed to SnsLive as its core
 * module and one exposed as the EventListenerAdapter that SnsModule's APIs log to.
 */
package com.norvevik.vidoo.sns.di

import android.content.Context
import com.norvevik.vidoo.dagger.annoation.ForApplication
import com.norvevik.vidoo.sns.config.VidooParseServerConfig
import com.norvevik.vidoo.sns.tracking.VidooSnsTracker
import com.norvevik.vidoo.tracking.VidooTrackerCallback
import dagger.Module
import dagger.Provides
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.SnsLive
import io.wondrous.sns.api.parse.config.ParseServerConfig
import io.wondrous.sns.config2.CompositeEventListener
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.MediaRepository
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.di.SnsDataComponentBuilderFactory
import io.wondrous.sns.data.di.TmgDataComponent
import io.wondrous.sns.data.di.TmgDataComponentBridge
import io.wondrous.sns.data.parse.di.ParseDataComponent
import io.wondrous.sns.data.parse.di.ParseDataComponentFactory
import javax.inject.Singleton

@Module
class VidooSnsModule {

    /**
     * Each call returns a new composite; only the singleton SnsLive provider calls it, so SnsLive
     * gets its own composite, separate from the EventListenerAdapter one but holding the same
     * tracker.
     */
    private fun createTrackers(tracker: VidooSnsTracker) =
            CompositeEventListener().apply {
                add(tracker)
            }

    @Singleton
    @Provides
    fun provideParseServerConfig(@ForApplication context: Context): ParseServerConfig = VidooParseServerConfig(context)

    @Singleton
    @Provides
    fun provideSnsLive(@ForApplication context: Context, appSpecifics: BaseHostAppConfig,
                       imageLoader: ImageLoader, dataComponent: SnsDataComponent,
                       vidooSnsTracker: VidooSnsTracker): SnsLive =
            SnsLive.builder(context)
                    .setConfigModule(appSpecifics)
                    .setImageLoader(imageLoader)
                    .setDataComponent(dataComponent)
                    .setCoreModule(createTrackers(vidooSnsTracker))
                    .build()

    @Singleton
    @Provides
    fun provideSnsDataComponent(
            parseComponent: ParseDataComponent,
            tmgComponent: TmgDataComponent,
            mediaRepository: MediaRepository
    ): SnsDataComponent =
            SnsDataComponentBuilderFactory.createSnsDataComponentBuilder()
                    .apply { TmgDataComponentBridge.wireTmgRepositoriesToSns(this, tmgComponent) }
                    .apply { ParseDataComponentFactory.bindRepositories(this, parseComponent) }
                    .media(mediaRepository)
                    .build()

    @Singleton
    @Provides
    fun provideVidooSnsTracker(tracker: VidooTrackerCallback): VidooSnsTracker = VidooSnsTracker(tracker)

    @Singleton
    @Provides
    fun provideSnsTrackerBinding(tracker: VidooSnsTracker): EventListenerAdapter = CompositeEventListener().apply {
        add(tracker)
    }

    /**
     * Exposes the merged component's settings repository for injection elsewhere.
     */
    @Singleton
    @Provides
    fun provideSettingsRepository(comp: SnsDataComponent): SettingsRepository = comp.settings()

    @Module
    interface BindModule
}
