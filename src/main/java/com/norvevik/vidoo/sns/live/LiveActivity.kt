/*
 * Live broadcast screen that passes its lifecycle, back presses, touches, permission and activity
 * results, and bottom-sheet menu picks to one LiveBroadcastActivity delegate, which it also
 * returns as the broadcast callback. The delegate is initialized and set up in onCreate, attaches
 * in onResume and releases in onPause. It also turns start-broadcast events from the injected app
 * specifics into an interactions dialog, and sends sign-up choices to registration screens.
 */
package com.norvevik.vidoo.sns.live

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent

import com.fastaccess.github.extensions.observeNotNull
import com.norvevik.vidoo.auth.registration.RegistrationActivity
import com.norvevik.vidoo.auth.registration.facebook.FacebookRegistrationActivity
import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivity
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.ids.StyleRes
import com.norvevik.vidoo.interactions.InteractionCallback
import com.norvevik.vidoo.interactions.InteractionType
import com.norvevik.vidoo.interactions.InteractionsDialogFragment
import com.norvevik.vidoo.sns.config.VidooSnsSpecifics
import com.norvevik.vidoo.tracking.VidooTrackerCallback
import com.meetme.broadcast.BroadcastCallback
import com.meetme.util.android.AlertDialogFragment
import com.meetme.util.android.ContextMenuBottomSheet

import io.wondrous.sns.BroadcastCallbackProvider
import io.wondrous.sns.LiveBroadcastActivity
import io.wondrous.sns.o.MenuCallbacks

import javax.inject.Inject

class LiveActivity : BaseActivity(), AlertDialogFragment.ResultListener, BroadcastCallbackProvider, MenuCallbacks, InteractionCallback,
        ContextMenuBottomSheet.ContextMenuListener {

    /**
     * One delegate lives as long as this activity and receives nearly every event below, so its
     * state spans the whole screen.
     */
    private val broadcastDelegate = LiveBroadcastActivity()

    @Inject
    lateinit var appSpecifics: VidooSnsSpecifics

    @Inject
    lateinit var trackerCallback: VidooTrackerCallback

    override fun prepareMenu(menu: Menu) {
    }

    override fun createMenu(inflater: MenuInflater, menu: Menu) {
    }

    /**
     * Results arriving through this hook reach the same delegate handler as onActivityResult.
     */
    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        broadcastDelegate.handleActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutResId() = 0

    override fun onMenuItemClick(item: MenuItem) = false

    override fun onBackPressed() {
        // The delegate handles back first; the default behaviour runs only when it returns false.
        if (!broadcastDelegate.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onFacebookClicked() {
        FacebookRegistrationActivity.start(this)
        // Facebook and Google sign-up close this screen after launching, while onRegisterClicked
        // leaves it open underneath.
        finish()
    }

    override fun onGoogleClicked() {
        GoogleRegistrationActivity.start(this)
        finish()
    }

    override fun onRegisterClicked() {
        RegistrationActivity.start(this)
    }

    override fun getThemeResId() = StyleRes.Theme_Sns_NoTitle_TransparentStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate receives the saved state in initialize before setUp runs.
        broadcastDelegate.initialize(this, savedInstanceState)
        broadcastDelegate.setUp()
        // Show the interactions dialog whenever a start-broadcast event arrives
        appSpecifics.startBroadcastEvents.observeNotNull(this) {
            // Clears the value first so a recreated activity's new observer is not handed the same
            // event again and does not reopen the dialog.
            appSpecifics.startBroadcastEvents.value = null
            // A value with no matching interaction type falls back to START_BROADCAST.
            val interactions = InteractionsDialogFragment.newInstance(InteractionType.fromClickActionType(it) ?: InteractionType.START_BROADCAST)
            interactions.show(supportFragmentManager, "InteractionsDialogFragment")
        }
    }

    override fun onStart() {
        super.onStart()
        broadcastDelegate.beginResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see this broadcast request, then lets the
        // delegate act on it.
        setIntent(intent)
        broadcastDelegate.handleNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        broadcastDelegate.attachBroadcast()
    }

    override fun onPause() {
        // Releasing happens before super.onPause, pairing with attachBroadcast in onResume.
        broadcastDelegate.releaseBroadcast()
        super.onPause()
    }

    override fun onStop() {
        // Exceptions while backgrounding are swallowed so super.onStop still runs; Android throws
        // if it is skipped.
        kotlin.runCatching { broadcastDelegate.handleBackground() }
        super.onStop()
    }

    override fun onDestroy() {
        broadcastDelegate.pauseBroadcast()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The delegate sees the permission outcome before the base class does.
        broadcastDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getBroadcastCallback(): BroadcastCallback = broadcastDelegate

    override fun onCreateMenu(contextMenuBottomSheet: ContextMenuBottomSheet, menu: Menu) {
    }

    /**
     * Bottom-sheet selections are handled wholly by the delegate; the sheet's create and dismiss
     * hooks do nothing.
     */
    override fun onMenuItemSelected(contextMenuBottomSheet: ContextMenuBottomSheet, menuItem: MenuItem) =
            broadcastDelegate.onMenuItemSelected(contextMenuBottomSheet, menuItem)

    override fun onDismissed(contextMenuBottomSheet: ContextMenuBottomSheet) {
    }

    /**
     * A touch the delegate consumes stops here; otherwise it is dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = broadcastDelegate.handleOutsideTouch(ev) || super.dispatchTouchEvent(ev)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The delegate handles the result before the base class and any fragments receive it.
        broadcastDelegate.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
