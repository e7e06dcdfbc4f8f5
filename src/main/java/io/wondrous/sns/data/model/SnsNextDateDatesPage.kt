/*
 * Carries one page of date entries with an optional next-page string.
 */
package io.wondrous.sns.data.model

/**
 * Not a data class, so two pages are equal only when they are the same instance.
 */
class SnsNextDateDatesPage(
    val list: List<SnsDateData>,
    val nextPage: String?
)
