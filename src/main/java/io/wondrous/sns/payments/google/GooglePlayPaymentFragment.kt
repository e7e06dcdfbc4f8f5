/*
 * Google Play payment fragment; all of its behaviour comes from PaymentFragment.
 */
package io.wondrous.sns.payments.google

import io.wondrous.sns.payments.common.PaymentFragment

class GooglePlayPaymentFragment : PaymentFragment()
