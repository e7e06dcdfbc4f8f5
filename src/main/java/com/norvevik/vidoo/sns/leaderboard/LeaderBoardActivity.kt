/*
 * Hosts the leaderboard screen: it sets up a toolbar with a back button and places a
 * LeaderboardFragment into the container view.
 */
package com.norvevik.vidoo.sns.leaderboard

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.fastaccess.github.extensions.addFragment
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.ids.LayoutRes
import com.norvevik.vidoo.ids.StringIds
import com.norvevik.vidoo.ids.ViewIds

import io.wondrous.sns.leaderboard.ui.LeaderboardFragment

class LeaderBoardActivity : BaseActivity() {

    override fun getLayoutResId() = LayoutRes.leaderboard_activity_layout

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(StringIds.sns_leaderboard_activity_title, showBackButton = true)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // Clears the title once the toolbar is the support action bar, so no title text is shown
        // on it.
        title = ""

        // Adds the fragment only on first creation, since after recreation the fragment manager
        // restores it and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(ViewIds.container, LeaderboardFragment())
        }
    }
}
