/*
 * PerFragment-annotated subcomponent that injects the members of a PhoneNumberStepFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.phone.PhoneNumberStepFragment;
import com.norvevik.vidoo.dagger.annoation.PerFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface PhoneNumberStepFragmentSubcomponent extends AndroidInjector<PhoneNumberStepFragment> {

    /**
     * create(fragment) seeds it before building the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<PhoneNumberStepFragment> {

    }
}
