/*
 * Fetches remote configuration and reads boolean flags from it by key.
 */
package com.norvevik.vidoo.domain.repos

import io.reactivex.Completable

interface ConfigsRepository {
    fun fetchConfigs(): Completable
    fun getValue(key: String): Boolean
}
