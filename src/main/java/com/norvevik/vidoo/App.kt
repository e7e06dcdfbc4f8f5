/*
 * Sets up the app process by building the Dagger graph lazily and wiring WorkManager, crash
 * reporting, state saving, logging and an RxJava error handler in onCreate. It also sends finished
 * login or registration to the main screen. One component serves both Android injection and the
 * live-streaming SDK.
 */
package com.norvevik.vidoo

import android.app.Activity
import androidx.work.Configuration
import androidx.work.WorkManager
import com.crashlytics.android.Crashlytics
import com.evernote.android.state.StateSaver
import com.norvevik.vidoo.auth.AuthCallback
import com.norvevik.vidoo.di.components.AppComponent
import com.norvevik.vidoo.modules.ui.main.MainActivity
import com.norvevik.vidoo.platform.timber.FabricTree
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import io.fabric.sdk.android.Fabric
import io.reactivex.plugins.RxJavaPlugins
import io.wondrous.sns.SnsLiveComponent
import timber.log.Timber

open class App : DaggerApplication(), SnsLiveComponent.SnsLiveComponentProvider,
    AuthCallback {
    /**
     * Created on first access, then shared by injection, WorkManager setup and the SDK component.
     */
    private val appComponent by lazy { AppComponent.create(this) }

    override fun onCreate() {
        super.onCreate()
        initConfigs()
    }

    private fun initConfigs() {
        val config = Configuration.Builder()
            .setWorkerFactory(appComponent.workerFactory)
            .build()
        // WorkManager.initialize must run once, before any getInstance call, so that workers are
        // built by the injected factory.
        WorkManager.initialize(this, config)
        Fabric.with(this, Crashlytics())
        StateSaver.setEnabledForAllActivitiesAndSupportFragments(this, true)
        Timber.plant(FabricTree())
        appComponent.sessionTokenRepository.startListeningToTokenChanges()
        // Errors that RxJava cannot deliver to a subscriber are printed and reported here instead
        // of reaching the default handling.
        RxJavaPlugins.setErrorHandler { e ->
            e.printStackTrace()
            Crashlytics.logException(e)
        }
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = appComponent

    override fun build(): SnsLiveComponent = appComponent.snsInjector.get()

    override fun onLogin(activity: Activity) {
        // A new task drops the auth screens from the back stack after login.
        MainActivity.start(activity, newTask = true)
    }

    override fun onRegistration(activity: Activity) {
        // Works like onLogin, but also passes showAddSuccess = true.
        MainActivity.start(activity, newTask = true, showAddSuccess = true)
    }
}
