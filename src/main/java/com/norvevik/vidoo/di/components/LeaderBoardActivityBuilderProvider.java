/*
 * Supplies LeaderBoardActivity subcomponent builders, constructing each as an inner object of the
 * held AppComponentImpl.
 */
package com.norvevik.vidoo.di.components;

import com.norvevik.vidoo.di.modules.LeaderBoardActivitySubcomponent.LeaderBoardActivitySubcomponentBuilder;

import javax.inject.Provider;

class LeaderBoardActivityBuilderProvider implements Provider<LeaderBoardActivitySubcomponentBuilder> {
    final AppComponentImpl component;

    LeaderBoardActivityBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public LeaderBoardActivitySubcomponentBuilder get() {
        // Nothing is cached, so two calls give two distinct builders that share one component.
        return this.component.new LeaderBoardActivitySubcomponentBuilderImpl();
    }
}
