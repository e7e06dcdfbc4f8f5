/*
 * Shows a formatted string with a name in it, and shortens the name until the text fits the view's
 * width. The full text is set at once. A posted pass then measures it and drops the last character
 * of the name, adding an ellipsis, one character at a time until the measured width is below the
 * width inside the padding or the name is empty.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GiftersTitleTextView(context: Context, attrs: AttributeSet?, defStyle: Int): AppCompatTextView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * @param textId resource of the string; must accept name param
     * @param param name inserted into the string, shortened with an ellipsis until the text fits
     */
    fun setFormattedText(textId: Int, param: String) {
        text = resources.getString(textId, param)

        // Posted so that width is read after layout. Before layout it may still be zero.
        post {
            var newName = param
            // For example, with 200 px free and the full text 240 px wide, "abcdef" becomes
            // "abcde…", then "abcd…", and so on, until it fits.
            val availableTextSpace = width - paddingLeft - paddingRight
            var displayText = text.toString()
            var measuredTextSize = measureTextWidth(displayText, textSize, getTypeface())
            // If the name runs out, the text ends with only the ellipsis in place of the name,
            // even if it still does not fit.
            while (measuredTextSize >= availableTextSpace && newName.isNotEmpty()) {
                newName = newName.substring(0, newName.length - 1)
                displayText = resources.getString(textId, "$newName\u2026")
                measuredTextSize = measureTextWidth(displayText, textSize, getTypeface())
            }
            text = displayText
        }
    }

    /**
     * Returns the width of the glyphs' tight bounding box for this typeface and size, using a new
     * Paint on each call.
     */
    private fun measureTextWidth(text: String, textSize: Float, typeface: Typeface): Int {
        val paint = Paint()
        val bounds = Rect()
        paint.typeface = typeface
        paint.textSize = textSize
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

}
