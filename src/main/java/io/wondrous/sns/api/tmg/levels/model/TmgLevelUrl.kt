/*
 * Builds a full asset link from a base URL and a relative path, filling in the density class.
 */
package io.wondrous.sns.api.tmg.levels.model

object TmgLevelUrl {

    fun formatUrl(
        baseUrl: String?,
        path: String?,
        dpi: String
    ): String? {
        // Null if either part is missing; base "cdn", path "a/{DPI_CLASS}.png" and dpi "xhdpi"
        // give "cdn/a/xhdpi.png".
        return if (baseUrl != null && path != null) {
            "${baseUrl}/$path".replace("{DPI_CLASS}", dpi)
        } else {
            null
        }
    }
}
