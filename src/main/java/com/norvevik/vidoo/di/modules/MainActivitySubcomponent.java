/*
 * PerActivity-annotated subcomponent that injects the members of a MainActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.modules.ui.main.MainActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    /**
     * create seeds the activity, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {

    }
}
