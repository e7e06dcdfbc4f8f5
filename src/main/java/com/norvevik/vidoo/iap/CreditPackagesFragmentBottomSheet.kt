/*
 * Bottom sheet that lists credit packages, shows the current credit balance and drives a purchase
 * from tap to result. A tap on a package runs the callback built by handlePurchase, which tracks a
 * started event and opens the billing flow. The billing result comes back through the view model's
 * purchase-result LiveData, and an OK result hands the first purchase to the view model. The view
 * model then reports a final state through purchaseStateLiveData, which opens the success screen
 * or an alert and closes the sheet. setupView registers all observers before loadCredits starts
 * the package load.
 */
package com.norvevik.vidoo.iap

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fastaccess.github.extensions.observeChanges
import com.fastaccess.github.extensions.observeNotNull
import com.norvevik.android.tracking.events.InappPurchase
import com.norvevik.android.tracking.events.PaywallOpened
import com.norvevik.vidoo.base.BaseBottomSheetDialogFragment
import com.norvevik.vidoo.data.model.CreditPackagesModel
import com.norvevik.vidoo.data.model.PurchaseState
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository
import com.norvevik.vidoo.iap.adapter.CreditsAdapter
import com.norvevik.vidoo.tracking.VidooTrackerCallback
import kotlinx.android.synthetic.main.iap_activity_layout.*
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

class CreditPackagesFragmentBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var tracker: VidooTrackerCallback

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inAppPurchaseRepository: InAppPurchaseRepository

    /**
     * Built on first access from the injected factory, so it must not be touched before injection
     * has filled viewModelFactory, or the lateinit read throws.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(CreditPackagesViewModel::class.java)
    }

    private val adapter by lazy { CreditsAdapter(handlePurchase()) }

    override fun getLayoutResId() = R.layout.iap_activity_layout

    /**
     * The sheet is locked open as soon as a package is tapped; only the error and failed-result
     * paths in setupView, or a final purchase state, release or close it.
     */
    private fun handlePurchase(): (CreditPackagesModel) -> Unit {
        return { model ->
            setDismissible(false)
            val skuDetails = model.skuDetails
            activity?.let {
                if (skuDetails != null) {
                    // The sku fills two fields; quantity falls back to 0 when the package has no
                    // amount, and the price is the billing library's micro-unit value, so 0.99 is
                    // sent as 990000.0.
                    tracker.track(
                        InappPurchase(
                            InappPurchase.State.STARTED,
                            skuDetails.sku,
                            null,
                            skuDetails.sku,
                            quantity = model.amount?.toInt() ?: 0,
                            price = skuDetails.priceAmountMicros.toFloat()
                        )
                    )
                    // The outcome does not return here but arrives through getPurchaseResult,
                    // observed in setupView.
                    inAppPurchaseRepository.launchBillingFlow(it, skuDetails)
                }
            }
        }
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        with(tracker) {
            track(PaywallOpened(PaywallOpened.PaywallType.CREDITS))
        }
        packagesList.adapter = adapter
        // US grouping is fixed regardless of device locale, so a balance of 12345 shows as
        // "12,345".
        myCredits.text = NumberFormat.getNumberInstance(Locale.US).format(viewModel.getCreditBalance())
        viewModel.credits.observeChanges(this) {
            parentLayout.visibility = View.VISIBLE
            adapter.submitList(it)
        }
        // A load error unlocks the sheet so the user can leave.
        viewModel.error.observeChanges(this) {
            setDismissible(true)
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
        }
        // Progress and the content layout are shown exclusively of each other.
        viewModel.progress.observeChanges(this) {
            progress.visibility =
                if (it) View.VISIBLE else View.GONE
            parentLayout.visibility =
                if (it) View.GONE else View.VISIBLE
        }
        viewModel.getPurchaseResult().observeNotNull(this) {
            val responseCode = it.first
            val purchaseValue = it.second
            // 0 is the billing library's OK response code
            if (responseCode == 0) {
                // Only the first purchase of a successful result is processed; an empty or null
                // list does nothing.
                val purchase = purchaseValue?.firstOrNull()
                purchase?.let { viewModel.addPurchase(it) }
            } else {
                parentLayout.visibility =
                        View.VISIBLE
                setDismissible(true)
                Toast.makeText(
                    requireContext(),
                    "failed to retrieved purchased package with: $responseCode",
                    Toast.LENGTH_LONG
                ).show()
            }
            // Clearing the shared result stops the same billing result from being handled again by
            // a later observer.
            viewModel.getPurchaseResult().value = null
        }
        viewModel.purchaseStateLiveData.observeChanges(this) {
            if (it ==  PurchaseState.COMPLETED) {
                activity?.let { activity -> SuccessPurchaseActivity.start(activity) }
            } else {
                activity?.let { activity ->
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.purchase_retry_error_message)
                        .setPositiveButton(R.string.btn_close) { dialog, _ -> dialog.dismiss() }
                        .show()
                }

            }
            // The sheet closes after either outcome, once the next screen or alert is opened.
            dismiss()
        }
        viewModel.loadCredits()
    }

    companion object {

        fun show(supportFragmentManager: FragmentManager) {
            CreditPackagesFragmentBottomSheet().show(supportFragmentManager, "CreditPackagesFragmentBottomSheet")
        }
    }
}
