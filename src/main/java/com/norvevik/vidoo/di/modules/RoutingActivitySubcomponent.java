/*
 * PerActivity-annotated subcomponent that injects members into a RoutingActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.modules.ui.routing.RoutingActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface RoutingActivitySubcomponent extends AndroidInjector<RoutingActivity> {

    /**
     * Seeds the activity through create before build.
     */
    abstract class Builder extends AndroidInjector.Builder<RoutingActivity> {

    }
}
