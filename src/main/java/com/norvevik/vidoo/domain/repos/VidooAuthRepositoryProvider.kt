/*
 * Implements the app's authentication repository on Firebase Auth, Cloud Functions, Firestore and
 * the Facebook Graph API, and wraps each call as an RxJava Maybe, Single or Completable. Most
 * methods first read the current Firebase user. With no user, they return an error, an empty
 * completion or null, depending on the method. The sign-in methods link a new credential to the
 * current, possibly anonymous, user. For Google and Facebook tokens they fall back to a plain
 * sign-in on a collision, and they turn failures into AuthExceptions through mapException. Profile
 * data lives in the Firestore "users" collection keyed by uid.
 */
package com.norvevik.vidoo.domain.repos

import android.net.Uri
import androidx.core.os.bundleOf
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.fastaccess.github.extensions.sqlTimeStamp
import com.google.firebase.Timestamp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.norvevik.vidoo.data.model.UserModel
import com.norvevik.vidoo.data.model.UserProfileModel
import com.norvevik.vidoo.exceptions.AuthExceptions
import com.norvevik.vidoo.sns.config.BackendHost
import com.norvevik.vidoo.storage.VidooPreference
import durdinapps.rxfirebase2.RxFirebaseAuth
import durdinapps.rxfirebase2.RxFirestore
import durdinapps.rxfirebase2.RxFirebaseUser
import durdinapps.rxfirebase2.RxFirebaseFunctions
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import javax.inject.Inject

/**
 * The class keeps no state beyond its injected dependencies, so every call reads the current user
 * fresh from firebaseAuth.
 */
