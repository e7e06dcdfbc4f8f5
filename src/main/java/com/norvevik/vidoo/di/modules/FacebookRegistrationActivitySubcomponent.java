/*
 * Subcomponent annotated PerActivity that injects the members of a FacebookRegistrationActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.facebook.FacebookRegistrationActivity;
import com.norvevik.vidoo.dagger.annoation.PerActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface FacebookRegistrationActivitySubcomponent extends AndroidInjector<FacebookRegistrationActivity> {

    /**
     * Its inherited create(activity) seeds the activity and then calls build.
     */
    abstract class Builder extends AndroidInjector.Builder<FacebookRegistrationActivity> {

    }
}
