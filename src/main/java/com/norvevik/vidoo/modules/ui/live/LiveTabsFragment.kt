/*
 * Hosts the tabbed live feed as a child fragment. When the wall-of-fame config flag is on, it also
 * sets up a toolbar menu whose action opens the leaderboard deep link. The view model is taken
 * from the activity scope, so it is the same MainViewModel instance that MainActivity uses.
 */
package com.norvevik.vidoo.modules.ui.live

import android.os.Bundle
import android.view.View
import androidx.fragment.app.transaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fastaccess.github.extensions.openUrl
import com.norvevik.vidoo.R
import com.norvevik.vidoo.base.BaseFragment
import com.norvevik.vidoo.modules.ui.main.MainViewModel
import io.wondrous.sns.feed2.TabbedLiveFeedFragment
import javax.inject.Inject

class LiveTabsFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.sns_tabs_fragment_layout

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the injected factory is set before first use; because it is scoped to
     * requireActivity(), it must not be read before the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        // Only on first creation: after a restore the child fragment manager already holds the
        // restored feed, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            childFragmentManager.transaction {
                replace(R.id.childContainer, TabbedLiveFeedFragment())
            }
        }

        // With the flag off, setupToolbar is not called at all.
        if (viewModel.isLiveWallOfFameEnabled()) {
            setupToolbar(R.string.app_name, R.menu.live_tab_menu) {
                requireContext().openUrl("liveapp://leaderboard")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
