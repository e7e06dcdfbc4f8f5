/*
 * Exposes whether the most-popular tab is enabled as LiveData, built once when the view model is
 * created, from the leaderboard config stream.
 */
package io.wondrous.sns.leaderboard.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.LeaderboardConfig;

import javax.inject.Inject;

public class LeaderboardMenuViewModel extends ViewModel {
    private LiveData<Boolean> mostPopularEnabled;

    @Inject
    LeaderboardMenuViewModel(ConfigRepository configRepository) {
        // A failed config load becomes false rather than an error, so observers then get a single
        // tab. Loading runs on IO and values arrive on the main thread.
        mostPopularEnabled = LiveDataUtils.toLiveData(
                configRepository.getLeaderboardConfig()
                        .map(LeaderboardConfig::getMostPopularEnabled)
                        .onErrorReturnItem(false)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        );
    }

    public LiveData<Boolean> getMostPopularEnabled() {
        return mostPopularEnabled;
    }
}
