/*
 * Hosts the settings screen: a toolbar with back navigation and a menu, and a SettingsFragment
 * placed in the container. Menu selection is routed to LogoutConfirmListener, which reads
 * logoutHandler from this activity. For that reason, injection must be complete before any menu
 * item can be chosen.
 */
package com.norvevik.vidoo.modules.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.fastaccess.github.extensions.addFragment
import com.norvevik.vidoo.R
import com.norvevik.vidoo.auth.LogoutHandler
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.domain.repos.VidooAuthRepository

import javax.inject.Inject

class SettingsActivity : BaseActivity() {

    @Inject
    lateinit var authRepository: VidooAuthRepository

    /**
     * Not private because LogoutConfirmListener calls logout on it from outside this class.
     */
    @Inject
    lateinit var logoutHandler: LogoutHandler

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authRepository.isVerified()
        // LogoutConfirmListener ignores the value it is given, so any selection that setupToolbar
        // forwards to it leads to logout.
        setupToolbar(R.string.title_settings, R.menu.settings_menu, onMenuItemSelected = LogoutConfirmListener(this))

        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_primary)
            // Back arrow behaves exactly like the system back button.
            setNavigationOnClickListener({ onBackPressed() })
        }

        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate in the container.
        if(savedInstanceState == null) {
            addFragment(R.id.container, SettingsFragment())
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.settings_activity_layout
    }
}
