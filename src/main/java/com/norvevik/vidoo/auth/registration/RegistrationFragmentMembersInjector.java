/*
 * Each static method writes one dependency into a RegistrationFragment field and does nothing
 * else. The fields stay unset until a caller runs the setters, and the setters must run before the
 * fragment reads those fields.
 */
package com.norvevik.vidoo.auth.registration;

import androidx.lifecycle.ViewModelProvider;
import com.norvevik.vidoo.auth.AuthCallback;
import com.norvevik.vidoo.auth.LogoutHandler;
import com.norvevik.vidoo.domain.livedata.LocationLiveData;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class RegistrationFragmentMembersInjector {
  /**
   * Overwrites any value already in the field; a null is stored as given.
   */
  public static void injectAuthCallback(RegistrationFragment instance, AuthCallback authCallback) {
    instance.authCallback = authCallback;
  }

  public static void injectViewModelFactory(RegistrationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationLiveData(RegistrationFragment instance, LocationLiveData locationLiveData) {
    instance.locationLiveData = locationLiveData;
  }

  public static void injectLogoutHandler(RegistrationFragment instance, LogoutHandler logoutHandler) {
    instance.logoutHandler = logoutHandler;
  }
}
