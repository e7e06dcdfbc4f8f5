/*
 * Dagger Android subcomponent that performs member injection on a LocationDialogFragment under the
 * @PerFragment scope.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerFragment;
import com.norvevik.vidoo.modules.ui.splash.location.LocationDialogFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface LocationDialogFragmentSubcomponent extends AndroidInjector<LocationDialogFragment> {

    /**
     * Adds nothing beyond the inherited AndroidInjector.Builder methods.
     */
    abstract class Builder extends AndroidInjector.Builder<LocationDialogFragment> {
    }
}
