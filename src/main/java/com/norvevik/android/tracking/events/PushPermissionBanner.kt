/*
 * Describes a push-permission banner interaction as a Firebase-only event with three string
 * parameters: where the banner appeared, what the user did with it, and the current authorization
 * status.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PushPermissionBanner(
    private val origin: Origin,
    private val state: State,
    private val authorization: Authorization
) : Trackable {
    override val eventName: String = "push_permission_banner"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Firebase)
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("origin", origin.trackingName)
            putString("state", state.trackingName)
            putString("authorization", authorization.trackingName)
        }


    enum class State(var trackingName: String) {
        CLOSED("closed"),
        TAPPED("tapped"),
        SWIPED("swiped"),
    }

    enum class Authorization(var trackingName: String) {
        NOT_DETERMINED("not_determined"),
        DENIED("denied"),
        AUTHORIZED("authorized"),
        PROVISIONAL("provisional"),
    }

    enum class Origin(var trackingName: String) {
        MATCH("match")
    }
}
