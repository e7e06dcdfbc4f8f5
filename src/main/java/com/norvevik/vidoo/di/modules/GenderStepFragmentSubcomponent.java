/*
 * PerFragment-annotated subcomponent that injects a GenderStepFragment's members.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.email.GenderStepFragment;
import com.norvevik.vidoo.dagger.annoation.PerFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface GenderStepFragmentSubcomponent extends AndroidInjector<GenderStepFragment> {

    /**
     * Inherited create seeds the fragment before building the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<GenderStepFragment> {

    }
}
