package io.wondrous.sns.economy

import android.os.Bundle
import android.view.MenuItem

import com.meetme.util.android.FragmentLauncher

import io.wondrous.sns.base.BaseActivity2
import io.wondrous.sns.payments.RechargeAccountFragment

class RechargeAccountActivity : BaseActivity2() {

    private var rechargeFragment: RechargeAccountFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // The intent extras are handed to the fragment as they are, and it is added into the
        // activity's content view unless a restored one is already there.
        val fragment = RechargeAccountFragment.newInstance(intent.extras)
        rechargeFragment = supportFragmentManager.findFragmentById(android.R.id.content) as? RechargeAccountFragment
            ?: FragmentLauncher.create(this)
            .fromActivity(this)
            .withFragment(fragment)
            .add<RechargeAccountFragment>(android.R.id.content)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up button acts like Back, closing this activity instead of going to a
                // parent.
                super.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {}

}
