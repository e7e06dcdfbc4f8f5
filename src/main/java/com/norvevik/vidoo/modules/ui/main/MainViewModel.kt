/*
 * Thin layer over the auth and config repositories that answers the main screen's questions about
 * sign-in state and feature flags. It also points the analytics tracker at the current user.
 */
package com.norvevik.vidoo.modules.ui.main

import com.norvevik.vidoo.base.BaseViewModel
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.sns.tracking.VidooRedshiftAppUserInfo
import io.wondrous.sns.analytics2.EventTracker
import javax.inject.Inject

class MainViewModel @Inject constructor(
        private val authRepository: VidooAuthRepository,
        private val confiRepository: ConfigsRepository)
    : BaseViewModel() {

    /**
     * Unlike isLoggedIn, this asks the repository instead of only checking for a current user.
     */
    fun isAuthenticated(): Boolean {
        return authRepository.isAuthenticated()
    }

    fun isLiveWallOfFameEnabled(): Boolean {
        // The flag is read under the key "live_wall_of_fame", and the Boolean return type fixes
        // the type that is read.
        return confiRepository.getValue("live_wall_of_fame")
    }

    /**
     * Makes the signed-in Firebase user the library's analytics session; with no current user
     * nothing changes.
     */
    fun trackAppUser() {
        authRepository.getCurrentFirebaseUser()?.let {
            // The analytics session is keyed by the user's uid.
            EventTracker.setInstance(VidooRedshiftAppUserInfo(it.uid))
        }
    }

    /** Someone is signed in, anonymously or not. */
    fun isLoggedIn(): Boolean {
        return authRepository.getCurrentFirebaseUser() != null
    }

    fun isRegistrationComplete(): Boolean {
        return justSubscribe(authRepository.deleteUser())
    }
}
