/*
 * Unwraps a config reply shaped as {"treasuredrop": {"variants": [...]}} so callers reach the
 * variant list in one step.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

class TmgTreasureDropCatalog(
    @SerializedName("treasuredrop")
    private val treasuredrop: TmgTreasureDropCatalogOptions
) {

    /**
     * Reads through to the nested options on every access.
     */
    val options: List<TmgTreasureDropOption>
        get() = treasuredrop.options
}
