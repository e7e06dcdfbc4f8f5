/*
 * Describes the start of the flow, pairing the origin with an A/B test variant label; eventParams
 * builds a new Bundle holding both on each read.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSFlowStarted(
        val originName: OriginName,
        val abTestVariant: String
) : Trackable {
    override val eventName: String = "pos_flow_started"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    override val eventParams: Bundle get() {
        return Bundle().apply {
            putString("origin_name", originName.trackingName)
            // The variant is stored exactly as passed; unlike the origin, it is not drawn from a
            // fixed set of values.
            putString("ab_test_variant", abTestVariant)
        }
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }
}
