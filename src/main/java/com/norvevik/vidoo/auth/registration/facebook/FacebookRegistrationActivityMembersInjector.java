/*
 * Static setters that write each dependency straight into a field of a
 * FacebookRegistrationActivity: the view-model factory, the Application, the auth callback, the
 * location live data and the logout handler. Each method only assigns, with no null check and no
 * required order, so a field stays unset until its setter has run.
 */
package com.norvevik.vidoo.auth.registration.facebook;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.norvevik.vidoo.auth.AuthCallback;
import com.norvevik.vidoo.auth.LogoutHandler;
import com.norvevik.vidoo.domain.livedata.LocationLiveData;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class FacebookRegistrationActivityMembersInjector {
  public static void injectViewModelFactory(FacebookRegistrationActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApplication(FacebookRegistrationActivity instance, Application application) {
    // The parameter is named application but is stored in the field app.
    instance.app = application;
  }

  public static void injectAuthCallback(FacebookRegistrationActivity instance, AuthCallback authCallback) {
    instance.authCallback = authCallback;
  }

  public static void injectLocationLiveData(FacebookRegistrationActivity instance, LocationLiveData locationLiveData) {
    instance.locationLiveData = locationLiveData;
  }

  public static void injectLogoutHandler(FacebookRegistrationActivity instance, LogoutHandler logoutHandler) {
    instance.logoutHandler = logoutHandler;
  }
}
