/*
 * Turns a response map's "warnings" list into warning objects. A missing or non-list value leaves
 * the list empty.
 */
package io.wondrous.sns.api.parse.response

import io.wondrous.sns.api.parse.model.ParseSnsUserWarning

class ParseWarningsResponse(map: Map<String, Any>) {

    val warnings = ArrayList<ParseSnsUserWarning>()

    init {
        if(map["warnings"] is List<*>) {
            (map["warnings"] as List<*>).forEach {
                // Elements that are not maps are skipped.
                if(it is Map<*, *>) {
                    warnings.add(ParseSnsUserWarning(it as Map<String, Any>))
                }
            }
        }
    }

}
