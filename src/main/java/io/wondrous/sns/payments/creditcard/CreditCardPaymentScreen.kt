/*
 * Describes the credit-card payment option through its text and icon resources and a fragment that
 * receives the caller's extras.
 */
package io.wondrous.sns.payments.creditcard

import android.os.Bundle

import io.wondrous.sns.R
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.common.PaymentFragment

class CreditCardPaymentScreen : PaymentScreen {

    override val formatRes get() = R.string.sns_recharge_continue

    override val titleRes get() = R.string.sns_credit_card

    override val contentDescriptionRes get() = R.drawable.ic_recharge_credit

    /**
     * Each call returns a new fragment, and null extras leave it without arguments.
     */
    override fun createFragment(extras: Bundle?): PaymentFragment = CreditCardPaymentFragment().also {
        it.arguments = extras
    }
}
