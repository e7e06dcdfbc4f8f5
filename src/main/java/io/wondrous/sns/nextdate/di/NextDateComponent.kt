/*
 * Declares the injection entry points that fill the injected members of the dates history fragment
 * and the streamer filter dialog.
 */
package io.wondrous.sns.nextdate.di

import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment

interface NextDateComponent {
    fun inject(fragment: DatesFragment)
    fun inject(fragment: StreamerNextDateFilterDialogFragment)
}
