/*
 * Declares one inject method for each stream history screen, covering four fragments and
 * TopGiftersView. Each method takes an instance that already exists, so the caller must create the
 * fragment or view before passing it in.
 */
package io.wondrous.sns.streamhistory.di

import io.wondrous.sns.streamhistory.history.StreamHistoryFragment
import io.wondrous.sns.streamhistory.history.TopGiftersView
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment

interface StreamHistoryComponent {

    fun injectHistory(fragment: StreamHistoryFragment)

    fun injectNewFans(fragment: StreamNewFansFragment)

    fun injectTopGifters(fragment: StreamTopGiftersFragment)

    fun injectViewers(fragment: StreamViewersFragment)

    fun injectTopGiftersView(topGiftersView: TopGiftersView)
}
