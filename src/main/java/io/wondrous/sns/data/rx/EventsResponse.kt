/*
 * Carries a list of SnsEvent and an auto-paging interval, defaulting to empty and zero.
 */
package io.wondrous.sns.data.rx

import io.wondrous.sns.data.model.SnsEvent

data class EventsResponse(val events: List<SnsEvent> = emptyList(),
                          val autoPageInterval: Long = 0)
