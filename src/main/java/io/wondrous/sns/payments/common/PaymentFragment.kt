package io.wondrous.sns.payments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.payments.PaymentsViewModel

import javax.inject.Inject

/**
 * Base for payment fragments; subclasses must complete injection before the view model is used.
 * The view lists the payment type's catalogue, page by page.
 */
abstract class PaymentFragment : BaseFragment2() {

    /**
     * Set by injection in a subclass's onAttach, so reading it before attach throws.
     */
    @Inject
    internal lateinit var viewModel: PaymentsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = PaymentProductsAdapter()
        (view as RecyclerView).adapter = adapter
        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
