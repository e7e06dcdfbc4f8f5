/*
 * Mutable holder for a credit package's amount, provider, SKU and type, with optional billing
 * SkuDetails attached.
 */
package com.norvevik.vidoo.data.model

import com.android.billingclient.api.SkuDetails

data class CreditPackagesModel(
    var amount: Number? = null,
    var provider: String? = null,
    var sku: String? = null,
    var type: String? = null,
    var skuDetails: SkuDetails? = null
)
