/*
 * Entry point that clears the app's notifications and then picks where the user goes.
 * Authenticated or verified users go through deep-link dispatch, and everyone else goes to the
 * splash screen. If the dispatch does not succeed, the main screen opens instead.
 */
package com.norvevik.vidoo.modules.ui.routing

import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.modules.ui.main.MainActivity
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity
import com.norvevik.vidoo.platform.deeplink.RoutingModuleLoader
import com.norvevik.vidoo.sns.config.LeaderBoardRoutingModuleLoader

import dagger.android.DaggerActivity

import javax.inject.Inject

class RoutingActivity : DaggerActivity() {

    @Inject
    lateinit var authRepo: VidooAuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every notification currently shown by the app is cancelled before any routing decision
        // is made.
        NotificationManagerCompat.from(this).cancelAll()

        val delegate = RoutingDeepLinkRegistry(
            RoutingModuleLoader(),
            LeaderBoardRoutingModuleLoader()
        )

        // Users that are neither authenticated nor verified go through the splash screen
        if (authRepo.isAuthenticated() || authRepo.isVerified()) {
            val result = delegate.dispatchFrom(this)
            // On a successful dispatch this activity only finishes itself. On failure MainActivity
            // starts, and this activity is not finished here.
            if (result.isSuccessful) {
                finish()
            } else {
                MainActivity.start(this)
            }
        } else {
            // SplashScreenActivity.start clears the task and calls finishAffinity, so this
            // activity closes as well.
            SplashScreenActivity.start(this)
        }
    }
}