class VidooAuthRepositoryProvider @Inject constructor(
        private val firebaseAuth: FirebaseAuth,
        private val firebaseFunctions: FirebaseFunctions,
        private val firebaseFireStore: FirebaseFirestore,
        private val vidooSharedPreference: VidooPreference
) : VidooAuthRepository {

    override fun registerAnonymous(): Maybe<FirebaseUser> {
        // Emits the user taken from the AuthResult of the anonymous sign-in.
        return RxFirebaseAuth.signInAnonymously(firebaseAuth).map { it.user }
    }

    override fun isAuthenticated(): Boolean {
        val user = getCurrentFirebaseUser()
        // Returns true when the current user is anonymous and also when there is no user at all;
        // it is false only for a signed-in user who is not anonymous.
        return user?.isAnonymous ?: true
    }

    override fun getCurrentFirebaseUser(): FirebaseUser? {
        return firebaseAuth.currentUser
    }

    override fun deleteUser(): Completable {
        val user = getCurrentFirebaseUser()
        if (user != null) {
            // isVerified holds only for a user who is not anonymous, so anonymous users complete
            // without touching Firestore; the other branch writes the current time as last_seen
            // into the user's document.
            val observable = if (isVerified()) {
                RxFirestore.updateDocument(firebaseFireStore.collection("users").document(user.uid),
                        mapOf("last_seen" to System.currentTimeMillis().sqlTimeStamp))
            } else {
                Completable.complete()
            }
            return observable
        } else return Completable.error(Throwable("No user yet!"))
    }

    override val idToken: Single<String?> get() {
        // Calls the generateToken callable function and reads the "token" entry of its result; the
        // value is null when the result is not a HashMap or has no such key.
        return RxFirebaseFunctions.getHttpsCallable(firebaseFunctions, "generateToken").map {
            val map = (it.data as? HashMap<*, *>)
            map?.get("token")?.toString()
        }
    }

    override fun isUserCreateParseUser(): Single<String> {
        // The callable's result is discarded; the Single emits an empty string once the function
        // call succeeds.
        return RxFirebaseFunctions.getHttpsCallable(firebaseFunctions, "userCreateParseUser").map { "" }
    }

    override fun getUser(): Maybe<UserProfileModel> {
        val user = getCurrentFirebaseUser()
        return if (user != null && user.uid != null) {
            RxFirestore.getDocument(firebaseFireStore.collection("users").document(user.uid!!))
                    .map {
                        // Each field is read with a safe cast, so a missing or wrongly typed field
                        // becomes null in the model.
                        val doc = it.data as Map<String, Any>
                        UserProfileModel(
                                doc["username"] as? String,
                                doc["dob"] as? Timestamp,
                                doc["reg_date"] as? Timestamp,
                                doc["marketing_mail_consent_date"] as? Timestamp,
                                doc["last_seen"] as? Timestamp,
                                doc["gender"] as? String
                        )

                    }
        } else {
            Maybe.error(Throwable("no user!"))
        }
    }

    override fun isVerified(): Boolean {
        val user = getCurrentFirebaseUser()
        // True only when a user exists and is not anonymous, because isAuthenticated returns true
        // for anonymous users.
        return (user != null && !isAuthenticated())
    }

    override fun getFacebookEmail(): Maybe<String> {
        // Wraps the callback-based Graph "me" request. A Graph error is emitted as an
        // AuthExceptions of type INVALID_EMAIL; otherwise the email field is emitted, which
        // optString turns into an empty string when it is absent.
        return Maybe.create<String> { subscriber ->
            val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { jsonObject, response ->
                val error = response.error
                if (error != null) {
                    subscriber.onError(AuthExceptions(AuthExceptions.ExceptionType.INVALID_EMAIL, error.errorMessage))
                } else {
                    val email = jsonObject.optString("email")
                    subscriber.onSuccess(email)
                }
                subscriber.onComplete()
            }
            // Asks Graph for the email field only.
            val parameters = bundleOf("fields" to "email")
            request.parameters = parameters
            // The setting "vidoo.backend" sends the Graph request to that server in place of Facebook's host.
            val graph = BackendHost.http("/graph", "")
            // With no backend set, the request runs on the SDK's own connection. Otherwise the
            // path and query of the URL the SDK builds for this request are appended to the
            // configured prefix, and the batch runs on that connection.
            if (graph.isEmpty()) request.executeAsync()
            else GraphRequest.toHttpConnection(request).url.let { url ->
                GraphRequest.executeConnectionAsync(URL("$graph${url.path}?${url.query}").openConnection() as HttpURLConnection, GraphRequestBatch(request))
            }
        }
    }

    override fun fetchSignInMethods(email: String): Maybe<MutableList<String>> {
        return RxFirebaseAuth.fetchSignInMethodsForEmail(firebaseAuth, email)
                .map {
                    // A null list of methods becomes an empty list, so callers never receive null.
                    it.signInMethods ?: arrayListOf<String>()
                }
    }

    override fun resetPassword(email: String): Completable {
        val user = getCurrentFirebaseUser()
        // With a user present, this changes that user's email to the given address; without one it
        // completes and does nothing.
        user?.apply {
            return RxFirebaseUser.updateEmail(this, email)
        }
        return Completable.complete()
    }

    /**
     * Returns null instead of an error stream when there is no user, so callers must check for
     * null before subscribing.
     */
    override fun signInWithToken(token: String): Maybe<AuthResult>? {
        val user = getCurrentFirebaseUser()
        return if (user != null) {
            // Uses the token as a Google ID token, with no access token.
            val credential = GoogleAuthProvider.getCredential(token, null)
            // Linking first keeps the current user's uid, including an anonymous one; if the
            // credential already has its own account, the fallback signs in as that account.
            RxFirebaseUser.linkWithCredential(user, credential).onErrorResumeNext { t: Throwable ->
                t.printStackTrace()
                // the credential already belongs to another account, so sign in with it instead
                if (t is FirebaseAuthUserCollisionException) {
                    RxFirebaseAuth.signInWithCredential(firebaseAuth, credential).onErrorResumeNext { t: Throwable ->
                        Maybe.error<AuthResult>(t.mapException())
                    }
                } else {
                    Maybe.error<AuthResult>(t.mapException())
                }
            }
        } else null
    }

    override fun signInWithEmail(email: String, password: String): Maybe<AuthResult>? {
        val user = getCurrentFirebaseUser()
        // Links an email/password credential to the current user. Unlike the Google and Facebook
        // paths there is no sign-in fallback on collision, so every error goes through
        // mapException. Returns null when there is no user.
        return user?.let { RxFirebaseUser.linkWithCredential(it, EmailAuthProvider.getCredential(email, password)) }?.onErrorResumeNext { t: Throwable ->
            Maybe.error<AuthResult>(t.mapException())
        }
    }

    override fun requestPhoneVerification(username: String, dob: Long, consentDate: Long, locale: String, gender: String): Completable? {
        val user = getCurrentFirebaseUser()
        if (user != null && user.uid != null) {
            // One timestamp serves both last_seen and reg_date, so the two are equal when the
            // document is created.
            val timestamp = System.currentTimeMillis()
            val firebaseAuthDao = firebaseFireStore.collection("users")
            // A dob or consentDate of 0 counts as unset and is stored as null.
            val data = UserModel(
                    username,
                    locale,
                    dob = if (dob == 0L) null else dob.sqlTimeStamp,
                    last_seen = timestamp.sqlTimeStamp,
                    marketing_mail_consent_date = if (consentDate == 0L) null else consentDate.sqlTimeStamp,
                    reg_date = timestamp.sqlTimeStamp,
                    gender = gender
            )

            // setDocument writes the whole model as the user's document.
            return RxFirestore.setDocument(firebaseAuthDao.document(getCurrentFirebaseUser()?.uid ?: ""), data)
        } else {
            // Null when there is no user, as in the sign-in methods.
            return null
        }
    }

    override fun updateEmail(token: String): Completable {
        val user = getCurrentFirebaseUser()
        if (user != null) {
            // Stores the token under push_token for users who are not anonymous; every other case
            // completes without a write.
            return if (isVerified())
                RxFirestore.updateDocument(firebaseFireStore.collection("users").document(user.uid),
                        mapOf("push_token" to token))
            else Completable.complete()
        } else return Completable.complete()

    }


    override fun signInWithPhoneCredential(credential: PhoneAuthCredential?, otp: String, verificationId: String): Maybe<AuthResult>? {
        val user = getCurrentFirebaseUser()
        return if (user != null) {
            // A ready credential is used when one is passed; otherwise one is built from the
            // verification id and the entered code.
            RxFirebaseUser.linkWithCredential(user, credential
                    ?: PhoneAuthProvider.getCredential(verificationId, otp))
                    .onErrorResumeNext { t: Throwable ->
                        Maybe.error<AuthResult>(t.mapException())
                    }
        } else null
    }
    /**
     * Maps a token result to its token string.
     */
    private object OauthTokenMapper : Function<GetTokenResult, String?> {
        override fun apply(it: GetTokenResult): String? {
            return it.token
        }
    }
    override fun updatePicture(url: Uri, allowAnonymous: Boolean): Completable {
        val user = getCurrentFirebaseUser()
        if (user != null) {
            // allowAnonymous lets anonymous users set a photo; otherwise only verified users may,
            // and the rest get an error.
            val completable = if (allowAnonymous || isVerified()) {
                RxFirebaseUser.updateProfile(user, UserProfileChangeRequest.Builder().setPhotoUri(url).build())
            } else Completable.error(Throwable("user is anonymous"))
            return completable
        } else return Completable.error(Throwable("No user yet!"))
    }

    override fun reauthenticate(token: String): Maybe<AuthResult>? {
        val user = getCurrentFirebaseUser()
        return user?.let {
            // Same link-then-sign-in fallback as signInWithToken, but with a Facebook access-token
            // credential.
            val credential = FacebookAuthProvider.getCredential(token)
            RxFirebaseUser.linkWithCredential(user, credential)
                    .onErrorResumeNext { t: Throwable ->
                        t.printStackTrace()
                        if (t is FirebaseAuthUserCollisionException) {
                            RxFirebaseAuth.signInWithCredential(firebaseAuth, credential).onErrorResumeNext { t: Throwable ->
                                t.printStackTrace()
                                Maybe.error<AuthResult>(t.mapException())
                            }
                        } else {
                            Maybe.error<AuthResult>(t.mapException())
                        }
                    }

        }
    }

    /**
     * fromCallable completes empty when the user or the email is null, because a null return means
     * no value.
     */
    override fun getEmail(): Maybe<String> = Maybe.fromCallable { getCurrentFirebaseUser()?.email }

    /**
     * Completes empty when no user is signed in; it reads the user once and does not follow later
     * changes.
     */
    override fun observeFirebaseUser(): Maybe<FirebaseUser> = Maybe.fromCallable { getCurrentFirebaseUser() }

    /**
     * Fails with an error when no user is signed in.
     */
    override fun getUid(): Single<String> = Single.fromCallable { getCurrentFirebaseUser()?.uid ?: throw Throwable("No user yet!") }

    override fun signOut() {
        firebaseAuth.signOut()
        // Clears the stored preferences as well, so that they do not outlive the Firebase session.
        vidooSharedPreference.clear()
    }

    /**
     * Every error becomes an AuthExceptions. Only a FirebaseAuthException with an error code gets
     * a specific type and keeps its localized message; all others become OTHERS with no message.
     */
    private fun Throwable.mapException(): AuthExceptions {
        var eXType = AuthExceptions.ExceptionType.OTHERS
        Timber.d(this)
        when (this) {
            is FirebaseAuthException -> {
                val errorCode = this.errorCode
                if (errorCode != null) {
                    Timber.d(errorCode)
                    // For example, ERROR_EMAIL_ALREADY_IN_USE becomes EXISTING, while
                    // ERROR_USER_DISABLED and unknown codes fall to OTHERS.
                    eXType = when (errorCode) {
                        "ERROR_USER_NOT_FOUND" -> AuthExceptions.ExceptionType.REGISTER
                        "ERROR_USER_DISABLED" -> AuthExceptions.ExceptionType.OTHERS
                        "ERROR_EMAIL_ALREADY_IN_USE" -> AuthExceptions.ExceptionType.EXISTING
                        "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL" -> AuthExceptions.ExceptionType.EXISTING_DIF_PROVIDER
                        else -> AuthExceptions.ExceptionType.OTHERS
                    }
                    Timber.d("exceptionType: $eXType      errorCode: $errorCode")
                    return AuthExceptions(eXType, this.localizedMessage)
                }
                return AuthExceptions(eXType)

            }
            else -> {
                return AuthExceptions(eXType)
            }
        }
    }

    companion object {
        /**
         * Counts whole years between the birth time in milliseconds and now, using the device's
         * calendar and time zone; the count drops by one while this year's birthday is still
         * ahead.
         */
        fun calculateAge(birth: Long): Int {
            val birthDate = Calendar.getInstance()
            birthDate.timeInMillis = birth
            val today = Calendar.getInstance()
            val age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
            // Example: a birth on 15 March 2000 and a date of 10 March 2024 give 24 - 1 = 23,
            // since the months match and 10 is before 15; on 15 March the result is 24.
            return if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) || today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)) {
                age - 1
            } else {
                age
            }
        }
    }
}
