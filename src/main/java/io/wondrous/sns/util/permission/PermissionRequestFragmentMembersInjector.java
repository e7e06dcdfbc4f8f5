/*
 * A Dagger members injector for PermissionRequestFragment: injectMembers reads one value from each
 * provider and writes it into the fragment's features and navigatorFactory fields. The static
 * inject methods each set one field directly and can also be called on their own. The fragment's
 * onCreate requests injection before it reads either field.
 */
package io.wondrous.sns.util.permission;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.util.navigation.Navigator;

public final class PermissionRequestFragmentMembersInjector implements dagger.MembersInjector<PermissionRequestFragment> {
    private final javax.inject.Provider<BaseHostAppConfig> featuresProvider;
    private final javax.inject.Provider<Navigator.Factory> navigatorFactoryProvider;

    public PermissionRequestFragmentMembersInjector(javax.inject.Provider<BaseHostAppConfig> featuresProvider, javax.inject.Provider<Navigator.Factory> navigatorFactoryProvider) {
        this.featuresProvider = featuresProvider;
        this.navigatorFactoryProvider = navigatorFactoryProvider;
    }

    @Override
    public void injectMembers(PermissionRequestFragment instance) {
        injectFeatures(instance, featuresProvider.get());
        injectNavigatorFactory(instance, navigatorFactoryProvider.get());
    }

  public static void injectFeatures(PermissionRequestFragment instance, BaseHostAppConfig features) {
    instance.features = features;
  }

  public static void injectNavigatorFactory(PermissionRequestFragment instance,
      Navigator.Factory navigatorFactory) {
    instance.navigatorFactory = navigatorFactory;
  }
}
