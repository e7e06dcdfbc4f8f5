/*
 * Backs configuration with Firebase Remote Config. fetchConfigs wraps the fetch-and-activate task
 * in a Completable, and getValue reads a boolean from the values last activated.
 */
package com.norvevik.vidoo.domain.repos

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import durdinapps.rxfirebase2.RxCompletableHandler
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import javax.inject.Inject

class ConfigsRepositoryProvider @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig
) : ConfigsRepository {

    override fun getValue(key: String) = remoteConfig.getBoolean(key)

    override fun fetchConfigs(): Completable {
        // The fetch starts only on subscription, since the task is created inside this block.
        return Completable.create(CompletableOnSubscribe { emitter ->
            RxCompletableHandler.assignOnTask(emitter, remoteConfig.fetchAndActivate())
        })
    }
}
