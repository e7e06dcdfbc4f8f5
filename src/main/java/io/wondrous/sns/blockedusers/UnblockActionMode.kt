/*
 * Runs a support action mode for unblocking users. start() opens the mode on the given activity
 * and, on Lollipop and later, swaps in a dedicated status bar color; finish() ends the mode and
 * puts the saved color back. The unblock menu is inflated when the mode is created, and a subtitle
 * can be set before or during the mode. Item clicks and the mode's destruction are passed on to
 * listeners that callers register.
 */
package io.wondrous.sns.blockedusers

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import io.wondrous.sns.resources.ColorResources
import io.wondrous.sns.resources.MenuResources

class UnblockActionMode : ActionMode.Callback {

    /**
     * Stays null until start() runs on Lollipop or later; finish() restores the color only when it
     * is set.
     */
    private var savedStatusBarColor: Int? = null

    /**
     * Assigned both from startSupportActionMode and in onCreateActionMode, and cleared on destroy,
     * so setSubtitle and finish do nothing once the mode is gone.
     */
    private var actionMode: ActionMode? = null
    private var activity: AppCompatActivity? = null

    private var destroyListener: (() -> Unit)? = null
    private var actionItemListener: (() -> Unit)? = null

    private var subtitle: String? = null

    fun setDestroyListener(listener: (() -> Unit)?) {
        this.destroyListener = listener
    }

    fun setActionItemListener(listener: (() -> Unit)?) {
        this.actionItemListener = listener
    }

    /**
     * The value is kept so that a subtitle set before start() is applied in onCreateActionMode.
     */
    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        this.actionMode?.subtitle = subtitle
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(MenuResources.sns_action_mode_unblock, menu)
        mode?.subtitle = subtitle
        return true
    }

    /**
     * Every menu item runs the same listener, whichever item was tapped; returning true marks the
     * click as handled.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
        actionItemListener?.invoke()
        return true
    }

    /**
     * This also runs when the user closes the mode without calling finish(), so the destroy
     * listener sees both paths.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        destroyListener?.invoke()
    }

    fun start(activity: AppCompatActivity) {
        this.activity = activity
        actionMode = activity.startSupportActionMode(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Remember the current status bar color so finish() can restore it
            this.savedStatusBarColor = activity.window.statusBarColor
            activity.window.statusBarColor = ContextCompat.getColor(activity, ColorResources.sns_blocked_users_action_mode_status_bar_color)
        }
    }

    /**
     * The color is restored even if the mode was already destroyed, because activity and
     * savedStatusBarColor outlive it.
     */
    fun finish() {
        actionMode?.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.let {
                savedStatusBarColor?.let { statusBarColor -> it.statusBarColor = statusBarColor }
            }
        }
    }

    /**
     * Returning false tells the framework that the menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu) = false

}
