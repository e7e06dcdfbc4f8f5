/*
 * Base view model for promo screens that reports ad impressions over HTTP. trackImpression builds
 * a tracking URL from the app name, ad group and creative, and returns a cold Observable that
 * performs the request when subscribed.
 */
package com.selvetor.promotions.model

import android.util.Log
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.promotions.NorvevikPromoConfig
import io.wondrous.sns.util.Mockable
import okhttp3.Request

/**
 * Base view model for Norvevik Promotion content
 */
@Mockable
abstract class NorvevikPromoViewModel<T : NorvevikPromoConfig>(
    private val appSpecifics: BaseHostAppConfig,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    companion object {
        private const val TAG = "NorvevikPromoViewModel"
    }

    open fun trackImpression(adGroup: String, creative: String): Observable<Boolean> {
        val appComponent = appSpecifics.appDefinition.name

        if (appSpecifics.isLoggingEnabled)
            Log.i(TAG, "Tracking Impression: network=$appComponent, adGroup=$adGroup, creative=$creative")

        val url = String.format(
            "https://view.adjust.com/impression/TRACKER_TOKEN?s2s=1&campaign=%s&adgroup=%s&creative=%s",
            appComponent, adGroup, creative
        )

        // Nothing is sent until subscription. Each subscriber builds a new client and makes a
        // blocking call on the subscribing thread, emitting whether the response code was
        // successful; network failures reach onError.
        return Observable.fromCallable {
            val client = appSpecifics.createHttpClientBuilder().build()

            val request = Request.Builder()
                .url(url)
                .build()

            client.newCall(request).execute().use { it.isSuccessful }
        }
    }
}
