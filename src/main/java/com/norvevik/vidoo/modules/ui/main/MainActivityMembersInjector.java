/*
 * Static setters that fill two fields of an existing MainActivity: vidooSnsSpecifics and
 * viewModelFactory. Each setter is independent of the other.
 */
package com.norvevik.vidoo.modules.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.norvevik.vidoo.sns.config.VidooSnsSpecifics;


public final class MainActivityMembersInjector {
  public static void injectSnsSpecifics(MainActivity instance,
      VidooSnsSpecifics vidooSnsSpecifics) {
    instance.vidooSnsSpecifics = vidooSnsSpecifics;
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
