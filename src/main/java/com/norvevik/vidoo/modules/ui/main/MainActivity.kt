/*
 * Main screen that switches between the live tabs and a profile screen through a bottom navigation
 * bar. Each tab fragment is kept alive by hiding and showing it instead of replacing it. On first
 * creation it adds the live tabs, may open the registration success screen, queues a push token
 * refresh and registers the analytics user. Broadcast-start events from the SNS specifics become
 * an interactions dialog for signed-in users. It implements InteractionCallback by opening the
 * matching registration screen.
 */
package com.norvevik.vidoo.modules.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.transaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fastaccess.github.extensions.addFragment
import com.fastaccess.github.extensions.fragmentTag
import com.fastaccess.github.extensions.observeNotNull
import com.norvevik.vidoo.R
import com.norvevik.vidoo.auth.registration.RegistrationActivity
import com.norvevik.vidoo.auth.registration.facebook.FacebookRegistrationActivity
import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivity
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.domain.jobs.GetAndUpdatePushTokenJob
import com.norvevik.vidoo.interactions.InteractionCallback
import com.norvevik.vidoo.interactions.InteractionProfileFragment
import com.norvevik.vidoo.interactions.InteractionType
import com.norvevik.vidoo.interactions.InteractionsDialogFragment
import com.norvevik.vidoo.modules.ui.live.LiveTabsFragment
import com.norvevik.vidoo.modules.ui.profile.ProfileFragment
import com.norvevik.vidoo.sns.config.VidooSnsSpecifics
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), InteractionCallback {

    companion object {

        /**
         * With newTask, the new-task and clear-task flags plus finishAffinity clear every activity
         * of the caller's task, leaving MainActivity as the root; otherwise only the calling
         * activity finishes. The success extra is always written and is false unless requested.
         */
        fun start(activity: Activity, newTask: Boolean = false, showAddSuccess: Boolean = false) {
            val intent = Intent(activity, MainActivity::class.java)
            if (newTask) {
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            intent.putExtra("show_success_screen", showAddSuccess)
            activity.startActivity(intent)
            if (newTask) {
                activity.finishAffinity()
            } else {
                activity.finish()
            }
        }

        /**
         * Only fragments of these classes count as bottom-nav tabs, so findVisibleFragment ignores
         * others such as the interactions dialog fragment.
         */
        private val tabFragmentClassNames = arrayListOf(
                LiveTabsFragment::class.java.name,
                ProfileFragment::class.java.name,
                InteractionProfileFragment::class.java.name
        )
    }

    @Inject
    lateinit var vidooSnsSpecifics: VidooSnsSpecifics

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutResId(): Int = R.layout.activity_main

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GetAndUpdatePushTokenJob.enqueueRefresh()
        // The fragment manager restores added fragments after recreation, so adding again would
        // stack a second live tabs fragment.
        if (savedInstanceState == null) {
            addFragment(R.id.container, LiveTabsFragment())
        }
        // Also limited to first creation, so a rotation does not reopen the success screen.
        if (savedInstanceState == null) {
            intent?.also {
                if (it.getBooleanExtra("show_success_screen", false)) {
                    SuccessRegistrationActivity.start(this)
                }
            }
        }
        viewModel.isRegistrationComplete()
        // A null tint list leaves the menu icons in their own drawable colors.
        bottomNav.itemIconTintList = null

        viewModel.trackAppUser()
        vidooSnsSpecifics.startBroadcastEvents.observeNotNull(this) {
            // While nobody is signed in, the event is left in the LiveData instead of cleared, so
            // it can still be handled on a later delivery.
            if (viewModel.isLoggedIn().not()) {
                return@observeNotNull
            }
            // Clearing the value consumes the event, so a redelivery when the observer becomes
            // active again does not open the dialog a second time.
            vidooSnsSpecifics.startBroadcastEvents.value = null
            // Click action types that fromClickActionType does not map fall back to
            // START_BROADCAST.
            val type = InteractionType.fromClickActionType(it)
                    ?: InteractionType.START_BROADCAST
            showInteractionsDialog(type)
        }

        if (viewModel.isAuthenticated()) {
            // Not checkable, so tapping profile does not move the checked highlight away from the
            // current tab.
            bottomNav.menu.findItem(R.id.profileFragment)?.isCheckable = false
        }

        // Always returns true so the bar accepts the selection; if no tab fragment is visible,
        // nothing is switched.
        bottomNav.setOnNavigationItemSelectedListener {
            val visibleFragment = findVisibleFragment(supportFragmentManager)
            if (visibleFragment != null) {
                when (it.itemId) {
                    R.id.profileFragment -> {
                        // Authenticated users get InteractionProfileFragment, others
                        // ProfileFragment. The lookup by simple class name only works if
                        // fragmentTag() gives that same name when hideAddFragment adds it. On the
                        // first profile tap the lookup is null and a new fragment is added; on
                        // later taps it is found and just shown.
                        val profileFragment =
                                (if (viewModel.isAuthenticated())
                                    supportFragmentManager.findFragmentByTag(
                                            InteractionProfileFragment::class.java.simpleName)
                                else
                                    supportFragmentManager.findFragmentByTag(
                                            ProfileFragment::class.java.simpleName))
                        if (profileFragment == null) {
                            hideAddFragment(supportFragmentManager, visibleFragment,
                                    if (viewModel.isAuthenticated())
                                        InteractionProfileFragment.newInstance(
                                                InteractionType.PROFILE)
                                    else
                                        ProfileFragment())
                        } else {
                            showHideFragment(supportFragmentManager, visibleFragment,
                                    profileFragment)
                        }
                    }

                    R.id.tabsFragment -> {
                        // The live tabs fragment from onCreate must carry the same simple-name
                        // tag, or this lookup misses it and a second instance is added.
                        val tabsFragment = supportFragmentManager.findFragmentByTag(
                                LiveTabsFragment::class.java.simpleName)
                        if (tabsFragment == null) {
                            hideAddFragment(supportFragmentManager, visibleFragment,
                                    LiveTabsFragment())
                        } else {
                            showHideFragment(supportFragmentManager, visibleFragment,
                                    tabsFragment)
                        }
                    }
                }
            }

            true
        }
    }

    override fun onRegisterClicked() {
        RegistrationActivity.start(this)
    }

    override fun onGoogleClicked() {
        GoogleRegistrationActivity.start(this)
    }

    override fun onFacebookClicked() {
        FacebookRegistrationActivity.start(this)
    }

    // Hiding keeps both fragments and their views alive, so switching back keeps scroll and feed
    // state.
    private fun showHideFragment(fragmentManager: FragmentManager, visibleFragment: Fragment,
                                 shownFragment: Fragment) {
        fragmentManager.transaction {
            hide(visibleFragment)
            show(shownFragment)
            // These run only once the transaction has been committed, after the hide and show took
            // effect.
            runOnCommit {
                visibleFragment.onHiddenChanged(true)
                shownFragment.onHiddenChanged(false)
            }
        }
    }

    private fun showInteractionsDialog(type: InteractionType) {
        // Uses a fixed tag, so every dialog shown here is registered under the same name.
        InteractionsDialogFragment.newInstance(type)
                .show(supportFragmentManager, "InteractionsFragment")
    }

    // The tag given here is what the lookups in the nav listener search for, so a later tap finds
    // this instance instead of adding another.
    private fun hideAddFragment(fragmentManager: FragmentManager, visibleFragment: Fragment,
                                newFragment: Fragment) {
        fragmentManager.transaction {
            hide(visibleFragment)
            add(R.id.container,
                    newFragment,
                    newFragment.fragmentTag())
            runOnCommit {
                visibleFragment.onHiddenChanged(true)
                newFragment.onHiddenChanged(false)
            }
        }
    }

    // Returns the first fragment in manager order that is both visible and one of the tab classes,
    // or null when none is, for example before the initial add has committed.
    private fun findVisibleFragment(fragmentManager: FragmentManager): Fragment? {
        for (fragment in fragmentManager.fragments) {
            if (fragment.isVisible && tabFragmentClassNames.contains(fragment.javaClass.name)) {
                return fragment
            }
        }

        return null
    }
}
