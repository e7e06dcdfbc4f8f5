/*
 * Menu-selection callback that ignores the Int it receives, logs out through the settings
 * activity's handler with false, then restarts at the splash screen.
 */
package com.norvevik.vidoo.modules.ui.settings

import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity

internal class LogoutConfirmListener(private val activity: SettingsActivity): Function1<Int, Unit> {

    override fun invoke(value: Int) {
        activity.logoutHandler.logout(false)
        SplashScreenActivity.start(activity)
    }
}
