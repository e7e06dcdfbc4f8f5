/*
 * Inflates a layout into this group; with attach true the group itself is returned.
 */
package io.wondrous.sns.util.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal fun ViewGroup.inflate(
    layoutRes: Int,
    attach: Boolean = true
): View {
    return LayoutInflater.from(this.context).inflate(layoutRes, this, attach)
}
