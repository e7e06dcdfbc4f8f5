/*
 * Builds a user warning from a loosely typed map. Missing or mistyped entries become 0 or an empty
 * string.
 */
package io.wondrous.sns.api.parse.model

class ParseSnsUserWarning(map: Map<String, Any>) {

    /**
     * Any Number type is accepted, and toInt truncates, so 3.9 gives 3.
     */
    val warningId: Int = if ((map["warning_id"] is Number)) (map["warning_id"] as Number).toInt() else 0
    val title: String = map["title"] as? String ?:""
    val body: String = map["body"] as? String ?:""
    val source: String = map["source"] as? String ?:""
    val referenceId: String = map["reference_id"] as? String ?:""
    val type: String = map["type"] as? String ?:""

}
