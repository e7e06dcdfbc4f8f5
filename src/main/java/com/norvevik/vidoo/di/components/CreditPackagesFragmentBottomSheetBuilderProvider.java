/*
 * Provides CreditPackagesFragmentBottomSheet subcomponent builders, and get() constructs each one
 * through the held AppComponentImpl so the builder can reach that component's members.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.CreditPackagesFragmentBottomSheetSubcomponent.CreditPackagesFragmentBottomSheetSubcomponentBuilder;

import javax.inject.Provider;

class CreditPackagesFragmentBottomSheetBuilderProvider implements Provider<CreditPackagesFragmentBottomSheetSubcomponentBuilder> {
    final AppComponentImpl component;

    CreditPackagesFragmentBottomSheetBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public CreditPackagesFragmentBottomSheetSubcomponentBuilder get() {
        // The qualified new needs a non-null component; a null one makes this throw
        // NullPointerException.
        return this.component.new CreditPackagesFragmentBottomSheetSubcomponentBuilderImpl();
    }
}
