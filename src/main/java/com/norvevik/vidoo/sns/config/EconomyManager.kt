/*
 * Adapts the SNS economy navigator to the app. The credit balance comes from SnsCreditsRepository,
 * the feature flags are boolean values read from ConfigsRepository by string key, and
 * RechargeFragment serves as the economy screen. requestUpdateCurrency asks the repository to
 * fetch credits again and sends a reset broadcast once that fetch succeeds.
 */
package com.norvevik.vidoo.sns.config

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.norvevik.vidoo.dagger.annoation.ForApplication
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository
import com.norvevik.vidoo.sns.live.RechargeFragment

import io.wondrous.sns.EconomyNavigator
import io.wondrous.sns.economy.EconomyBroadcasts
import io.wondrous.sns.economy.EconomySource

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

class EconomyManager @Inject constructor(
        private val configRepository: ConfigsRepository,
        private val snsCreditsRepository: SnsCreditsRepository,
        @param:ForApplication private val context: Context
) : EconomyNavigator() {

    override fun getCurrencyAmount(): Long {
        return snsCreditsRepository.getCredits()
    }

    override fun getBalanceText(): String {
        // Reads currencyAmount, which resolves to getCurrencyAmount; with US grouping, 1234567 is
        // shown as "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(this.currencyAmount)
    }

    override fun canShowBanner(): Boolean {
        // Each flag returns the repository value stored under its key, with no default applied
        // here.
        return configRepository.getValue("cash_out_enabled")
    }

    override fun isTutorialShown(): Boolean {
        return configRepository.getValue("maintenance_enabled")
    }

    override fun isCreditsEnabled(): Boolean {
        return configRepository.getValue("free_gift_enabled")
    }

    override fun isAutoRecharge(): Boolean {
        return configRepository.getValue("gifts_enabled")
    }

    override fun isPromoActive(): Boolean {
        // Constant, so no promotion is ever reported as active.
        return false
    }

    override fun openCreditsScreen(activity: Activity) {
        super.openCreditsScreen(activity)
    }

    @SuppressLint("CheckResult")
    override fun requestUpdateCurrency() {
        super.requestUpdateCurrency()
        // The returned Disposable is not kept; a success sends the reset broadcast, and an error
        // is only printed.
        snsCreditsRepository.fetchCredits()
                .subscribe({ EconomyBroadcasts.sendReset(context) }, { it.printStackTrace() })
    }

    override fun createEconomyFragment(source: EconomySource): Fragment {
        // The source is ignored, so every source gets a new RechargeFragment.
        return RechargeFragment()
    }
}
