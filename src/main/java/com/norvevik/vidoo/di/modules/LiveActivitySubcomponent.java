/*
 * PerActivity-annotated subcomponent that injects members into a LiveActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.sns.live.LiveActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface LiveActivitySubcomponent extends AndroidInjector<LiveActivity> {

    /**
     * create seeds the activity and calls build.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveActivity> {

    }
}
