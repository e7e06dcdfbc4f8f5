/*
 * Publishes the device location as LiveData, but only while it has active observers. When it
 * becomes active and location permission is granted, it posts the last known location and then
 * subscribes to periodic fused-provider updates. When it becomes inactive, it unsubscribes. Every
 * location from either path goes through dispatchLocation, which posts null for missing or mocked
 * fixes.
 */
package com.norvevik.vidoo.domain.livedata

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.norvevik.vidoo.dagger.annoation.ForApplication
import com.meetme.util.android.PermissionUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LocationLiveData @Inject constructor(
    @ForApplication private val appContext: Context
) : LiveData<Location>() {

    private val locationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(appContext) }

    /**
     * One lazily built callback instance is used for both requesting and removing updates, because
     * removal matches the same callback object.
     */
    private val locationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult.lastLocation?.also { dispatchLocation(it) }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()

        // Without permission nothing is requested, and observers keep whatever value was posted
        // before.
        if (PermissionUtils.hasLocationPermissions(appContext)) {
            locationProviderClient.lastLocation.addOnSuccessListener(::dispatchLocation)

            // Requests updates at a 30-minute interval (the interval is in milliseconds) with
            // balanced power accuracy.
            LocationRequest()
                .setInterval(TimeUnit.MINUTES.toMillis(30))
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .also {
                    locationProviderClient.requestLocationUpdates(it, locationCallback, null)
                }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Any exception from removal is caught, so deactivation does not throw.
        runCatching {
            locationProviderClient.removeLocationUpdates(locationCallback)
        }
    }

    // Missing and mocked locations are published as null
    private fun dispatchLocation(location: Location?) {
        if (location == null || location.isFromMockProvider) {
            postValue(null)
        } else {
            postValue(location)
        }
    }
}
