/*
 * PerActivity-annotated subcomponent that injects the members of a SplashScreenActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {

    /**
     * Inherited create seeds the activity and then calls build.
     */
    abstract class Builder extends AndroidInjector.Builder<SplashScreenActivity> {

    }
}
