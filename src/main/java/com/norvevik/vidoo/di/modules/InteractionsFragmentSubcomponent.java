/*
 * Subcomponent annotated PerFragment whose inject fills an InteractionsFragment's members.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerFragment;
import com.norvevik.vidoo.interactions.InteractionsFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface InteractionsFragmentSubcomponent extends AndroidInjector<InteractionsFragment> {

    /**
     * create(fragment) seeds it, then calls build.
     */
    abstract class Builder extends AndroidInjector.Builder<InteractionsFragment> {

    }
}
