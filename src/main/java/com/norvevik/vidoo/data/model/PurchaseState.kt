/*
 * Maps each purchase state to its stored string and parses that string back.
 */
package com.norvevik.vidoo.data.model

enum class PurchaseState(val value: String) {
    UNVERIFIED("unverified"),
    VERIFIED("verified"),
    INVALID("invalid"),
    ERROR("error"),
    COMPLETED("completed");

    companion object {
        /**
         * Matching is exact and case-sensitive; unknown strings yield null.
         */
        fun toPurchaseState(value: String) = values().firstOrNull { it.value == value }
    }
}
