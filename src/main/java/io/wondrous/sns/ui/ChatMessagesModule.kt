/*
 * Two static helpers for Java callers. The first gets the ChatViewModel scoped to the fragment
 * through the given factory, so the same instance comes back while the fragment lives. The second
 * builds a TreasureChestOverlay and passes the fragment as its listener only if it implements
 * TreasureChestOverlay.Listener, otherwise null.
 */
package io.wondrous.sns.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.chat.ChatViewModel
import io.wondrous.sns.di.SingleViewModelFactory
import io.wondrous.sns.ui.views.TreasureChestOverlay

object ChatMessagesModule {

    @JvmStatic
    fun obtainViewModel(fragment: Fragment, factory: SingleViewModelFactory<ChatViewModel>): ChatViewModel {
        return ViewModelProviders.of(fragment, factory).get(ChatViewModel::class.java)
    }

    @JvmStatic
    fun createChatView(fragment: Fragment): TreasureChestOverlay {
        return TreasureChestOverlay(fragment.requireContext(), fragment as? TreasureChestOverlay.Listener)
    }
}
