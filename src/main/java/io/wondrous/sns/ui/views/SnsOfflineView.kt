/*
 * A card label styled by default through the snsBroadcasterOfflineStyle theme attribute, unless a
 * caller passes another style attribute.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.resources.AttrRes

class SnsOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrRes.snsBroadcasterOfflineStyle
) : CardLabelView(context, attrs, defStyleAttr)
