package com.norvevik.vidoo.data.model

import java.sql.Timestamp

/**
 * Field names use underscores, matching the serialized names because no SerializedName is given.
 */
data class PurchaseModel(
    val created: Timestamp,
    val provider: String,
    val receipt: String,
    val sku: String,
    val transaction_id: String,
    val user_id: String,
    val status: String,
    val package_name: String,
    val signature: String,
    val purchase_token: String,
    val consumed: Boolean
)
