/*
 * Runs the registration screens. Each public method builds an RxJava chain from the auth or
 * location repository, hands it to `justSubscribe`, and reports results through the LiveData
 * fields the UI observes. The email, phone, Google and Facebook paths first sign in and then call
 * `requestPhoneVerification` with the profile data. When they complete they post true to
 * `registrationCompleted`, and all but the phone path also send a RegistrationCompleted tracking
 * event. When a repository call returns null instead of a stream, `showError` posts an error and
 * false.
 */
package com.norvevik.vidoo.auth.registration

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.PhoneAuthCredential
import com.norvevik.android.tracking.events.RegistrationCompleted
import com.norvevik.android.tracking.events.RegistrationCompleted.RegistrationCompletedUserGender
import com.norvevik.android.tracking.events.RegistrationCompleted.RegistrationCompletedUserGenderLooking
import com.norvevik.vidoo.auth.AuthStringResources
import com.norvevik.vidoo.base.BaseViewModel
import com.norvevik.vidoo.domain.repos.LocationRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider
import com.norvevik.vidoo.exceptions.AuthExceptions
import com.norvevik.vidoo.tracking.VidooTrackerCallback
import io.reactivex.Completable
import java.util.Locale
import javax.inject.Inject

class RegistrationViewModel @Inject constructor(
    private val authRepository: VidooAuthRepository,
    private val tracker: VidooTrackerCallback,
    private val locationRepository: LocationRepository
) : BaseViewModel() {

    /**
     * Maps a step number to its completion status. It is created lazily and filled only through
     * `setStepCompleted`.
     */
    val stepsLiveData = MutableLiveData<HashMap<Int, Boolean?>>()

    /**
     * Set to true when a flow completes. The only place that posts false is `showError`.
     */
    val registrationCompleted = MutableLiveData<Boolean>()

    val emailStatus = MutableLiveData<Boolean>()

    val usernameLiveData = MutableLiveData<String>()

    val locationUpdated = MutableLiveData<Boolean>()

    val userLoggedWithGoogle = MutableLiveData<Boolean>()

    val userLoggedWithFacebook = MutableLiveData<Boolean>()


    /**
     * Uses `postValue`, so it can run from any thread. It clears progress and posts false to
     * `registrationCompleted` at the same time.
     */
    private fun showError() {
        error.postValue(Throwable("something went wrong!"))
        progress.postValue(false)
        registrationCompleted.postValue(false)
    }

    fun checkGoogleLogin(email : String){
        // Posts true only when the returned sign-in methods contain "google.com". On failure it
        // posts false, and the error itself still reaches `justSubscribe`.
        val disposable =
            (authRepository.fetchSignInMethods(email)
                .map { it.contains("google.com") }
                .doOnSuccess {
                    userLoggedWithGoogle.postValue(it)
                }
                .doOnError {
                    userLoggedWithGoogle.postValue(false)
                })

        justSubscribe(disposable)
    }
    fun checkFacebookLogin(){
        val disposable =
            (authRepository.getFacebookEmail()
                .flatMap { email ->
                    authRepository.fetchSignInMethods(email)
                }
                .map { it.contains("facebook.com") }
                .doOnSuccess {
                    userLoggedWithFacebook.postValue(it)
                }
                .doOnError {
                    userLoggedWithFacebook.postValue(false)
                })

        justSubscribe(disposable)
    }

    private fun trackRegistrationCompleted(gender: String, age: Long) {
        // `runCatching` keeps tracking failures from stopping completion. For example, `valueOf`
        // throws when the uppercased gender, such as "female" becoming "FEMALE", matches no enum
        // constant. The event always sends `ALL` as the looking-for value.
        runCatching {
            val userGender = RegistrationCompletedUserGender.valueOf(gender.uppercase(Locale.getDefault()))
            val userAge = VidooAuthRepositoryProvider.calculateAge(age)
            val event =
                RegistrationCompleted(userGender, userAge, RegistrationCompletedUserGenderLooking.ALL)
            tracker.track(event)
        }
    }

    fun registerWithEmail(
        email: String,
        password: String,
        username: String,
        age: Long,
        gender: String,
        isRecovery: Boolean,
        locale: String
    ) {
        // Safe calls are needed because `signInWithEmail` can return null. The whole chain is then
        // null and `showError` runs instead of a subscription.
        val completable = authRepository.signInWithEmail(email, password)
            ?.flatMapCompletable {
                authRepository.requestPhoneVerification(
                    username,
                    age,
                    if (isRecovery) System.currentTimeMillis() else 0L,
                    locale,
                    gender
                )

            }
            ?.doOnComplete {
                // Tracking runs before the post. Because tracking swallows its own exceptions, the
                // post is always reached.
                trackRegistrationCompleted(gender, age)
                registrationCompleted.postValue(true)
            }
        if (completable != null) {
            justSubscribe(completable)
        } else {
            showError()
        }
    }

    fun setStepCompleted(step: Int, status: Boolean) {
        // When a map already exists it is changed in place and the same instance is posted again.
        // The first call creates it, so `setStepCompleted(2, true)` gives {2=true}.
        val statusHashMap = stepsLiveData.value ?: HashMap()
        statusHashMap[step] = status
        stepsLiveData.postValue(statusHashMap)
    }

    fun registerWithPhone(
        phoneAuthCredential: PhoneAuthCredential?,
        username: String,
        age: Long,
        otp: String,
        verificationId: String,
        locale: String,
        gender: String
    ) {
        // Passes the credential, OTP and verification id together to the repository. This path
        // sends no tracking event.
        val completable = authRepository.signInWithPhoneCredential(phoneAuthCredential, otp, verificationId)
            ?.flatMapCompletable {
                authRepository.requestPhoneVerification(
                    username,
                    age,
                    0L,
                    locale,
                    gender
                )
            }
            ?.doOnComplete {
                registrationCompleted.postValue(true)
            }
        if (completable != null) {
            justSubscribe(completable)
        } else {
            showError()
        }
    }

    fun signInWithToken(token: String) {
        // Only reauthenticates. On success it reports completion without any profile or
        // verification step.
        val single = authRepository.reauthenticate(token)
            ?.doOnSuccess {
                registrationCompleted.postValue(true)
            }
        if (single != null) {
            justSubscribe(single)
        } else {
            showError()
        }
    }

    fun registerWithGoogle(
        token: String,
        firstName: String,
        email: String?,
        gender: String,
        age: Long,
        locale: String,
        uri: Uri?
    ) {
        // The steps run in order: sign-in, a password reset only for a non-empty email, phone
        // verification, then a picture update when a uri is given. A failure in any step skips the
        // later ones. The repository methods passed to `andThen` are called while the chain is
        // built, and only the subscription is deferred.
        val call = authRepository.signInWithToken(token)
        if (call != null) {
            justSubscribe(
                call
                    .flatMapCompletable {
                        if (email.isNullOrEmpty()) Completable.complete()
                        else {
                            authRepository.resetPassword(email)
                        }
                    }
                    .andThen(
                        authRepository.requestPhoneVerification(
                            firstName, age, 0L, locale, gender
                        )
                    )
                    .andThen(uri?.let { authRepository.updatePicture(it, true) } ?: Completable.complete())
                    .doOnComplete {
                        // Here the post comes before tracking, the opposite order to the email
                        // path.
                        registrationCompleted.postValue(true)
                        trackRegistrationCompleted(gender, age)

                    }

            )
        } else {
            showError()
        }
    }

    fun registerWithFacebook(
        token: String,
        firstName: String, locale: String,
        email: String?,
        age: Long?,
        gender: String,
        pictureUri: Uri?
    ) {
        // Reauthenticates and then tries an optional picture update before the branches below add
        // the profile steps.
        val completable = authRepository
            .reauthenticate(token)
            ?.flatMapCompletable {
                // Any exception while building the picture call, and any null `pictureUri`,
                // becomes `Completable.complete()`, so a picture problem never blocks
                // registration. A uri with query "a=1" becomes "a=1&sz=512".
                kotlin.runCatching {
                    pictureUri
                        ?.run {
                            // ask for a 512 px version of the picture
                            val uri = Uri.parse(this.toString())
                                .buildUpon()
                                .appendQueryParameter("sz", "512")
                                .build()
                            authRepository.updatePicture(uri)
                        }
                }
                    .getOrNull()
                    ?: Completable.complete()

            }
        when {
            // The branches are checked in order: a null chain, then email with age, then age
            // alone. With no age the sign-in chain is built but never subscribed, and `showError`
            // runs.
            completable == null -> {
                showError()
            }

            // This condition smart-casts `email` and `age` to non-null inside the lambdas below.
            !email.isNullOrEmpty() && age != null -> {
                justSubscribe(completable
                    .andThen(authRepository.resetPassword(email))
                    .andThen(
                        authRepository.requestPhoneVerification(
                            firstName, age, 0L, locale, gender
                        )
                    )

                    .doOnComplete {
                        trackRegistrationCompleted(gender, age)
                        registrationCompleted.postValue(true)
                    }
                )

            }

            age != null -> {
                justSubscribe(completable
                    .andThen(
                        authRepository.requestPhoneVerification(
                            firstName, age, 0L, locale, gender
                        )
                    )
                    .doOnComplete {
                        trackRegistrationCompleted(gender, age)
                        registrationCompleted.postValue(true)
                    }
                )

            }

            else -> {
                showError()

            }
        }


    }

    fun getErrorMessageRes(error: Throwable): Int? =
        when (error) {
            is AuthExceptions -> {
                // Both existing-account types map to the same string. Other types, and errors that
                // are not `AuthExceptions`, return null, so the caller needs its own fallback
                // message.
                when (error.type) {
                    AuthExceptions.ExceptionType.EXISTING -> AuthStringResources.error_existing_account
                    AuthExceptions.ExceptionType.EXISTING_DIF_PROVIDER -> AuthStringResources.error_existing_account
                    else -> null
                }
            }
            else -> {
                null
            }
        }

    fun updateLocation(latitude: Double, longitude: Double) {
        // The outcome goes to locationUpdated as true or false, and the error is not forwarded to
        // error.
        val disposable =
            locationRepository.updateLocation(latitude, longitude, force = true)
                .doOnComplete {
                    locationUpdated.postValue(true)
                }
                .doOnError {
                    locationUpdated.postValue(false)
                }
        justSubscribe(disposable)
    }

    fun updatePicture(token: String, pictureUri: Uri?) {
        // Signs in with the token, then updates the picture using the same 512 size query as the
        // Facebook path. It reports completion without phone verification or tracking.
        val completable = authRepository
            .signInWithToken(token)
            ?.flatMapCompletable {
                kotlin.runCatching {
                    pictureUri
                        ?.run {
                            // ask for a 512 px version of the picture
                            val uri = Uri.parse(this.toString())
                                .buildUpon()
                                .appendQueryParameter("sz", "512")
                                .build()
                            authRepository.updatePicture(uri)
                        }
                }
                    .getOrNull()
                    ?: Completable.complete()

            }
        if (completable != null) {
            justSubscribe(
                completable
                    .doOnComplete {
                        registrationCompleted.postValue(true)
                    }
            )
        } else {
            showError()
        }
    }

}
