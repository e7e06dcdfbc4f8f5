/*
 * Subcomponent annotated PerFragment that injects members into a VerificationStepFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.phone.VerificationStepFragment;
import com.norvevik.vidoo.dagger.annoation.PerFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface VerificationStepFragmentSubcomponent extends AndroidInjector<VerificationStepFragment> {

    /**
     * create(fragment) seeds the fragment before building the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<VerificationStepFragment> {

    }
}
