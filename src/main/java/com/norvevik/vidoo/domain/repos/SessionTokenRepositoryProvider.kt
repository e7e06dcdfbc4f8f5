/*
 * Keeps the signed-in Firebase user's ID token in app preferences under "session_key" and signals
 * the app each time a fresh one is saved. Nothing is stored until startListeningToTokenChanges
 * registers a Firebase ID-token listener. Each callback then does one of two things. With a user,
 * it fetches the token, clears the Parse token holder and saves the new value. With no user, it
 * clears both. A fetch that fails for an invalid user signs out through VidooAuthRepository.
 */
package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.norvevik.vidoo.storage.VidooPreference
import durdinapps.rxfirebase2.RxFirebaseUser
import io.wondrous.sns.api.parse.auth.ParseTokenHolder
import javax.inject.Inject
import timber.log.Timber

class SessionTokenRepositoryProvider @Inject constructor(
        private val firebaseAuth: FirebaseAuth,
        private val vidooPreference: VidooPreference,
        private val authRepository: VidooAuthRepository,
        private val tokenHandler: ParseTokenHolder
) : SessionTokenRepository {

    /**
     * Only ever receives true, posted after each token store in the success path; nothing here
     * posts false.
     */
    private val sessionState = MutableLiveData<Boolean>()

    override fun getToken(): String? {
        return vidooPreference.getString("session_key")
    }

    fun setToken(token: String?) {
        vidooPreference.put("session_key", token)
    }

    override fun clearToken() {
        setToken(null)
    }

    override fun startListeningToTokenChanges() {
        firebaseAuth.addIdTokenListener { fbAuth ->
            val firebaseUser = fbAuth.currentUser
            if (firebaseUser != null) {
                Timber.d("token has changed, updating token.....")
                // The false flag reads the ID token the listener was just notified about, so each
                // listener call stores a current token.
                RxFirebaseUser.getIdToken(firebaseUser, false).map { it.token }
                        .subscribe({ token ->
                            if (token.isNullOrEmpty()) {
                                // A null or empty token is still stored below, and true is still
                                // posted after the sign-out.
                                Timber.d("invalid user, logging out....")
                                authRepository.signOut()
                            }
                            tokenHandler.clear()
                            setToken(token)
                            sessionState.postValue(true)
                            Timber.d("token updated...")
                        }, { error ->
                            if (error is FirebaseAuthInvalidUserException) {
                                Timber.d("invalid user, logging out....")
                                tokenHandler.clear()
                                authRepository.signOut()
                                // Stores an empty string rather than null, unlike the no-user
                                // branch; any other error type leaves the stored token unchanged.
                                setToken("")
                            }
                            error.printStackTrace()
                        })
            } else {
                // With no user, this branch neither signs out nor posts to sessionState.
                tokenHandler.clear()
                setToken(null)
            }

        }
    }

    override fun getSessionState(): LiveData<Boolean> {
        return sessionState
    }

    companion object {

    }
}
