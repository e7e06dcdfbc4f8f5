/*
 * Fills three fields of a SplashScreenActivity (view model factory, location live data and SNS
 * specifics), each through its own static method that assigns the argument straight to the field.
 */
package com.norvevik.vidoo.modules.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import com.norvevik.vidoo.domain.livedata.LocationLiveData;
import com.norvevik.vidoo.sns.config.VidooSnsSpecifics;


public final class SplashScreenActivityMembersInjector {
  /**
   * Plain field assignment from another class, so the field must not be private; a null argument
   * is stored as given.
   */
  public static void injectViewModelFactory(SplashScreenActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationLiveData(SplashScreenActivity instance,
      LocationLiveData locationLiveData) {
    instance.locationLiveData = locationLiveData;
  }

  public static void injectSnsSpecifics(SplashScreenActivity instance,
      VidooSnsSpecifics snsSpecifics) {
    instance.snsSpecifics = snsSpecifics;
  }
}
