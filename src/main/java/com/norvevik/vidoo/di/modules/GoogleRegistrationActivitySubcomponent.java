/*
 * PerActivity-annotated subcomponent that performs member injection on a
 * GoogleRegistrationActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivity;
import com.norvevik.vidoo.dagger.annoation.PerActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface GoogleRegistrationActivitySubcomponent extends AndroidInjector<GoogleRegistrationActivity> {

    /**
     * create(activity) from AndroidInjector.Builder seeds the instance and builds.
     */
    abstract class Builder extends AndroidInjector.Builder<GoogleRegistrationActivity> {

    }
}
