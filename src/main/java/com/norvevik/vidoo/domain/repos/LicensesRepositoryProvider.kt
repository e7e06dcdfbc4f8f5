/*
 * Reads open_source_licenses.json from the app's assets, parses it with Gson and removes duplicate
 * projects. The result goes both to the subscriber and to a LiveData that getLicenses returns.
 * Observers of getLicenses therefore see nothing until a loadLicenses subscription has succeeded.
 */
package com.norvevik.vidoo.domain.repos

import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvevik.vidoo.data.model.LicensesModel
import io.reactivex.Observable
import org.reactivestreams.Publisher
import javax.inject.Inject

class LicensesRepositoryProvider @Inject constructor(
    private val gson: Gson
) : LicensesRepository {

  private val licensesLiveData = MutableLiveData<List<LicensesModel>>()

  /**
   * Work runs only when subscribed; any read or parse error is caught by runCatching and passed to
   * the subscriber.
   */
  override fun loadLicenses(assets: AssetManager): Observable<List<LicensesModel>> {
    return Observable.fromPublisher(Publisher<List<LicensesModel>> { subscriber ->
      runCatching {
        assets.open("open_source_licenses.json")
            .bufferedReader()
            .use {
              // When two entries share a project, only the first is kept.
              gson.fromJson<List<LicensesModel>?>(it.readText(), object : TypeToken<List<LicensesModel>>() {}.type)
                  ?.distinctBy { it.project }
            }
      }.onFailure { e ->
        subscriber.onError(e)
        subscriber.onComplete()
      }.onSuccess { licences ->
        subscriber.onNext(licences)
        // postValue lets this run off the main thread.
        licensesLiveData.postValue(licences)
        subscriber.onComplete()
      }
    })
  }

  override fun getLicenses(): LiveData<List<LicensesModel>> = licensesLiveData
}
