/*
 * Runs a Google sign-in and hands the signed-in account to the shared registration view model,
 * finishing itself on any failure. onCreate first subscribes to the view model's error,
 * registration, location and progress streams, and only then launches the sign-in intent. Its
 * result comes back through onActivityResult, which unwraps the account and passes it to
 * onSuccess. onSuccess asks the view model whether the email already has a Google login: an
 * existing user gets a picture update, and a new user is sent to RegistrationActivity. A completed
 * registration may first push the device location, then logs out and calls the registration
 * callback.
 */
package com.norvevik.vidoo.auth.registration.google

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fastaccess.github.extensions.observeChanges
import com.fastaccess.github.extensions.observeNotNull
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.norvevik.vidoo.auth.AuthCallback
import com.norvevik.vidoo.auth.AuthLayouts
import com.norvevik.vidoo.auth.AuthStringResources
import com.norvevik.vidoo.auth.AuthStyles
import com.norvevik.vidoo.auth.LogoutHandler
import com.norvevik.vidoo.auth.ViewIds
import com.norvevik.vidoo.auth.registration.RegistrationActivity
import com.norvevik.vidoo.auth.registration.RegistrationViewModel
import com.norvevik.vidoo.base.BaseActivity
import com.norvevik.vidoo.domain.livedata.LocationLiveData
import com.meetme.util.android.PermissionUtils
import javax.inject.Inject

class GoogleRegistrationActivity : BaseActivity() {

  @Inject
  internal lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  internal lateinit var app: Application

  @Inject
  internal lateinit var authCallback: AuthCallback

  @Inject
  internal lateinit var locationLiveData: LocationLiveData

  @Inject
  internal lateinit var logoutHandler: LogoutHandler

  /**
   * Resolved lazily with the injected factory, so it must not be touched before injection has set
   * viewModelFactory, or the lateinit access throws.
   */
  private val viewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory).get(RegistrationViewModel::class.java)
  }

  companion object {
    /**
     * Links the launch at the end of onCreate to its result in onActivityResult; any other request
     * code is ignored there.
     */
    private const val RC_GOOGLE_SIGN_IN = 1404

    fun start(context: Context) {
      context.startActivity(Intent(context, GoogleRegistrationActivity::class.java))
    }
  }

  override fun getThemeResId() = AuthStyles.AppTheme_Transparent
  override fun getLayoutResId() = AuthLayouts.facebook_transparent_activity_layout

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == RC_GOOGLE_SIGN_IN) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)

      // getResult throws ApiException when sign-in did not succeed. Any Throwable is caught and
      // shown with its message, or a fallback text if the message is null, and the activity
      // finishes with a null account.
      val signInAccount = try {
        task.getResult(ApiException::class.java)
      } catch (e: Throwable) {
        Toast.makeText(this, e.message ?: "error logging in", Toast.LENGTH_LONG).show()
        e.printStackTrace()
        finish()
        null
      }

      if (signInAccount == null) {
        Toast.makeText(this, "No account retrieved", Toast.LENGTH_LONG).show()
        finish()
      } else {
        onSuccess(signInAccount)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel.error.observeNotNull(this) {
      Toast.makeText(app, it.message, Toast.LENGTH_LONG).show()
      finish()
    }

    // Fires after updateLocation, and ends registration the same way as the no-location paths
    // below.
    viewModel.locationUpdated.observeNotNull(this) {
      logoutHandler.logout()
      authCallback.onRegistration(this)
    }

    // When registered is true and location permission is held, each non-null location from
    // locationLiveData goes to updateLocation. A null location, or missing permission, skips that
    // step and logs out before handing off to authCallback. When registered is false, the activity
    // only finishes.
    viewModel.registrationCompleted.observeNotNull(this) { registered ->
      if (registered) {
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

    // The safe call skips the update if the layout has no view with this id.
    viewModel.progress.observeNotNull(this) {
      findViewById<ProgressBar>(ViewIds.progressBar)?.apply {
        isVisible = it
      }
    }

    // Request an ID token, the email address and the profile on top of the default sign-in.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(AuthStringResources.default_web_client_id))
        .requestEmail()
        .requestProfile()
        .build()

    // Build a GoogleSignInClient with the options specified by gso.
    val googleSignInClient = GoogleSignIn.getClient(this, gso)

    // Launched at the end of onCreate so that every observer above is already registered; this
    // also happens again whenever onCreate runs.
    val signInIntent = googleSignInClient.signInIntent
    startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
  }

  private fun onSuccess(account: GoogleSignInAccount) {
    val token = account.idToken
    val email = account.email

    // Both values are required: the token is passed on to updatePicture or RegistrationActivity,
    // and the email is the key for checkGoogleLogin. A null or empty value for either one ends the
    // flow here.
    if (token.isNullOrEmpty() || email.isNullOrEmpty()) {
      Toast.makeText(this, "No account retrieved", Toast.LENGTH_LONG).show()
      finish()
      return
    }

    // Registered before checkGoogleLogin runs so that the answer to that call is observed here.
    viewModel.userLoggedWithGoogle.observeNotNull(this) { existing ->
      if (existing) {
        viewModel.updatePicture(token, account.photoUrl)
      } else {
        RegistrationActivity.start(this, RegistrationActivity.createModelBundle(token, account.email.isNullOrEmpty(), true, false, true))
      }
    }

    viewModel.checkGoogleLogin(email)
  }

  override fun onBackPressed() {
    // Back presses are ignored on this screen
  }
}
