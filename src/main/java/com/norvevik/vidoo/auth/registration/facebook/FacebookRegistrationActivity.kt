/*
 * Starts a Facebook login as soon as the screen opens and routes the result: a known account is
 * signed in with the access token, a new one goes to RegistrationActivity, and a cancelled login
 * goes to authCallback.onLogin. The SDK reports the login through callbackManager, which calls the
 * FacebookCallback methods below. After onSuccess, processLoginResult drives
 * RegistrationViewModel. Its LiveData observers set up in onCreate show errors, toggle the
 * progress bar and store the location after registration, then log out and hand over to
 * authCallback.onRegistration.
 */
package com.norvevik.vidoo.auth.registration.facebook

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.fastaccess.github.extensions.observeChanges
import com.fastaccess.github.extensions.observeNotNull
import com.norvevik.vidoo.auth.AuthCallback
import com.norvevik.vidoo.auth.LogoutHandler
import com.norvevik.vidoo.auth.R
import com.norvevik.vidoo.auth.registration.RegistrationActivity
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.domain.livedata.LocationLiveData
import com.meetme.util.android.PermissionUtils
import javax.inject.Inject

class FacebookRegistrationActivity : BaseActivity(), FacebookCallback<LoginResult> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var app: Application

    @Inject
    lateinit var authCallback: AuthCallback

    @Inject
    lateinit var locationLiveData: LocationLiveData

    @Inject
    lateinit var logoutHandler: LogoutHandler

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(RegistrationViewModel::class.java)
    }

    private val callbackManager by lazy { CallbackManager.Factory.create() }

    override fun getThemeResId(): Int = R.style.AppTheme_Transparent

    override fun getLayoutResId(): Int {
        return R.layout.facebook_transparent_activity_layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding the SDK never calls onSuccess, onCancel or onError for the login
        // started in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel() {
        authCallback.onLogin(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any earlier Facebook session so the programmatic button click below starts a new
        // login with no user input.
        LoginManager.getInstance().logOut()
        findViewById<LoginButton>(R.id.fbBtn).setPermissions("email", "public_profile")
        findViewById<LoginButton>(R.id.fbBtn).registerCallback(callbackManager, this)
        findViewById<LoginButton>(R.id.fbBtn).callOnClick()

        viewModel.error.observeNotNull(this) {
            // The toast uses the application context, so it still shows after finish closes this
            // activity; a mapped string resource is preferred over the exception's own message.
            Toast.makeText(app, viewModel.getErrorMessageRes(it)?.run { getString(this) } ?: it.localizedMessage, Toast.LENGTH_LONG).show()
            finish()
        }
        viewModel.locationUpdated.observeNotNull(this) {
            logoutHandler.logout()
            authCallback.onRegistration(this)
        }
        viewModel.registrationCompleted.observeNotNull(this) {
            // A location is awaited only when registration succeeded and location permission is
            // granted, and the locationUpdated observer above then ends the flow. A null location
            // or missing permission goes straight to logout and the registration callback.
            if (it == true) {
                if (PermissionUtils.hasLocationPermissions(this)) {
                    locationLiveData.observeChanges(this) {
                        if (it != null) {
                            viewModel.updateLocation(it.latitude, it.longitude)
                        } else {
                            logoutHandler.logout()
                            authCallback.onRegistration(this)
                        }
                    }
                } else {
                    logoutHandler.logout()
                    authCallback.onRegistration(this)
                }
            } else {
                finish()
            }
        }
        viewModel.progress.observeNotNull(this) {
            findViewById<ProgressBar>(R.id.progressBar)?.isVisible = it
        }
    }

    override fun onDestroy() {
        // Matches the registerCallback made on LoginManager in logInWithEmail.
        LoginManager.getInstance().unregisterCallback(callbackManager)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // do nothing
    }

    private fun logInWithEmail() {
        LoginManager.getInstance().registerCallback(callbackManager, this)
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }

    private fun processLoginResult(result: LoginResult) {
        // recentlyDeniedPermissions lists what the user refused in this login, so a declined email
        // permission leads to the dialog instead of to sign-in.
        val emailMissing = result.recentlyDeniedPermissions.contains("email")
        if (emailMissing) {
            AlertDialog.Builder(this).apply {
                setCancelable(false)
                setTitle(R.string.login_with_fb_label)
                setMessage(R.string.missing_data_label)
                setPositiveButton(R.string.try_again_label) { dialog, _ ->
                    dialog.dismiss()
                    logInWithEmail()
                }
                setNegativeButton(R.string.add_them) { dialog, _ ->
                    dialog.dismiss()
                    // Continues to registration with emailMissing set to true.
                    startRegistration(result.accessToken.token, emailMissing)
                }
                show()
            }
        } else {
            // The observer is added before checkFacebookLogin is called so its answer is not
            // missed: true signs in with the token, false opens registration with emailMissing
            // false.
            viewModel.userLoggedWithFacebook.observeNotNull(this) {
                if(it) {
                    viewModel.signInWithToken(result.accessToken.token)
                } else {
                    RegistrationActivity.start(this, RegistrationActivity.createModelBundle(result.accessToken.token, false, true, true, true))
                }
            }
            viewModel.checkFacebookLogin()
        }
    }

    override fun onSuccess(result: LoginResult) {
        // Right after login the current profile may not be loaded yet; then a ProfileTracker waits
        // for the first profile change, stops itself so it fires once, and processes the result.
        Profile.getCurrentProfile()?.run {
            processLoginResult(result)
        } ?: object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                stopTracking()
                Profile.setCurrentProfile(currentProfile)
                processLoginResult(result)
            }
        }.startTracking()
    }

    override fun onError(error: FacebookException?) {
        // Shows a fixed fallback text when the exception or its message is null, then closes the
        // screen.
        Toast.makeText(app, error?.message ?: "facebook error", Toast.LENGTH_LONG).show()
        finish()
    }

    private fun startRegistration(token: String, emailMissing: Boolean) {
        RegistrationActivity.start(this, RegistrationActivity.createModelBundle(token, emailMissing, true, true, true))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FacebookRegistrationActivity::class.java))
        }
    }
}
