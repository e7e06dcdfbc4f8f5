/*
 * Describes the PayPal payment option through its text and icon resources and a fragment built
 * from the caller's extras.
 */
package io.wondrous.sns.payments.paypal

import android.os.Bundle

import io.wondrous.sns.R
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class PayPalPaymentScreen : PaymentScreen {

    override val formatRes get() = R.string.sns_recharge_continue

    override val titleRes get() = R.string.sns_paypal

    override val contentDescriptionRes get() = R.drawable.ic_recharge_paypal

    /**
     * Each call makes a new fragment, and null extras leave it without arguments.
     */
    override fun createFragment(extras: Bundle?): PaymentFragment = PayPalPaymentFragment().also {
        it.arguments = extras
    }
}
