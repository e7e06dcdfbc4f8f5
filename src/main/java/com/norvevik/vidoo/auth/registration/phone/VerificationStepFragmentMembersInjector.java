package com.norvevik.vidoo.auth.registration.phone;

import androidx.lifecycle.ViewModelProvider;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Direct field setters, as Dagger generates them; the target fields must not be private.
 */
public final class VerificationStepFragmentMembersInjector {
  /**
   * ApplicationModule scopes the auth binding, so this is the graph's one shared instance.
   */
  public static void injectFirebaseAuth(VerificationStepFragment instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectViewModelFactory(VerificationStepFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
