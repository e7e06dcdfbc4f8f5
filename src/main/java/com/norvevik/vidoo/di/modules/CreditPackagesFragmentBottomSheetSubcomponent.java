/*
 * Dagger Android subcomponent that injects members into a CreditPackagesFragmentBottomSheet,
 * scoped per fragment through @PerFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerFragment;
import com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheet;

import dagger.android.AndroidInjector;

@PerFragment
public interface CreditPackagesFragmentBottomSheetSubcomponent extends AndroidInjector<CreditPackagesFragmentBottomSheet> {

    /**
     * Empty on purpose: it inherits seedInstance and build from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<CreditPackagesFragmentBottomSheet> {

    }
}
