/*
 * Supplies SplashScreenActivity subcomponent builders, constructing each through the
 * AppComponentImpl stored in a final field.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.SplashScreenActivitySubcomponent.SplashScreenActivitySubcomponentBuilder;

import javax.inject.Provider;

class SplashScreenActivityBuilderProvider implements Provider<SplashScreenActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    SplashScreenActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public SplashScreenActivitySubcomponentBuilder get() {
        // Makes a fresh builder per call; a null component here would throw NullPointerException.
        return this.component.new SplashScreenActivitySubcomponentBuilderImpl();
    }
}
