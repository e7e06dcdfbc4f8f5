package io.wondrous.sns.leaderboard.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import f.b.a.b.b_2;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.LeaderboardConfig;

import javax.inject.Inject;

public class LeaderboardMenuViewModel extends ViewModel {
    private LiveData<Boolean> mostPopularEnabled;

    @Inject
    LeaderboardMenuViewModel(ConfigRepository configRepository) {
        // Errors fall back to false, so a config failure hides the Most popular tab instead of
        // erroring.
        mostPopularEnabled = LiveDataUtils.toLiveData(
                configRepository.getLeaderboardConfig()
                        .map(LeaderboardConfig::getMostPopularEnabled)
                        .onErrorReturnItem(false)
                        .subscribeOn(f.b.j.b_2.b())
                        .observeOn(b_2.a())
        );
    }

    public LiveData<Boolean> getMostPopularEnabled() {
        return mostPopularEnabled;
    }
}
