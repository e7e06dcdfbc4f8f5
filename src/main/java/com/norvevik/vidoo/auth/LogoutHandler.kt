package com.norvevik.vidoo.auth

import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import javax.inject.Inject

class LogoutHandler @Inject constructor(
    private val authRepository: VidooAuthRepository,
    private val logoutHandler: SdkLogoutHandler
) {

    /**
     * @param signOutRemote if false, the auth repository is signed out as well
     */
    fun logout(signOutRemote: Boolean = true) {
        // With signOutRemote true, only the SDK session is cleared and the auth repository stays
        // signed in.
        if (!signOutRemote) {
            authRepository.signOut()
        }
        // Runs in both cases, after any repository sign-out.
        logoutHandler.logout()
    }
}
