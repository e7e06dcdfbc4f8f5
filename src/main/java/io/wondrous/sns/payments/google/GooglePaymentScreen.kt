/*
 * Describes the Google Play payment option through string and drawable resources and a fragment
 * factory.
 */
package io.wondrous.sns.payments.google

import android.os.Bundle

import io.wondrous.sns.R
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class GooglePaymentScreen : PaymentScreen {

    override val formatRes get() = R.string.sns_recharge_continue

    override val titleRes get() = R.string.sns_google_play

    override val contentDescriptionRes get() = R.drawable.ic_recharge_play

    /**
     * Each call returns a new GooglePlayPaymentFragment, with the given extras as its arguments.
     */
    override fun createFragment(extras: Bundle?): PaymentFragment = GooglePlayPaymentFragment().also {
        it.arguments = extras
    }
}
