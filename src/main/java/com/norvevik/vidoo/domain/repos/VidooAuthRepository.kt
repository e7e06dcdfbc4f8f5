/*
 * Declares the app's authentication operations over Firebase: session checks, sign-in by email,
 * token or phone credential, phone verification, profile and account changes, and user lookups.
 * Several sign-in, reset and verification calls return nullable Rx types, so callers must handle
 * null before subscribing.
 */
package com.norvevik.vidoo.domain.repos

import android.net.Uri
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.norvevik.vidoo.data.model.UserProfileModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface VidooAuthRepository {

    fun isAuthenticated(): Boolean
    fun isVerified(): Boolean
    fun signOut()
    fun fetchSignInMethods(email: String): Maybe<MutableList<String>>
    fun resetPassword(email: String): Completable?
    fun signInWithEmail(email: String, password: String): Maybe<AuthResult>?
    fun signInWithToken(token: String): Maybe<AuthResult>?
    fun signInWithPhoneCredential(credential: PhoneAuthCredential?, firstname: String, lastname: String): Maybe<AuthResult>?

    fun requestPhoneVerification(phone: String, timeout: Long, timeUnit: Long, verificationId: String, token: String): Completable?
    fun updatePicture(photo: Uri, process: Boolean = false): Completable

    fun getEmail(): Maybe<String>
    fun getCurrentFirebaseUser(): FirebaseUser?
    fun reauthenticate(password: String): Maybe<AuthResult>?
    fun observeFirebaseUser(): Maybe<FirebaseUser>

    fun deleteUser(): Completable
    fun updateEmail(email: String): Completable

    val idToken: Single<String?>
    fun getUid(): Single<String>
    fun getUser(): Maybe<UserProfileModel>

    fun registerAnonymous(): Maybe<FirebaseUser>
    fun isUserCreateParseUser(): Single<String>
    fun getFacebookEmail(): Maybe<String>
}
