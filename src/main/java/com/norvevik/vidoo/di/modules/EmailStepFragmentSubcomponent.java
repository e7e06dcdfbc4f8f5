/*
 * Subcomponent annotated PerFragment whose inject call fills an EmailStepFragment's members.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.email.EmailStepFragment;
import com.norvevik.vidoo.dagger.annoation.PerFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface EmailStepFragmentSubcomponent extends AndroidInjector<EmailStepFragment> {

    /**
     * Seeded with the fragment through create before build runs.
     */
    abstract class Builder extends AndroidInjector.Builder<EmailStepFragment> {

    }
}
