/*
 * A screen that shows static information about levels inside a single hosted fragment. onCreate
 * sets the layout, turns on the action bar's up arrow and puts the info fragment in its container.
 * The up arrow then behaves like the back button. Callers get the launch intent from the
 * companion's createIntent, so they never build it by hand.
 */
package io.wondrous.sns.levels.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentLauncher
import io.wondrous.sns.R
import io.wondrous.sns.base.BaseActivity2

class LevelsInfoActivity : BaseActivity2() {

    private lateinit var fragment: LevelsInfoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_levels_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is added once here, or the restored one is reused; the instance is kept so
        // the activity can reach it later.
        fragment = supportFragmentManager.findFragmentById(R.id.levels_info_fragment_container) as? LevelsInfoFragment
            ?: FragmentLauncher.create(this)
            .fromActivity(this)
            .withFragment(LevelsInfoFragment.newInstance())
            .add<LevelsInfoFragment>(R.id.levels_info_fragment_container)
    }

    /**
     * The home (up) item runs the back-pressed path and returns true to consume the event. Every
     * other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId == android.R.id.home) {
            true -> {
                super.onBackPressed()
                true
            }
            false -> super.onOptionsItemSelected(item)
        }

    companion object {

        /**
         * An explicit intent with no extras, because the screen needs no arguments.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LevelsInfoActivity::class.java)
        }
    }
}
