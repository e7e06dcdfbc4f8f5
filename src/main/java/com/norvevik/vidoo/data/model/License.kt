package com.norvevik.vidoo.data.model

import com.google.gson.annotations.SerializedName

/**
 * data model for licenses
 *
 * @param [license] license
 * @param [licenseUrl] license url
 * */
data class License(

    @SerializedName("license")
    var license: String? = null,

    @SerializedName("license_url")
    var licenseUrl: String? = null
) {
    /**
     * Prints only the license name followed by a space, leaving out the url.
     */
    override fun toString(): String {
        return "$license "
    }
}
