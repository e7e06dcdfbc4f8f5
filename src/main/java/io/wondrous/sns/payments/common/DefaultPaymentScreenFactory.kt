package io.wondrous.sns.payments.common

import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.PaymentScreen
import io.wondrous.sns.payments.creditcard.CreditCardPaymentScreen
import io.wondrous.sns.payments.paypal.PayPalPaymentScreen

import javax.inject.Inject

/**
 * Default implementation of [PaymentScreen.Factory] which creates one of following screens based on [PaymentType]
 *
 * <ul>
 *     <li>[PaymentType.CREDIT_CARD] - [io.wondrous.sns.payments.creditcard.CreditCardPaymentScreen]</li>
 *     <li>[PaymentType.PAYPAL] - [io.wondrous.sns.payments.paypal.PayPalPaymentScreen]</li>
 * </ul>
 *
 * Any other type gives no screen.
 */
class DefaultPaymentScreenFactory @Inject constructor() : PaymentScreen.Factory {

    /**
     * Returns null for every type other than credit card and PayPal, so callers must handle a
     * missing screen. A new screen instance is built on each call.
     */
    override fun create(type: PaymentType): PaymentScreen? {
        return when (type) {
            PaymentType.CREDIT_CARD -> CreditCardPaymentScreen()
            PaymentType.PAYPAL -> PayPalPaymentScreen()
            else -> null
        }
    }
}
