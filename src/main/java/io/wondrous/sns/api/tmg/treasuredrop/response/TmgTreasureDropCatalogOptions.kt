/*
 * Middle layer of the catalog JSON, mapping the "variants" array onto options.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TmgTreasureDropCatalogOptions(
    @SerializedName("variants")
    val options: List<TmgTreasureDropOption>
)
