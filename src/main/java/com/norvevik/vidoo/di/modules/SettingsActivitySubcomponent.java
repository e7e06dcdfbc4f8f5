/*
 * Subcomponent annotated PerActivity that injects the members of a SettingsActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.modules.ui.settings.SettingsActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

    /**
     * create seeds the activity, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {

    }
}
