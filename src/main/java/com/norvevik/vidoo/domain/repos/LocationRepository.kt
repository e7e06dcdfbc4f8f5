/*
 * Contract for caching and reading coordinates, uploading a location (force defaults to false) and
 * updating search filters through a given SettingsRepository.
 */
package com.norvevik.vidoo.domain.repos

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.parse.model.ParseSearchFilters
import io.wondrous.sns.data.SettingsRepository

interface LocationRepository {
  fun saveLocation(latitude: Double?, longitude: Double?)
  fun getLatitude(): Double
  fun getLongitude(): Double
  fun updateLocation(latitude: Double, longitude: Double, force: Boolean = false): Completable
  fun updateSearchFilters(settingsRepository: SettingsRepository, filters: ParseSearchFilters?): Single<Boolean>
}
