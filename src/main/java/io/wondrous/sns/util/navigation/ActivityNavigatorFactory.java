/*
 * A singleton Navigator.Factory that holds the host config and builds a new ActivityNavigator
 * sharing that config on every call.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.BaseHostAppConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityNavigatorFactory implements Navigator.Factory {

    private final BaseHostAppConfig features;

    @Inject
    public ActivityNavigatorFactory(BaseHostAppConfig features) {
        this.features = features;
    }

    @Override
    public Navigator createForActivity(Activity activity) {
        return new ActivityNavigator(activity, features);
    }

    @Override
    public Navigator createForFragment(Fragment fragment) {
        // The navigator is bound to the fragment's host activity as returned now, which
        // ActivityNavigator requires to be non-null.
        return new ActivityNavigator(fragment.getActivity(), features);
    }
}
