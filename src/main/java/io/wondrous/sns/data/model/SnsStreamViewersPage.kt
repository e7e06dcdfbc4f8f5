/*
 * Carries one page of viewer entries with an optional next-page string.
 */
package io.wondrous.sns.data.model

class SnsStreamViewersPage(
    val list: List<SnsViewer>,
    val nextPage: String?
)
