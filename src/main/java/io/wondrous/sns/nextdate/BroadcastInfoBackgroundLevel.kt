/*
 * Two background styles: default, or with next-date activated.
 */
package io.wondrous.sns.nextdate

enum class BroadcastInfoBackgroundLevel { DEFAULT, NEXT_DATE_ACTIVATED }
