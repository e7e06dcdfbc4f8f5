/*
 * Builds a paged product list from a ProductsSource and tracks whether it is refreshing or empty.
 * The source is pushed into factoryLiveData once at init, and switchMap turns it into a
 * LivePagedListBuilder list. Each emitted PagedList sets refreshing to false and registers a
 * callback that sets it to true when that list's data source is invalidated.
 */
package io.wondrous.sns.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.economy.ProductsSource
import javax.inject.Inject

class PaymentsViewModel @Inject constructor(source: ProductsSource) : ViewModel() {
    /**
     * Pages of 20 items with placeholders, so the list size can count slots whose items are not
     * loaded yet.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(20)
        .build()

    private val factoryLiveData: MutableLiveData<ErrorDataSource.Factory<String, Product>> = MutableLiveData()
    private val refreshTrigger: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: LiveData<Boolean> = refreshTrigger
    /**
     * switchMap replaces the previous paged list whenever a new factory value is set.
     */
    val pagedList: LiveData<PagedList<Product>> = Transformations.switchMap(factoryLiveData, ::buildPagedListWithInvalidation)
    /**
     * Re-evaluated for every new PagedList, so after an invalidation it reflects the reloaded
     * list.
     */
    val isEmpty: LiveData<Boolean> = Transformations.map(pagedList) { it.isEmpty() }

    init {
        factoryLiveData.value = source
    }

    private fun buildPagedListWithInvalidation(factory: ErrorDataSource.Factory<String, Product>): LiveData<PagedList<Product>> {
        return LivePagedListBuilder(factory, config)
            .setInitialLoadKey("0")
            .build()
            .let { pagedList ->
                Transformations.map(pagedList) {
                    // Report a refresh once the list's data source gets invalidated
                    it.dataSource.addInvalidatedCallback {
                        // Invalidation makes the builder produce a fresh list, so this stays true
                        // only until that next list arrives.
                        refreshTrigger.value = true
                    }
                    // Each new list marks the refresh as finished, so true and false alternate
                    // across invalidations.
                    refreshTrigger.value = false
                    it
                }
            }
    }
}
