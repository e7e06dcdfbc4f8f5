/*
 * Produces MainActivity subcomponent builders tied to the AppComponentImpl passed in at
 * construction.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.MainActivitySubcomponent.MainActivitySubcomponentBuilder;

import javax.inject.Provider;

class MainActivityBuilderProvider implements Provider<MainActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    MainActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public MainActivitySubcomponentBuilder get() {
        // A fresh builder is made per call and never cached.
        return this.component.new MainActivitySubcomponentBuilderImpl();
    }
}
