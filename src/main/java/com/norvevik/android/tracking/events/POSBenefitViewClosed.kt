/*
 * Describes an Amplitude-only event for closing a point-of-sale benefit view, recording which view
 * was closed and how.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event for closing the POS (point of sale) benefit view.
 */
data class POSBenefitViewClosed(
        val originName: OriginName,
        val method: Method
        ) : Trackable {

    override val networks = setOf(TrackingNetwork.Amplitude)

    override val eventName = "pos_benefit_view_closed"
    /**
     * Both parameters are required and non-null, so every Bundle holds exactly two strings; for
     * example, POS_PREMIUM with ABORT gives origin_name pos_premium and method abort.
     */
    override val eventParams: Bundle get() = Bundle().apply {
        putString("origin_name", originName.trackingName)
        putString("method", method.trackingName)
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

    enum class Method(var trackingName: String) {
        ABORT("abort"),
        OPEN_PACKAGE_LIST("open_package_list")
    }
}
