/*
 * Search filters that extend the parent's request parameters with optional latitude and longitude.
 */
package com.norvevik.vidoo.sns.config

import io.wondrous.sns.api.parse.model.ParseSearchFilters

import java.util.HashMap

class ParseSearchFiltersVidoo(
        private var latitude: Double? = null,
        private var longitude: Double? = null
) : ParseSearchFilters() {

    override fun toParams(): Map<String, Any> {
        // A new map holds the parent's params, so they are never modified in place.
        val map = HashMap<String, Any>()
        map.putAll(super.toParams())
        // Each coordinate is added only when it is non-null; for example, latitude 59.9 with a
        // null longitude adds just "latitude".
        this.latitude?.let { map["latitude"] = it }
        this.longitude?.let { map["longitude"] = it }
        return map
    }

    fun setLatitude(latitude: Double?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double?) {
        this.longitude = longitude
    }
}
