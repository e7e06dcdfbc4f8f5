package io.wondrous.sns.payments.common

import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.payments.PaymentsViewModel

import javax.inject.Inject

/**
 * Base for payment fragments; subclasses must complete injection before the view model is used.
 */
abstract class PaymentFragment : BaseFragment2() {

    /**
     * Set by injection in a subclass's onAttach, so reading it before attach throws.
     */
    @Inject
    internal lateinit var viewModel: PaymentsViewModel
}
