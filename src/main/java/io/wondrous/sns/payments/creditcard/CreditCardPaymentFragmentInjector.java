/*
 * Sets a credit card payment fragment's creditCardFactory field directly, with no constructor
 * argument involved; the call has to come before the fragment reads that field.
 */
package io.wondrous.sns.payments.creditcard;

import dagger.MembersInjector;

import io.wondrous.sns.payments.common.PaymentsDataSource;

public final class CreditCardPaymentFragmentInjector {

    public static void injectCreditCardFactory(
            CreditCardPaymentFragment target, PaymentsDataSource.CreditCardFactory creditCardFactory) {
        target.creditCardFactory = creditCardFactory;
    }
}
