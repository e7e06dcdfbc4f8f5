/*
 * Writes a view model straight into a payment fragment's viewModel field, so it has to run before
 * the fragment reads that field.
 */
package io.wondrous.sns.payments.common;

import dagger.MembersInjector;

import io.wondrous.sns.payments.PaymentsViewModel;

public final class PaymentFragmentInjector {

    public static void injectViewModel(PaymentFragment target, PaymentsViewModel viewModel) {
        target.viewModel = viewModel;
    }
}
