/*
 * Wraps a raw JSON element received for a realtime topic.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.JsonElement

internal data class TopicEvent(val message: JsonElement)
