/*
 * PerActivity-annotated subcomponent that injects the members of a RegistrationActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.RegistrationActivity;
import com.norvevik.vidoo.dagger.annoation.PerActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {

    /**
     * Inherited create seeds the activity, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<RegistrationActivity> {

    }
}
