/*
 * Shows a user's level progress screen: the companion builds an intent carrying the user id,
 * onCreate reads it back and places a LevelProgressFragment for that id in the content container,
 * and the action bar's up arrow goes back.
 */
package io.wondrous.sns.levels.progress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentLauncher
import io.wondrous.sns.base.BaseActivity2

class LevelProgressActivity : BaseActivity2() {

    private lateinit var progressFragment: LevelProgressFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the intent was built without the extra, and it is passed on to the
        // fragment as is.
        val userId = intent.getStringExtra(EXTRA_USER_ID)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        progressFragment = FragmentLauncher.create(this)
            .fromActivity(this)
            .withFragment(LevelProgressFragment.newInstance(userId))
            .addIfNeeded<LevelProgressFragment>(android.R.id.content)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The up arrow acts like back, and returning true marks the item as handled.
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private const val EXTRA_USER_ID = "extra.user_id"

        @JvmStatic
        fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, LevelProgressActivity::class.java).putExtra(EXTRA_USER_ID, userId)
        }

        @JvmStatic
        fun start(context: Context, userId: String) {
            context.startActivity(createIntent(context, userId))
        }
    }
}
