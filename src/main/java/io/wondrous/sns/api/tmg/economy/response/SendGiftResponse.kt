/*
 * Gson-parsed gift-send reply: nullable reference, order id and status, readable only within this
 * module.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName

class SendGiftResponse(
        @SerializedName("reference") internal var reference: String? = null,
        @SerializedName("orderId") internal var orderId: String? = null,
        @SerializedName("status") internal var status: String? = null
)
