/*
 * Takes the repository's licence LiveData once, at construction, and starts a load from a given
 * AssetManager, subscribed on the IO scheduler through BaseViewModel's justSubscribe. loadLicenses
 * returns nothing, so the screen sees data only through licenses.
 */
package com.norvevik.vidoo.modules.ui.licenses

import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import com.norvevik.vidoo.base.BaseViewModel
import com.norvevik.vidoo.data.model.LicensesModel
import com.norvevik.vidoo.domain.repos.LicensesRepository
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import javax.inject.Inject

/**
 * The open-source licences that the app ships, read from its assets.
 */
class LicensesViewModel @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val licensesRepository: LicensesRepository
) : BaseViewModel() {

    val licenses: LiveData<List<LicensesModel>> = licensesRepository.getLicenses()

    fun loadLicenses(assets: AssetManager) {
        justSubscribe(licensesRepository.loadLicenses(assets).subscribeOn(schedulerProvider.getIoScheduler()))
    }
}
