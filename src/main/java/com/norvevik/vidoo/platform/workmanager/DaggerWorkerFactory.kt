/*
 * A WorkManager factory that builds RxWorker instances through a Dagger subcomponent. For each
 * request it creates a fresh subcomponent carrying that call's WorkerParameters, takes the
 * subcomponent's map of worker providers, and resolves the class name against it. An exact key
 * match is tried first, then the first key that is a subclass of the named class.
 */
package com.norvevik.vidoo.platform.workmanager

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import com.norvevik.vidoo.di.components.WorkerSubComponent

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class DaggerWorkerFactory @Inject constructor(private val workerSubComponent: WorkerSubComponent.Builder): WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // A new subcomponent is built on every call so that each worker receives its own
        // parameters.
        return resolveWorker(workerClassName, workerSubComponent.workerParameters(workerParameters).build().workers())
    }

    private fun resolveWorker(className: String, map: Map<Class<out RxWorker>, Provider<RxWorker>>): ListenableWorker {
        try {
            // Throws ClassNotFoundException for an unknown name and ClassCastException for a class
            // that is not an RxWorker.
            val workerClass = Class.forName(className).asSubclass(RxWorker::class.java)
            var creator = map[workerClass]
            if (creator == null) {
                for ((key, value) in map) {
                    if (workerClass.isAssignableFrom(key)) {
                        creator = value
                        break
                    }
                }
            }
            if (creator == null) throw IllegalArgumentException("Missing binding for $className")

            return creator.get()

        } catch (e: Exception) {
            // Every failure, including a missing binding, is rethrown as a RuntimeException, so
            // this factory never returns null.
            throw RuntimeException(e)
        }
    }
}
