/*
 * Describes one in-app purchase step as a Trackable event sent to Amplitude, Leanplum and
 * Firebase. The constructor takes a required state, product identifier and quantity plus many
 * optional fields. eventParams turns them into a Bundle, always writing the three required values
 * and adding each optional one only when it is non-null. The nested enums supply the lowercase
 * strings used for the state and origin type keys.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class InappPurchase(
        private val state: State,
        private val productIdentifier: String,
        private val orderId: String? = null,
        private val packageIdentifier: String? = null,
        private val isRenewable: Boolean? = null,
        private val quantity: Int,
        private val price: Float? = null,
        private val currency: String? = null,
        private val country: String? = null,
        private val originType: OriginType? = null,
        private val originName: String? = null,
        private val originOption: String? = null
): Trackable {
    /**
     * trackingName values go into the state key, e.g. FAILED is written as failed.
     */
    enum class State(var trackingName: String) {
        COMPLETED("completed"),
        CONFIRMED("confirmed"),
        FAILED("failed"),
        STARTED("started")
    }

    enum class OriginType(var trackingName: String) {
        DEEPLINK("deeplink"),
        DIALOG("dialog"),
        DIRECT("direct"),
        ORGANIC("organic"),
        PUSH("push"),
        TILE("tile")
    }

    enum class OriginOption(var trackingName: String) {
        UNLOCK_GLANCE_LIST("unlock_glance_list"),
        UNLOCK_RECEIVED_LIKE_LIST("unlock_received_like_list"),
        GLANCE_LIST("glance_list"),
        RECEIVED_LIKE_LIST("received_like_list"),
        GIVEN_LIKE_LIST("given_like_list"),
        DEEPLINK("deeplink"),
        SETTINGS("settings"),
        SETTINGS_PREMIUM("settings_premium"),
        GHOST("ghost"),
        MATCH("match"),
        MATCH_LIKE_REWIND("match_like_rewind"),
        PROFILE("profile"),
        NEARBY("nearby"),
        RADAR("radar"),
        DASHBOARD("dashboard"),
        CHAT("chat"),
        VIDEO_ECONOMY("video_economy"),
        PROMO_HEADER("promo_header"),
        TOP_BAR_CHATS("top_bar_chats"),
        TOP_BAR_FLIRTS("top_bar_flirts")
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

    override val eventName = "inapp_purchase"

    /**
     * Example: state STARTED, product p, quantity 1 and every other field null gives a Bundle with
     * exactly state=started, product_identifier=p and quantity=1.
     */
    override val eventParams: Bundle get() {
        val bundle = Bundle()
        bundle.putString("state", state.trackingName)
        bundle.putString("product_identifier", productIdentifier)
        orderId?.let {
            bundle.putString("order_id", it)
        }
        packageIdentifier?.let {
            // The package identifier is stored under the shorter key package.
            bundle.putString("package", it)
        }
        isRenewable?.let {
            // isRenewable is nullable, so a false value is still written while null omits the key.
            bundle.putBoolean("is_renewable", it)
        }
        bundle.putInt("quantity", quantity)
        price?.let {
            // Stored as a float, keeping the numeric type rather than converting price to text.
            bundle.putFloat("price", it)
        }
        currency?.let {
            bundle.putString("currency", currency)
        }
        country?.let {
            bundle.putString("country", it)
        }
        originType?.let {
            bundle.putString("origin_type", it.trackingName)
        }
        originName?.let {
            // originName and originOption are plain strings in the constructor, so they are
            // written as given rather than mapped through an enum's trackingName.
            bundle.putString("origin_name", it)
        }
        originOption?.let {
            bundle.putString("origin_option", it)
        }
        return bundle
    }

    override val networks = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum, TrackingNetwork.Firebase)
}
