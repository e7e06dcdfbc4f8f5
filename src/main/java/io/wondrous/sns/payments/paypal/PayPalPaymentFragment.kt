/*
 * PayPal payment fragment that injects itself through a fragment-scoped component when attached,
 * and leaves the catalogue list to PaymentFragment.
 */
package io.wondrous.sns.payments.paypal

import android.content.Context

import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.payments.common.PaymentFragment
import io.wondrous.sns.payments.common.PaymentsDataSource

import javax.inject.Inject

class PayPalPaymentFragment : PaymentFragment() {

    @Inject
    internal lateinit var paypalFactory: PaymentsDataSource.PaypalFactory

    /**
     * Injection happens before super.onAttach, so the injected fields are set before the base
     * fragment's later lifecycle steps run.
     */
    override fun onAttach(context: Context) {
        // Inject the payment dependencies through a fragment-scoped component
        val component = SnsLiveResolver.resolveSnsLive(context).videoCallingBuilder.apply {
            withFragment(this@PayPalPaymentFragment)
        }.build()
        component.paymentsComponent.inject(this)
        super.onAttach(context)
    }
}
