/*
 * Sends app events and user properties to Firebase Analytics and Amplitude for the signed-in
 * Firebase user. At construction it observes the session state, and whenever that state turns true
 * for a verified user it loads the profile and pushes user properties to both services. track
 * sends each event to the networks the trackable lists, after tagging both clients with the
 * current uid. Events are dropped while no user is signed in.
 */
package com.norvevik.vidoo.tracking

import android.os.Build
import androidx.lifecycle.Observer
import com.amplitude.api.AmplitudeClient
import com.fastaccess.github.extensions.ifTrue
import com.fastaccess.github.extensions.toJsonObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseUser
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.vidoo.data.model.UserProfileModel
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import com.norvevik.vidoo.domain.repos.SessionTokenRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider
import logging.core.Logger
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

class VidooTracker @Inject constructor(
        private val schedulerProvider: SchedulerProvider,
        private val authRepository: VidooAuthRepository,
        private val firebaseTracker: FirebaseAnalytics,
        private val amplitudeClient: AmplitudeClient,
        private val config: ConfigsRepository,
        sessionTokenRepository: SessionTokenRepository
) : VidooTrackerCallback {

    init {
        // observeForever binds no lifecycle owner, so this observer is never removed by the
        // framework.
        sessionTokenRepository.getSessionState().observeForever(object : Observer<Boolean> {
            public override fun onChanged(value: Boolean?) {
                // value is a nullable Boolean, so null and false both skip the update.
                if (value == true && authRepository.isVerified())
                    updateUserProperties()
            }
        })
    }


    override
    fun track(trackable: Trackable) {
        // With no signed-in user the event is discarded, not queued.
        if (authRepository.getCurrentFirebaseUser() == null)
            return

        val user = authRepository.getCurrentFirebaseUser()
        firebaseTracker.setUserId(user?.uid)
        amplitudeClient.setUserId(user?.uid)
        trackable.networks.forEach { network ->
            when (network) {
                TrackingNetwork.Amplitude -> {
                    // Amplitude logging runs inside ifTrue on the amplitude_enabled config value,
                    // while Firebase events are logged without such a check.
                    config.getValue("amplitude_enabled").ifTrue {
                        // Amplitude takes the params converted to a JSONObject, while Firebase
                        // receives eventParams as they are.
                        amplitudeClient.logEvent(trackable.eventName, toJsonObject(trackable.eventParams))
                    }
                }
                TrackingNetwork.Firebase ->
                    firebaseTracker.logEvent(trackable.eventName, trackable.eventParams)

                // Leanplum entries only write a log line; no event is sent.
                TrackingNetwork.Leanplum ->
                    Logger.log("no leamplum yet")
            }
        }
    }


    /**
     * If no Firebase user is signed in, nothing happens. Otherwise the profile is fetched,
     * delivered on the main scheduler, and then the Firebase and Amplitude properties are set in
     * that order. Errors are only printed.
     */
    fun updateUserProperties() {
        val user = authRepository.getCurrentFirebaseUser()
        if (user != null)
            authRepository.getUser().observeOn(schedulerProvider.getMainScheduler())
                    .subscribe({ model ->
                        setFirebaseUserProperties(user.uid)
                        putUserProperties(model, user)
                    }, Throwable::printStackTrace)
    }

    private fun putUserProperties(model: UserProfileModel, user: FirebaseUser) {
        amplitudeClient.setUserId(user.uid)
        val properties = JSONObject()
        val locale = Locale.getDefault()
        // A null gender is reported as "male", and other values are lower-cased.
        properties.put(TrackingUserProperties.Gender.type, model.gender?.toLowerCase() ?: "male")
        // A missing date of birth passes 0L to calculateAge.
        properties.put(TrackingUserProperties.Age.type, VidooAuthRepositoryProvider.calculateAge(model.dob?.toDate()?.time ?: 0L))

        // The home country comes from the device's default locale, not the profile; for example
        // en_US gives "United States".
        properties.put(TrackingUserProperties.HomeCountry.type, locale.displayCountry)
        // If metadata is null the value is null, and JSONObject.put with a null value leaves the
        // key out.
        properties.put(TrackingUserProperties.RegDate.type, user.metadata?.creationTimestamp)
        properties.put(TrackingUserProperties.SocialLogin.type, user.providerId)
        amplitudeClient.setUserProperties(properties)
    }

    private fun setFirebaseUserProperties(userId: String) {
        firebaseTracker.setUserId(userId)
        // The app_version, app and debug properties are fixed strings.
        firebaseTracker.setUserProperty("app_version", 102.toString())
        firebaseTracker.setUserProperty("device_model", Build.MODEL)
        firebaseTracker.setUserProperty("device_os", Build.VERSION.SDK_INT.toString())
        firebaseTracker.setUserProperty("app", "live")
        // For example, en_US gives "en-US"; a locale with no country gives "en-".
        firebaseTracker.setUserProperty("language", Locale.getDefault().language + "-" + Locale.getDefault().country)
        firebaseTracker.setUserProperty("debug", "0")
    }
}
