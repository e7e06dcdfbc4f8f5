/*
 * Static setters that write injected values straight into a RechargeAccountFragment's fields, with
 * the payment screen factory and the payment type view model each going to the field of the same
 * name.
 */
package io.wondrous.sns.payments;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;

public final class RechargeAccountFragmentMembersInjector {
  public static void injectPaymentScreenFactory(
      RechargeAccountFragment instance, PaymentScreen.Factory paymentScreenFactory) {
    instance.paymentScreenFactory = paymentScreenFactory;
  }

  public static void injectPaymentTypeViewModel(
      RechargeAccountFragment instance, PaymentTypeConfigViewModel paymentTypeViewModel) {
    instance.paymentTypeViewModel = paymentTypeViewModel;
  }

  public static void injectAnalytics(RechargeAccountFragment instance, BaseHostAppConfig analytics) {
    instance.viewModelFactory = analytics;
  }
}
