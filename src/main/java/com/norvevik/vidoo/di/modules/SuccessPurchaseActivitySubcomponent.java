/*
 * Subcomponent annotated PerActivity whose inject fills a SuccessPurchaseActivity's members.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.iap.SuccessPurchaseActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface SuccessPurchaseActivitySubcomponent extends AndroidInjector<SuccessPurchaseActivity> {

    /**
     * create(activity) seeds the instance before build.
     */
    abstract class Builder extends AndroidInjector.Builder<SuccessPurchaseActivity> { }
}
