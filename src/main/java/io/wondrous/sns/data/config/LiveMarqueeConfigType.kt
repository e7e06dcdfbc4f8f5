/*
 * Source-retained marker annotation, dropped at compile time, whose companion holds the two
 * marquee type strings, for view count and trending.
 */
package io.wondrous.sns.data.config

@Retention(AnnotationRetention.SOURCE)
annotation class LiveMarqueeConfigType {
    companion object {
        const val CONFIG_TYPE_VIEW_COUNT = "viewCount"
        const val CONFIG_TYPE_TRENDING = "trending"
    }
}
