/*
 * Exposes the configured order of payment types as LiveData, taken from the repository's live
 * config stream.
 */
package io.wondrous.sns.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.payments.PaymentType
import javax.inject.Inject

class PaymentTypeConfigViewModel @Inject constructor(configRepository: ConfigRepository) : ViewModel() {

    val paymentTypesOrder: LiveData<List<PaymentType>>

    init {
        // The stream is subscribed to on the IO scheduler and switched to the main thread before
        // it reaches LiveData, and each config emission produces a new ordered list.
        val paymentTypesFlowable = configRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .map { it.paymentTypesOrder }
            .observeOn(AndroidSchedulers.mainThread())
        paymentTypesOrder = paymentTypesFlowable.toLiveData()
    }
}
