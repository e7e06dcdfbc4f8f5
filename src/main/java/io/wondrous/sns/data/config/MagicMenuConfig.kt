/*
 * Magic menu settings: an enable flag with two ordered string lists, one for gestures and one for
 * items.
 */
package io.wondrous.sns.data.config

interface MagicMenuConfig {
    val gesturesOrder: List<String>
    val enabled: Boolean
    val order: List<String>
}
