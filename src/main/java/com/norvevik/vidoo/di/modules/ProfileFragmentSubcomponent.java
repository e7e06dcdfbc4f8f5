/*
 * PerFragment-annotated subcomponent that injects the members of a ProfileFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerFragment;
import com.norvevik.vidoo.modules.ui.profile.ProfileFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

    /**
     * Inherited create seeds the fragment and builds.
     */
    abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {

    }
}
