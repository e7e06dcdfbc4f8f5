/*
 * PerFragment-annotated subcomponent that injects the members of an InteractionsDialogFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerFragment;
import com.norvevik.vidoo.interactions.InteractionsDialogFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface InteractionsDialogFragmentSubcomponent extends AndroidInjector<InteractionsDialogFragment> {

    /**
     * Inherited create seeds the dialog fragment, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<InteractionsDialogFragment> {

    }
}
