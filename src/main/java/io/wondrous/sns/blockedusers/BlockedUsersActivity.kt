/*
 * Hosts the blocked-users screen: it sets the layout and a toolbar with up navigation, then reuses
 * the BlockedUsersMainFragment already in the container or adds a new one. Back presses and
 * activity results are forwarded to that fragment, and views looked up by id are memoized in a
 * map.
 */
package io.wondrous.sns.blockedusers

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.meetme.util.android.AlertDialogFragment
import com.meetme.util.android.FragmentLauncher
import io.wondrous.sns.base.BaseActivity2
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.ViewIds

class BlockedUsersActivity : BaseActivity2(), AlertDialogFragment.ResultListener {
    private lateinit var fragment: BlockedUsersMainFragment
    private val viewCache = HashMap<Int, View?>()

    companion object

    /**
     * Stores each lookup result by id; a null result is stored too, but because null counts as a
     * miss, that id is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = findViewById(id)
            viewCache[id] = result
        }
        return result
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, intent: Intent?) {
        fragment.onActivityResult2(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // The fragment returns true when it handled the back press itself, so the default handling
        // (finishing the activity) is skipped.
        if (fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.sns_activity_blocked_users)
        setSupportActionBar(findCachedView(ViewIds.sns_toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fragment is restored or added in onCreate, so the lateinit field is set before any back press or
        // activity result is forwarded to it.
        fragment = supportFragmentManager.findFragmentById(ViewIds.fragment_container) as? BlockedUsersMainFragment
            ?: FragmentLauncher.create(this)
            .fromActivity(this@BlockedUsersActivity)
            .withFragment(BlockedUsersMainFragment.newInstance())
            .add<BlockedUsersMainFragment>(ViewIds.fragment_container)
    }
}
