/*
 * Shared contract: every feature exposes its incompatibleAction value.
 */
package io.wondrous.sns.api.tmg.metadata.model

interface TmgSnsFeature {
    val incompatibleAction: String
}
