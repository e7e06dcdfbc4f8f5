/*
 * Base for injected activities. onCreate applies the theme from getThemeResId before
 * super.onCreate, cancels the app's shown notifications, then inflates the subclass layout when
 * its id is positive. A resumed flag follows onPause and onResume so subclasses can ask whether
 * the activity is in the foreground. setupToolbar needs the layout to be set first, since it looks
 * up views by id.
 */
package com.norvevik.vidoo.base

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import dagger.android.support.DaggerAppCompatActivity

abstract class BaseActivity : DaggerAppCompatActivity() {

    /**
     * Starts true, so it reads true from construction until the first onPause.
     */
    private var resumed = true

    abstract fun getLayoutResId(): Int

    // public: the framework's ContextThemeWrapper declares the same getter.
    public override fun getThemeResId(): Int {
        return R.style.AppTheme_NoActionBar
    }

    // Named apart from the framework's Activity.isResumed, which it would otherwise hide.
    protected fun isActivityResumed(): Boolean {
        return resumed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate so the theme applies to every view inflated
        // afterwards.
        setTheme(getThemeResId())
        super.onCreate(savedInstanceState)
        NotificationManagerCompat.from(this).cancelAll()
        val layoutResId = getLayoutResId()
        // A zero or negative id skips setContentView, so a subclass can set its content itself.
        if (layoutResId > 0) {
            setContentView(layoutResId)
        }
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

    /**
     * Does nothing when the layout has no R.id.toolbar; each call inflates menuRes again into the
     * same menu.
     */
    protected fun setupToolbar(
            title: Int,
            menuRes: Int? = null,
            showBackButton: Boolean = false,
            onMenuItemSelected: ((itemId: Int) -> Unit)? = null) {
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            // toolbarTitle is searched in the whole activity, not only inside the toolbar; the
            // toolbar's own title is used only when no such view exists.
            val titleView = this@BaseActivity.findViewById<TextView>(R.id.toolbarTitle)
            if (titleView != null) {
                titleView.setText(title)
            } else {
                setTitle(title)
            }
            if (showBackButton) {
                setNavigationIcon(R.drawable.ic_arrow_back_primary)
                setNavigationOnClickListener { onBackPressed() }
            }
            if (menuRes != null) {
                inflateMenu(menuRes)
                // Every click is reported as handled, even when no callback was passed.
                setOnMenuItemClickListener { onMenuItemSelected?.invoke(it.itemId); true }
            }
        }
    }
}
