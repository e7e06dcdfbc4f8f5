/*
 * Describes one payment option shown as a tab, giving its title, format and content description
 * resources and the fragment it displays.
 */
package io.wondrous.sns.payments

import android.os.Bundle
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.common.PaymentFragment

interface PaymentScreen {
    val titleRes: Int
    val contentDescriptionRes: Int
    val formatRes: Int
    fun createFragment(args: Bundle?): PaymentFragment

    interface Factory {
        /**
         * A null result means the caller adds no tab for this payment type.
         */
        fun create(paymentType: PaymentType): PaymentScreen?
    }
}
