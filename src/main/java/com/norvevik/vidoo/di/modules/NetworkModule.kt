package com.norvevik.vidoo.di.modules

import com.google.gson.Gson
import com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import dagger.Module
import dagger.Provides
import okhttp3.CertificatePinner
import javax.inject.Singleton

/**
 * JSON, threading and the HTTP certificate pins.
 */
@Module
class NetworkModule {

    /**
     * No certificate is pinned: the hosts are the ones the one setting names.
     */
    @Provides
    fun provideCertificatePinner(): CertificatePinner = CertificatePinner.DEFAULT

    /**
     * Scoped, so one plain Gson with no custom adapters serves every user.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * One scheduler provider for the whole graph.
     */
    @Provides
    @Singleton
    fun provideSchedulerProvider(): SchedulerProvider = AndroidSchedulerProvider()
}
