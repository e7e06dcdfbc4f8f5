/*
 * Subcomponent annotated PerFragment that injects members into a PictureStepFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.registration.pic.PictureStepFragment;
import com.norvevik.vidoo.dagger.annoation.PerFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface PictureStepFragmentSubcomponent extends AndroidInjector<PictureStepFragment> {

    /**
     * Seeds the fragment through create, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<PictureStepFragment> {

    }
}
