package com.norvevik.vidoo.data.model

import com.google.gson.annotations.SerializedName

/**
 * data model for licenses
 *
 * @param [description] description
 * @param [developers] developers
 * @param [licenses] licenses
 * @param [project] project
 * @param [url] url
 * @param [version] version
 * @param [year] year
 * */
data class LicensesModel(

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("developers")
    var developers: List<String>? = emptyList(),

    @SerializedName("licenses")
    var licenses: List<License>? = emptyList(),

    @SerializedName("project")
    var project: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("version")
    var version: String? = null,

    @SerializedName("year")
    var year: String? = null
)
