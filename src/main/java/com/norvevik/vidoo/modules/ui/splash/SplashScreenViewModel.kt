package com.norvevik.vidoo.modules.ui.splash

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fastaccess.github.extensions.toCoordinate
import com.norvevik.vidoo.base.BaseViewModel
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.LocationRepository
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.sns.config.ParseSearchFiltersVidoo
import io.reactivex.Single
import io.wondrous.sns.api.parse.model.ParseSearchFilters
import io.wondrous.sns.data.SettingsRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashScreenViewModel @Inject constructor(
    private val auth: VidooAuthRepository,
    private val configRepository: ConfigsRepository,
    private val locationRepository: LocationRepository,
    private val parseSettingsApi: SettingsRepository,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    val userRegisteredLiveData = MutableLiveData<Boolean>()
    val configFetchedLiveData = MutableLiveData<Boolean>()
    val parseSettingsLiveData = MutableLiveData<Boolean>()
    val locationUpdatedLiveData = MutableLiveData<Boolean>()

    // The screen's steps once the remote config is fetched (or its fetch failed, leaving the
    // defaults): the first run, with no location stored yet, asks for the location; later runs
    // refresh a verified user's location; anyone else goes on to the main screen.
    val askForLocation = MediatorLiveData<Boolean>().apply {
        addSource(configFetchedLiveData) { if (!hasStoredLocation()) value = true }
    }
    val locationUpdateCheck = MediatorLiveData<Boolean>().apply {
        addSource(configFetchedLiveData) { if (hasStoredLocation() && shouldUpdateLocation()) value = true }
    }
    val navigateToMain = MediatorLiveData<Boolean>().apply {
        addSource(configFetchedLiveData) { if (hasStoredLocation() && !shouldUpdateLocation()) value = true }
    }

    // The location went to the search filters or to the user's document.
    val locationHandled = MediatorLiveData<Boolean>().apply {
        addSource(parseSettingsLiveData) { value = it }
        addSource(locationUpdatedLiveData) { value = it }
    }

    /** Signs in anonymously when nobody is signed in; the remote config is fetched once someone is. */
    fun start() {
        if (auth.getCurrentFirebaseUser() == null) registerUser() else fetchConfigs()
    }

    fun reload() = start()

    /** Only a verified user's location is kept on the server. */
    fun shouldUpdateLocation() = isAuthenticated()

    private fun hasStoredLocation() = locationRepository.getLatitude() != 0.0 || locationRepository.getLongitude() != 0.0

    fun fetchConfigs(): Boolean = justSubscribe(configRepository.fetchConfigs()
            .doOnError { configFetchedLiveData.postValue(false) }
            .doOnComplete { configFetchedLiveData.postValue(true) })

    fun isAuthenticated() = auth.isVerified()

    fun registerUser() {
        justSubscribe(auth.registerAnonymous()
                .flatMapSingle {
                    auth.idToken
                            // retries the token request up to five times, one second apart
                            .retryWhen {
                                // Combined with the retry condition below, this gives up to five
                                // retries, after which the token request errors.
                                it.take(5).delay(1, TimeUnit.SECONDS)
                            }
                }
                .ambWith(auth.observeFirebaseUser().flatMapSingle { auth.idToken })
                .doOnSuccess {
                    // Only success posts; a failed registration leaves this LiveData unset.
                    userRegisteredLiveData.postValue(true)
                    fetchConfigs()
                })
    }

    fun updateParseSettings(filters: ParseSearchFilters?, lat: Double, lng: Double) {
        // The location is saved even when filters are null or not ParseSearchFiltersVidoo.
        locationRepository.saveLocation(lat, lng)
        (filters as? ParseSearchFiltersVidoo)?.apply {
            setLatitude(lat.toCoordinate())
            setLongitude(lng.toCoordinate())
        }
        // The search filters go out through a Parse sign-in that waits for its session, so off the main thread.
        justSubscribe(locationRepository.updateSearchFilters(parseSettingsApi, filters)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .onErrorResumeNext { Single.just(true) }
                .observeOn(schedulerProvider.getMainScheduler())
                .doOnSuccess {
                    parseSettingsLiveData.postValue(true)
                })
    }

    fun updateLocation(lat: Double, lng: Double) {
        // Posts true on completion and false on error, so observers can tell the two apart.
        justSubscribe(locationRepository.updateLocation(lat, lng)
                .doOnComplete { locationUpdatedLiveData.postValue(true) }
                .doOnError {
                    locationUpdatedLiveData.postValue(false)
                })
    }
}
