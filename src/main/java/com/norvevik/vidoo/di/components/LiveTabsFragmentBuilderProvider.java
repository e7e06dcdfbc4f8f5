/*
 * Provides LiveTabsFragment subcomponent builders, and each get() makes a new one attached to the
 * stored AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.LiveTabsFragmentSubcomponent.LiveTabsFragmentSubcomponentBuilder;

import javax.inject.Provider;

class LiveTabsFragmentBuilderProvider implements Provider<LiveTabsFragmentSubcomponentBuilder> {
    /**
     * Enclosing instance for the builders, fixed for this provider's lifetime.
     */
    final AppComponentImpl component;

    LiveTabsFragmentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public LiveTabsFragmentSubcomponentBuilder get() {
        return this.component.new LiveTabsFragmentSubcomponentBuilderImpl();
    }
}
