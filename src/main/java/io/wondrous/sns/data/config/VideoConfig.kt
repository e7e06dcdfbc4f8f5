/*
 * Exposes the audio profile and audio scenario settings as plain strings.
 */
package io.wondrous.sns.data.config

interface VideoConfig {
    val audioProfile: String
    val audioScenario: String
}
