package io.wondrous.sns.feed2

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

/**
 * The look of one feed tab: the style that the host theme names under [themeAttr], or
 * [defaultStyle] when it names none, applied over the fragment's context; the cards are laid out
 * in a grid of [columnSpan] columns.
 */
class LiveFeedCardTheme(context: Context?, themeAttr: Int, defaultStyle: Int) {

    val themeContext: Context

    val themeInflater: LayoutInflater

    val columnSpan = 2

    val columnSpacing: Int

    val isFlushToSides = false

    val isFlushToTop = false

    val cardContext: Context
        get() = themeContext

    val layoutInflaterForCardItems: LayoutInflater
        get() = themeInflater

    init {
        // A null context throws IllegalArgumentException, so build the theme only while the
        // fragment is attached.
        val base = requireNotNull(context) { "The feed theme needs the fragment's host" }
        val value = TypedValue()
        // An attribute that resolves to resource id 0 counts as unset, and the default style is
        // used instead.
        val style = if (base.theme.resolveAttribute(themeAttr, value, true) && value.resourceId != 0) {
            value.resourceId
        } else {
            defaultStyle
        }
        themeContext = ContextThemeWrapper(base, style)
        // The cloned inflater inflates with the themed context, so card layouts pick up the style.
        themeInflater = LayoutInflater.from(base).cloneInContext(themeContext)
        // 4dp in pixels, truncated. Density 2.625 gives 10.5, which becomes 10.
        columnSpacing = (base.resources.displayMetrics.density * 4).toInt()
    }
}
