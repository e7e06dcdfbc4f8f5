/*
 * Dagger Android subcomponent that injects members into a SuccessRegistrationActivity, scoped with
 * @PerActivity rather than per fragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.modules.ui.main.SuccessRegistrationActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface SuccessRegistrationActivitySubcomponent extends AndroidInjector<SuccessRegistrationActivity> {

    /**
     * Declares nothing beyond the inherited builder methods.
     */
    abstract class Builder extends AndroidInjector.Builder<SuccessRegistrationActivity> {

    }
}
