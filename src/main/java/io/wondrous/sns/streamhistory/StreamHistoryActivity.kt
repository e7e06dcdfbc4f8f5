/*
 * Hosts the stream history screen by placing one tagged history fragment in the activity's content
 * view. The action bar's up arrow acts like the back button.
 */
package io.wondrous.sns.streamhistory

import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentLauncher
import io.wondrous.sns.base.BaseActivity2
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment

class StreamHistoryActivity : BaseActivity2() {

    private var historyFragment: StreamHistoryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fixed tag lets the launcher look up an existing fragment by name when the activity
        // is recreated.
        historyFragment = FragmentLauncher.create(this)
            .fromActivity(this)
            .withFragment(StreamHistoryFragment.newInstance())
            .withTag(TAG)
            .addIfNeeded<StreamHistoryFragment>(android.R.id.content)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation goes through back handling, returning to the previous screen
                // instead of to a declared parent activity.
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val TAG = "StreamHistoryFragment"
    }
}
