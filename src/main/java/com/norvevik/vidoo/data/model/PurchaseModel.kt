/*
 * Immutable record of one purchase, with its Firebase Timestamp, raw JSON, signature, purchase
 * token and a consumed flag.
 */
package com.norvevik.vidoo.data.model

import com.google.firebase.Timestamp

data class PurchaseModel(
    val purchase_time: Timestamp,
    val provider: String,
    val original_json: String,
    val sku: String,
    val order_id: String,
    val user_id: String,
    val state: String,
    val package_name: String,
    val signature: String,
    val purchase_token: String,
    val consumed: Boolean
)
