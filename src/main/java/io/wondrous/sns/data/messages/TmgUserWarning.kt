/*
 * User warning that SerializedName maps from snake_case keys such as warning_id and reference_id;
 * all six fields are declared non-null, and it implements no realtime message interface.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgUserWarning(
        @SerializedName("warning_id")
        val warningId: Int,

        @SerializedName("title")
        val title: String,

        @SerializedName("body")
        val body: String,

        @SerializedName("source")
        val source: String,

        @SerializedName("reference_id")
        val referenceId: String,

        @SerializedName("type")
        val type: String
)
