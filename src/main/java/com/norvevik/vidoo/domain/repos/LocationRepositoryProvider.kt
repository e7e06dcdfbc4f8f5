/*
 * Keeps the last uploaded coordinates in VidooPreference and writes new ones to the user's
 * Firestore document as a GeoPoint. updateLocation compares the new point with the cached one and
 * uploads only for a verified user. It then uploads only when the move is large enough or force is
 * set. The cache is written only after Firestore confirms, so a failed write leaves the old point
 * to compare against next time. updateSearchFilters forwards filters only for an authenticated
 * user.
 */
package com.norvevik.vidoo.domain.repos

import android.location.Location
import com.fastaccess.github.extensions.checkNull
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.norvevik.vidoo.storage.VidooPreference
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.parse.model.ParseSearchFilters
import io.wondrous.sns.data.SettingsRepository
import timber.log.Timber
import javax.inject.Inject

private const val KEY_LATITUDE = "vidoo_latitude"
private const val KEY_LONGITUDE = "vidoo_longitude"

class LocationRepositoryProvider @Inject constructor(
    private val authRepository: VidooAuthRepository,
    private val firestore: FirebaseFirestore,
    private val preference: VidooPreference,
    private val schedulerProvider: SchedulerProvider
) : LocationRepository {

  override fun getLatitude(): Double {
    return preference.getDouble(KEY_LATITUDE).checkNull()
  }

  override fun getLongitude(): Double {
    return preference.getDouble(KEY_LONGITUDE).checkNull()
  }

  override fun updateLocation(latitude: Double, longitude: Double, force: Boolean): Completable {

    // Unverified users are never uploaded; the call completes without error.
    if (!authRepository.isVerified()) return Completable.complete()

    // These cached values are filled by saveLocation, which runs only after a successful upload.
    val oldLatitude = getLatitude()
    val oldLongitude = getLongitude()

    val oldLocation = Location("").apply {
      this.latitude = oldLatitude
      this.longitude = oldLongitude
    }

    val newLocation = Location("").apply {
      this.latitude = latitude
      this.longitude = longitude
    }

    // distance in kilometers
    val distance = newLocation.distanceTo(oldLocation) / 1000
    // Example: a move to a point 45 km from the cached one passes the check below, while a 12 km
    // move is skipped unless force is true.
    Timber.d("distance between  old location and new location is: $distance")

    // Skips the update for moves under 30 km unless forced; a cached 0.0 on either axis counts
    // as no location, so the first upload always goes through.
    if (!force && distance < 30 && oldLatitude != 0.0 && oldLongitude != 0.0) {
      Timber.d("no location update. distance = $distance")
      return Completable.complete()
    }

    // With no signed-in user nothing is written and the call simply completes.
    return authRepository.getCurrentFirebaseUser()?.uid?.let {
      Timber.d("updating location with: lat = ${latitude.checkNull()} -- long = ${longitude.checkNull()}")
      // Completion is observed on the main scheduler, so saveLocation runs there and only once
      // Firestore has accepted the update.
      return RxFirestore.updateDocument(
          firestore.collection(USER_CLLN)
              .document(it),
          mapOf("location" to GeoPoint(latitude.checkNull(), longitude.checkNull()))
      )
          .observeOn(schedulerProvider.getMainScheduler())
          .doOnComplete { saveLocation(latitude, longitude) }
    } ?: Completable.complete()

  }

  override fun saveLocation(latitude: Double?, longitude: Double?) {
    preference.put(KEY_LATITUDE, latitude)
    preference.put(KEY_LONGITUDE, longitude)
  }

  /**
   * Returns false without calling the settings repository when filters are null or the user is not
   * authenticated.
   */
  override fun updateSearchFilters(parseSettingsApi: SettingsRepository, filters: ParseSearchFilters?): Single<Boolean> {
    return if (filters != null && authRepository.isAuthenticated()) {
      parseSettingsApi.updateSearchFilters(filters)
    } else {
      Single.just(false)
    }
  }

  companion object {
    private const val USER_CLLN = "users"
  }
}
