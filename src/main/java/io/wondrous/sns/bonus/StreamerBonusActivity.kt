/*
 * Hosts the streamer bonus screens, showing either the progress or the history fragment in the
 * activity's content area. onCreate reads the starting screen from an intent extra holding an enum
 * ordinal and hands it to navigateTo. navigateTo is also the StreamerBonusScreenNavigator entry
 * point for switching screens, and the up button behaves like back.
 */
package io.wondrous.sns.bonus

import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentLauncher
import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentTransactions
import io.wondrous.sns.base.BaseActivity2

class StreamerBonusActivity : BaseActivity2(), StreamerBonusScreenNavigator {

    companion object {
    }

    override fun navigateTo(screenType: StreamerBonusScreenType) {
        val fragment = when (screenType) {
            StreamerBonusScreenType.PROGRESS -> StreamerBonusMainFragment.newInstance()
            StreamerBonusScreenType.HISTORY -> StreamerBonusHistoryFragment.newInstance()
        }

        val fragmentHelper = FragmentLauncher.create(this)
        fragmentHelper.fromActivity(this)
        fragmentHelper.withFragment(fragment)
        fragmentHelper.withTag(screenType.tag)

        // With no fragments yet, replaceIfNeeded is used. Otherwise a replace happens only when no
        // fragment with this screen's tag exists. After recreation the restored fragments are
        // found here, so onCreate's call adds no duplicate.
        if (supportFragmentManager.fragments.isEmpty()) {
            fragmentHelper.replaceIfNeeded<Fragment>(android.R.id.content)
        } else if (FragmentTransactions.findFragmentByTagInActivity<Fragment>(this, screenType.tag) == null) {
            fragmentHelper.replace<Fragment>(android.R.id.content)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The value must be a valid StreamerBonusScreenType ordinal; when the extra is absent,
        // PROGRESS is used.
        val startScreenTypeOrdinal = intent.getIntExtra(
                "start_screen_type",
                StreamerBonusScreenType.PROGRESS.ordinal)
        val startScreenType = StreamerBonusScreenType.values()[startScreenTypeOrdinal]
        navigateTo(startScreenType)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
