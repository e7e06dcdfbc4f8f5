/*
 * Creates ViewModels from a Dagger map of providers keyed by class, for use with
 * ViewModelProvider.
 */
package com.norvevik.vidoo.platform.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class VidooViewModelFactory @Inject constructor(
        private val creators: Map<Class<out ViewModel>,
        @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact class is tried first.
        var creator = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                // Fallback: the first bound key that is a subclass of the requested type; with
                // several matches, map iteration order decides which one is used.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")
        try {
            // The cast is unchecked, and any exception from the provider is rethrown wrapped in
            // RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
