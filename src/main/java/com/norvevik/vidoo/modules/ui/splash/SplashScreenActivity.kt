/*
 * Launch screen that drives SplashScreenViewModel and reacts to its LiveData events for errors,
 * location prompts, location update checks and navigation. Without location permission, the
 * explanatory dialog answers through onPermissionChoice, and the system prompt answers through
 * onRequestPermissionsResult. A granted permission leads to observeLocation(true), which sends
 * default filters and coordinates to the view model. A refused permission or a null location goes
 * straight to MainActivity. All observers are registered before viewModel.start() is called.
 */
package com.norvevik.vidoo.modules.ui.splash

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.fastaccess.github.extensions.observeChanges
import com.google.firebase.functions.FirebaseFunctionsException
import com.norvevik.vidoo.R
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.domain.livedata.LocationLiveData
import com.norvevik.vidoo.iap.jobs.ConsumePurchasesJob
import com.norvevik.vidoo.modules.ui.main.MainActivity
import com.norvevik.vidoo.modules.ui.splash.location.LocationDialogFragment
import com.norvevik.vidoo.sns.config.VidooSnsSpecifics
import com.meetme.util.android.PermissionUtils

import kotlinx.android.synthetic.main.splash_screen_activity_layout.progress

import javax.inject.Inject

class SplashScreenActivity : BaseActivity(), LocationDialogFragment.UserInteractionCallback {

    companion object {
        /**
         * Must match the code checked in onRequestPermissionsResult.
         */
        private const val REQEST_CODE_LOCATION_PERMISSIONS = 1
        /**
         * Copies the extras of the optional intent onto the launch intent. The flags make the
         * splash screen the only activity in a new task, and finishAffinity closes the caller and
         * the activities below it that share its affinity.
         */
        fun start(activity: Activity, bundle: Intent? = null) {
            val intent = Intent(activity, SplashScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
            activity.finishAffinity()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var locationLiveData: LocationLiveData
    @Inject
    lateinit var snsSpecifics: VidooSnsSpecifics

    /**
     * Created on first access, which must come after viewModelFactory has been injected.
     */
    private val viewModel: SplashScreenViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SplashScreenViewModel::class.java)
    }

    /**
     * Built once and reused. Retry dismisses it and reloads the view model; close dismisses it and
     * finishes the activity.
     */
    private val errorDialog: AlertDialog by lazy {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.general_error_message)
            setPositiveButton(R.string.sns_blocked_users_snack_bar_retry) { dialog, _ ->
                dialog.dismiss()
                viewModel.reload()
            }
            setNegativeButton(R.string.btn_close) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        }.create()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (progress as AppCompatImageView)
            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation))

        viewModel.run {
            // Firebase Functions errors open the retry dialog, and the isShowing check keeps
            // repeated errors from reopening it. Any other error shows its message in a long
            // toast.
            error.observeChanges(this@SplashScreenActivity) {
                it.printStackTrace()
                if (it is FirebaseFunctionsException) {
                    if (!errorDialog.isShowing) {
                        errorDialog.show()
                    }
                } else {
                    Toast.makeText(this@SplashScreenActivity, it.message, Toast.LENGTH_LONG).show()
                }
            }
        }

        // Scheduled on every creation of this screen, including recreation.
        ConsumePurchasesJob.schedule()

        // Without location permission the explanatory dialog appears first; its answer arrives in
        // onPermissionChoice.
        viewModel.askForLocation.observeChanges(this) {
            if (!PermissionUtils.hasLocationPermissions(this)) {
                LocationDialogFragment.show(supportFragmentManager)
            } else {
                startMainActivity()
            }
        }

        viewModel.navigateToMain.observeChanges(this) {
            startMainActivity()
        }

        // If an update is due and permission is held, only the location is refreshed (isFirstRun
        // false). If an update is due without permission, the main screen opens. If no update is
        // due, the view model reloads.
        viewModel.locationUpdateCheck.observeChanges(this) {
            if (viewModel.shouldUpdateLocation()) {
                if (PermissionUtils.hasLocationPermissions(this)) {
                    observeLocation(false)
                } else {
                    startMainActivity()
                }
            } else {
                viewModel.reload()
            }
        }

        viewModel.locationHandled.observeChanges(this) {
            startMainActivity()
        }

        viewModel.start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            // Granting leads to the first-run path with default filters; refusing skips location
            // and opens the main screen.
            REQEST_CODE_LOCATION_PERMISSIONS -> if (PermissionUtils.allGranted(grantResults)) {
                observeLocation(true)
            } else {
                startMainActivity()
            }
            else -> {
                // Ignore this
            }
        }
    }

    /**
     * This activity is not finished here.
     */
    private fun startMainActivity() {
        MainActivity.start(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.splash_screen_activity_layout
    }

    private fun observeLocation(
        isFirstRun: Boolean
    ) {
        // The observer removes itself on the first value it receives, so only one location is ever
        // handled per call and later updates are ignored.
        locationLiveData.observe(
            this,
            object : Observer<Location> {
                override fun onChanged(location: Location?) {
                    locationLiveData.removeObserver(this)
                    if (location != null) {
                        // The first run, reached from a fresh permission grant, sends the default
                        // filters along with the coordinates; other runs update only the
                        // coordinates.
                        if (isFirstRun) {
                            viewModel.updateParseSettings(
                                snsSpecifics.getDefaultFilters(),
                                location.latitude,
                                location.longitude
                            )
                        } else {
                            viewModel.updateLocation(
                                location.latitude,
                                location.longitude
                            )
                        }
                    } else {
                        // When no location is available, the app proceeds without one.
                        startMainActivity()
                    }
                }
            }
        )
    }

    /**
     * Answer from the explanatory dialog. Declining skips location entirely, while accepting opens
     * the system permission prompt, whose result comes back in onRequestPermissionsResult.
     */
    override fun onPermissionChoice(accept: Boolean) {
        if (!accept) {
            startMainActivity()
        } else {
            ActivityCompat.requestPermissions(
                this,
                PermissionUtils.locationPermissions,
                REQEST_CODE_LOCATION_PERMISSIONS
            )
        }
    }
}
