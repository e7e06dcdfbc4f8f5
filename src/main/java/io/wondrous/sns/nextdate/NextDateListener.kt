/*
 * Callbacks for querying availability and reporting activation or dismissal.
 */
package io.wondrous.sns.nextdate

interface NextDateListener {
    fun isNextDateAvailable(): Boolean
    fun onActivatedChanged(next: Boolean)
    fun onNextDateDismissed()
}
