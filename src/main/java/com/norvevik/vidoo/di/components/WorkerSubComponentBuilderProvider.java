/*
 * Provides WorkerSubComponent.Builder instances, each created fresh through the AppComponentImpl
 * given at construction.
 */
package com.norvevik.vidoo.di.components;

import javax.inject.Provider;

class WorkerSubComponentBuilderProvider implements Provider<WorkerSubComponent.Builder> {
    final AppComponentImpl component;

    WorkerSubComponentBuilderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override
    public WorkerSubComponent.Builder get() {
        // A new builder is made on every call.
        return this.component.new WorkerSubComponentBuilderImpl();
    }
}
