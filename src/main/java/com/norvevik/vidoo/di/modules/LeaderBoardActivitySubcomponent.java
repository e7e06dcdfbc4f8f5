/*
 * PerActivity-annotated subcomponent that injects the members of a LeaderBoardActivity.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.sns.leaderboard.LeaderBoardActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface LeaderBoardActivitySubcomponent extends AndroidInjector<LeaderBoardActivity> {

    /**
     * Seeds the activity through create before building.
     */
    abstract class Builder extends AndroidInjector.Builder<LeaderBoardActivity> {

    }
}
