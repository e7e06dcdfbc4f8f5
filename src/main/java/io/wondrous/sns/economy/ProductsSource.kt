package io.wondrous.sns.economy

import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.paging.ErrorDataSource

/**
 * The paged catalogue of products that one payment screen offers; the payment view model lists it.
 */
abstract class ProductsSource : ErrorDataSource.Factory<String, Product>()
