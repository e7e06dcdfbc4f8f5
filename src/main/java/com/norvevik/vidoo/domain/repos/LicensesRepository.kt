/*
 * Contract for loading license entries from an AssetManager as a stream and exposing them as
 * LiveData.
 */
package com.norvevik.vidoo.domain.repos

import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import com.norvevik.vidoo.data.model.LicensesModel
import io.reactivex.Observable

interface LicensesRepository {
  fun loadLicenses(assertManager: AssetManager): Observable<List<LicensesModel>>
  fun getLicenses(): LiveData<List<LicensesModel>>
}
