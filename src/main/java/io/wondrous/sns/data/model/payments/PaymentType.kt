/*
 * Lists the three payment methods as constants: credit card, PayPal and Google.
 */
package io.wondrous.sns.data.model.payments

enum class PaymentType {
    CREDIT_CARD,
    PAYPAL,
    GOOGLE
}
