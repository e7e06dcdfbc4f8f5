package io.wondrous.sns.util.permission;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.util.navigation.Navigator;

/**
 * Sets the injected fields of PermissionRequestFragment directly.
 */
public final class PermissionRequestFragmentMembersInjector implements dagger.MembersInjector<PermissionRequestFragment> {
  public static void injectFeatures(PermissionRequestFragment instance, BaseHostAppConfig features) {
    instance.features = features;
  }

  public static void injectNavigatorFactory(PermissionRequestFragment instance,
      Navigator.Factory navigatorFactory) {
    instance.navigatorFactory = navigatorFactory;
  }
}
