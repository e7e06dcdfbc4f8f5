/*
 * Describes a Firebase-only event for the in-app purchase retry snack bar, carrying its state and
 * the order ID as string parameters.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class InappPurchaseRetrySnackBar(private val state: State, private val orderId: String) : Trackable {
    override val networks = setOf(TrackingNetwork.Firebase)
    override val eventName = "inapp_purchase_retry_snack_bar"
    /**
     * A custom getter, so each read builds a fresh Bundle with both keys.
     */
    override val eventParams: Bundle get() = Bundle().apply {
        putString("state", state.trackingName)
        putString("order_id", orderId)
    }


    enum class State(var trackingName: String) {
        CLICKED("clicked"),
        SHOWN("shown")
    }
}
