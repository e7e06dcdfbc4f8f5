/*
 * A chainable SpannableStringBuilder whose append overrides return this. Each helper appends
 * content and then sets a span over exactly the range just added. Blank text, null drawables and
 * NUL characters add nothing.
 */
package com.norvevik.vidoo.auth.widget

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan

/**
 * The constructor is private, so instances come only from create().
 */
class SpannableBuilder private constructor() : SpannableStringBuilder() {

    fun appendNewline() = append("\n")

    /**
     * Whitespace-only text is skipped entirely. Otherwise the span covers the last text.length
     * characters, e.g. if length is 5 before appending "abc", the span covers 5..8.
     */
    fun appendTextSpan(text: CharSequence, span: Any?): SpannableBuilder {
        if (!text.isBlank()) {
            append(text)

            if (span != null) {
                val index = super.length
                setSpan(span, index - text.length, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return this
    }

    /**
     * The span covers only the final character, from length-1 to length.
     */
    fun appendCharSpan(c: Char, span: Any?): SpannableBuilder {
        append(c)

        if (span != null) {
            val index = length
            setSpan(span, index - 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return this
    }

    fun appendBold(text: CharSequence): SpannableBuilder {
        return if (text.isBlank()) this else appendTextSpan(text, StyleSpan(Typeface.BOLD))
    }

    /**
     * ImageSpan needs bounds to draw, so they are set to the intrinsic size. The appended space is
     * the character the image replaces.
     */
    fun appendDrawable(drawable: Drawable?): SpannableBuilder {
        drawable?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)

            appendCharSpan(' ', ImageSpan(this, ImageSpan.ALIGN_BASELINE))
        }

        return this
    }

    override fun append(text: CharSequence): SpannableBuilder {
        super.append(text)

        return this
    }

    /**
     * The NUL character is dropped, and the builder is still returned for chaining.
     */
    override fun append(c: Char): SpannableBuilder {
        if (c.toInt() != 0) {
            super.append(c)
        }

        return this
    }

    companion object {

        fun create() = SpannableBuilder()
    }
}
