/*
 * Leanplum-only event for a canceled premium purchase view; it has no fields, so eventParams
 * returns a new empty Bundle on each read.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

class PurchaseViewCanceledPremium : Trackable {
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Leanplum)
    override val eventName: String = "purchase_view_canceled_premium"
    override val eventParams: Bundle
        get() = Bundle()
}
