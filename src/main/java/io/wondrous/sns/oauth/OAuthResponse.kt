/*
 * Models an OAuth token response parsed by Gson; each property is filled from the JSON key named
 * in its annotation and stays null when that key is absent.
 */
package io.wondrous.sns.oauth

import com.google.gson.annotations.SerializedName

data class OAuthResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("sub")
    val sub:  String? = null,
    @SerializedName("refresh_token")
    private val refreshToken: String? = null,
    @SerializedName("scope")
    private val scope: String? = null
)
