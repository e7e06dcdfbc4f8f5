package io.wondrous.sns.payments.common

import androidx.paging.DataSource

import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.economy.ProductsSource

import javax.inject.Inject

// Page key used to request the first page
private const val INITIAL_PAGE_KEY = "0"

// Number of products requested per page
private const val pageLimit = 20

/**
 * A page-keyed data source over [Product] objects linked to [PaymentType]
 *
 * This implementation takes error handling into account: if an error occurs that's not handled (like a connection exception),
 * then it will call the method defined in [onError]
 *
 * When the data source is invalidated, it will also reset the previously loaded items to avoid excluding some valid items
 */
class PaymentsDataSource(
    private val paymentsRepository: PaymentsRepository,
    private val paymentType: PaymentType,
    callback: ErrorCallback?
) : ErrorDataSource<String, Product>(callback) {

    // Products already delivered, used to filter out duplicates between pages
    private val loadedProducts = HashSet<Product>()

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Product>
    ) {
        // The first page is always requested with the key "0", whatever key the params carry.
        val response = fetchPage(paymentType, INITIAL_PAGE_KEY)
        if (!response.isSuccess) {
            // A failed or empty fetch reports through onError and never calls the callback, so the
            // list stays unloaded.
            onError(response.error)
        } else if (INITIAL_PAGE_KEY == response.data.score) {
            // The score wasn't advanced past the initial page key, so there is no next page to point to
            onError(IllegalStateException("ScoredCollection returned score=$INITIAL_PAGE_KEY after loadInitial"))
        } else {
            // Seeds the duplicate filter so later pages can drop products already shown on this
            // page.
            loadedProducts.addAll(response.data.items)
            // The returned score becomes the key for loadAfter. A score of "0" would reload the
            // first page, which is why it is rejected above.
            callback.onResult(response.data.items, null, response.data.score)
        }
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, Product>
    ) {
        // Key "0" only belongs to loadInitial, so getting it here is treated as an error instead
        // of a repeat fetch.
        if (INITIAL_PAGE_KEY == params.key) {
            onError(IllegalArgumentException("Trying to fetch the initial page from loadAfter()"))
        } else {
            val response = fetchPage(paymentType, params.key)
            if (!response.isSuccess) {
                onError(response.error)
            } else {
                // Filter out duplicates before adding elements
                val itemsToAppend = response.data.items.filter { !loadedProducts.contains(it) }
                // Only new items are recorded, so a page made entirely of duplicates passes an
                // empty list but still advances the key.
                loadedProducts.addAll(itemsToAppend)
                callback.onResult(itemsToAppend, response.data.score)
            }
        }
    }

    /**
     * Paging goes forward only, and no previous key is ever handed out.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, Product>
    ) {
        // Do nothing, unsupported method
    }

    /**
     * Fetches a page from the repository synchronously, and returns the result (a failed one if the fetch failed or
     * nothing was emitted)
     */
    private fun fetchPage(type: PaymentType, pageKey: String): Result<ScoredCollection<Product>> =
        paymentsRepository.getPaymentCatalog(type, pageLimit, pageKey)
            .map { Result.success<ScoredCollection<Product>>(it) }
            .onErrorReturn { Result.fail(it) }
            .defaultIfEmpty(Result.fail<ScoredCollection<Product>>("No catalog page"))
            .blockingFirst()

    /**
     * Clearing after invalidation lets a rebuilt source show products again that this one had
     * already delivered.
     */
    override fun invalidate() {
        super.invalidate()
        loadedProducts.clear()
    }

    /**
     * Each factory fixes the payment type, so each screen's list only loads its own catalog.
     */
    class CreditCardFactory @Inject constructor(
        private val paymentsRepository: PaymentsRepository
    ) : ProductsSource() {
        override fun create(callback: ErrorCallback?): DataSource<String, Product> {
            return PaymentsDataSource(paymentsRepository, PaymentType.CREDIT_CARD, callback)
        }
    }

    class PaypalFactory @Inject constructor(
        private val paymentsRepository: PaymentsRepository
    ) : ProductsSource() {
        override fun create(callback: ErrorCallback?): DataSource<String, Product> {
            return PaymentsDataSource(paymentsRepository, PaymentType.PAYPAL, callback)
        }
    }
}
