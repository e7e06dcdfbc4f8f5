/*
 * Assigns the PayPal factory straight to the fragment's paypalFactory field; the assignment must
 * come before the fragment reads that field.
 */
package io.wondrous.sns.payments.paypal;

import dagger.MembersInjector;

import io.wondrous.sns.payments.common.PaymentsDataSource;

public final class PayPalPaymentFragmentInjector {

    public static void injectPaypalFactory(PayPalPaymentFragment target, PaymentsDataSource.PaypalFactory paypalFactory) {
        target.paypalFactory = paypalFactory;
    }
}
