/*
 * Hosts the dates history screen: it shows the up arrow, attaches one DatesFragment over the
 * content view, and treats the toolbar home item as a back press.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentLauncher
import io.wondrous.sns.base.BaseActivity2

class DatesActivity : BaseActivity2() {

    private lateinit var datesFragment: DatesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Looking up the tag first reuses a fragment the manager restored after recreation, so a
        // rotation does not add a second copy over android.R.id.content.
        datesFragment = supportFragmentManager.findFragmentByTag("DatesFragment") as? DatesFragment
            ?: FragmentLauncher.create(this).apply {
            fromActivity(this@DatesActivity)
            withFragment(DatesFragment.newInstance())
            withTag("DatesFragment")
        }.add<DatesFragment>(android.R.id.content)
    }

    companion object {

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
