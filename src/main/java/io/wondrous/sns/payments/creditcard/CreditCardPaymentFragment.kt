/*
 * Credit-card payment fragment: when attached, it builds a fragment-scoped component and injects
 * itself, then PaymentFragment shows the product catalogue.
 */
package io.wondrous.sns.payments.creditcard

import android.content.Context

import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.payments.common.PaymentFragment
import io.wondrous.sns.payments.common.PaymentsDataSource

import javax.inject.Inject

class CreditCardPaymentFragment : PaymentFragment() {

    @Inject
    internal lateinit var creditCardFactory: PaymentsDataSource.CreditCardFactory

    /**
     * Injection happens before super.onAttach, so the injected fields are set before the base
     * fragment's later lifecycle steps run.
     */
    override fun onAttach(context: Context) {
        // Inject the payment dependencies through a fragment-scoped component
        val component = SnsLiveResolver.resolveSnsLive(context).videoCallingBuilder.apply {
            withFragment(this@CreditCardPaymentFragment)
        }.build()
        component.paymentsComponent.inject(this)
        super.onAttach(context)
    }
}
