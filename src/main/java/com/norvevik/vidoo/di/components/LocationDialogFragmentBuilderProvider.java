/*
 * Supplies LocationDialogFragment subcomponent builders, instantiating each through the
 * AppComponentImpl kept in a final field.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.LocationDialogFragmentSubcomponent.LocationDialogFragmentSubcomponentBuilder;

import javax.inject.Provider;

class LocationDialogFragmentBuilderProvider implements Provider<LocationDialogFragmentSubcomponentBuilder> {
    final AppComponentImpl component;

    LocationDialogFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public LocationDialogFragmentSubcomponentBuilder get() {
        // Every call returns a distinct builder, and all of them share the same enclosing
        // component.
        return this.component.new LocationDialogFragmentSubcomponentBuilderImpl();
    }
}
