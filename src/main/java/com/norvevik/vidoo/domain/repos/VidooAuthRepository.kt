package com.norvevik.vidoo.domain.repos

import android.net.Uri
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.norvevik.vidoo.data.model.UserProfileModel
import f.b.D
import f.b.b_2
import f.b.n

/**
 * Wraps the Firebase sign-in, phone verification and profile calls behind reactive types.
 */
interface VidooAuthRepository {

    fun isAuthenticated(): Boolean
    fun isVerified(): Boolean
    fun signOut()
    fun fetchSignInMethods(email: String): n<MutableList<String>>
    /**
     * Nullable return types here let an implementation return null instead of an operation, so
     * callers must check.
     */
    fun resetPassword(email: String): b_2?
    fun signInWithEmail(email: String, password: String): n<AuthResult>?
    fun signInWithToken(token: String): n<AuthResult>?
    fun signInWithPhoneCredential(credential: PhoneAuthCredential?, firstname: String, lastname: String): n<AuthResult>?

    fun requestPhoneVerification(phone: String, timeout: Long, timeUnit: Long, verificationId: String, token: String): b_2?
    fun updatePicture(photo: Uri, process: Boolean = false): b_2

    fun getEmail(): n<String>
    /**
     * Returns null when no user is signed in.
     */
    fun getCurrentFirebaseUser(): FirebaseUser?
    fun reauthenticate(password: String): n<AuthResult>?
    fun observeFirebaseUser(): n<FirebaseUser>

    fun deleteUser(): b_2
    fun updateEmail(email: String): b_2

    /**
     * Single-value calls for the token and uid; the user calls below may emit more than once.
     */
    fun getIdToken(): D<String>
    fun getUid(): D<String>
    fun getUser(): n<UserProfileModel>
}
