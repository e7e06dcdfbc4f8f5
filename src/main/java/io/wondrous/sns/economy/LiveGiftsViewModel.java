/*
 * Supplies the live-stream gift menu. The base view model loads the gift list through fetchGifts
 * when it is built, and the tab ids follow the gifts config, giving a new list each time the
 * config observable emits.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.config.GiftsConfig;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

import javax.inject.Inject;

/**
 * Gift menu of a live stream: the video gifts, with the live gift tabs of the gifts config.
 */
public class LiveGiftsViewModel extends BaseGiftsViewModel {

    /**
     * Kept only for loadTabIds.
     */
    private final ConfigRepository configRepository;

    @Inject
    public LiveGiftsViewModel(@NonNull GiftsRepository giftsRepository, @NonNull ConfigRepository configRepository, @NonNull EconomyNavigator economyNavigator) {
        super(giftsRepository, configRepository, economyNavigator);
        this.configRepository = configRepository;
    }

    /**
     * Reads the repository passed in, not a field, because the base constructor starts this load
     * on the io scheduler, possibly before this constructor has assigned its fields.
     */
    @Override
    Single<List<VideoGiftProduct>> fetchGifts(@NonNull GiftsRepository giftsRepository) {
        return giftsRepository.videoGifts();
    }

    @NonNull
    @Override
    protected Observable<List<String>> loadTabIds() {
        return configRepository.getGiftsConfig().map(GiftsConfig::getLiveGiftTabs);
    }
}
