/*
 * Writes each of five dependencies directly into a GoogleRegistrationActivity field, one static
 * method per field. Nothing is checked, cached or ordered, so injecting the same field twice
 * simply keeps the later value.
 */
package com.norvevik.vidoo.auth.registration.google;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.norvevik.vidoo.auth.AuthCallback;
import com.norvevik.vidoo.auth.LogoutHandler;
import com.norvevik.vidoo.domain.livedata.LocationLiveData;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class GoogleRegistrationActivityMembersInjector {
  public static void injectViewModelFactory(GoogleRegistrationActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApplication(GoogleRegistrationActivity instance, Application application) {
    // The Application goes into the activity's app field.
    instance.app = application;
  }

  public static void injectAuthCallback(GoogleRegistrationActivity instance, AuthCallback authCallback) {
    // The callback is stored as given; a null passed here leaves the field null.
    instance.authCallback = authCallback;
  }

  public static void injectLocationLiveData(GoogleRegistrationActivity instance, LocationLiveData locationLiveData) {
    instance.locationLiveData = locationLiveData;
  }

  public static void injectLogoutHandler(GoogleRegistrationActivity instance, LogoutHandler logoutHandler) {
    instance.logoutHandler = logoutHandler;
  }
}
