/*
 * A plain class rather than a data class, so instances compare by reference.
 */
package io.wondrous.sns.data.model

/**
 * Holds one list of SnsVideoViewer entries plus a nullable nextPage string.
 */
class SnsViewersPage(
    val list: List<SnsVideoViewer>,
    val nextPage: String?
)
