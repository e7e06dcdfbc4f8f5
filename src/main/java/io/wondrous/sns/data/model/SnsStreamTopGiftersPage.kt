/*
 * Carries one page of top-gifter entries with an optional next-page string.
 */
package io.wondrous.sns.data.model

class SnsStreamTopGiftersPage(
    val list: List<SnsTopGifter>,
    val nextPage: String?
)
