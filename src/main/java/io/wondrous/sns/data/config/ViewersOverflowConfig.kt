/*
 * Exposes the sort order for the viewers overflow as a list of strings.
 */
package io.wondrous.sns.data.config

interface ViewersOverflowConfig {
    val sortOrder: List<String>
}
