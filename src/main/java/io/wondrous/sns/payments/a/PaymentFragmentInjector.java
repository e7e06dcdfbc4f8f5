/*
 * Injection entry points for three payment fragments, overloaded by fragment type so that the
 * static type of the argument picks which injection runs.
 */
package io.wondrous.sns.payments.a;

import io.wondrous.sns.payments.RechargeAccountFragment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment;

public interface PaymentFragmentInjector {
    void inject(RechargeAccountFragment fragment);

    void inject(CreditCardPaymentFragment fragment);

    void inject(PayPalPaymentFragment fragment);
}
