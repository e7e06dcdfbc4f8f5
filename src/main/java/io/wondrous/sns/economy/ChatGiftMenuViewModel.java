/*
 * Chat variant of the gift menu view model. Gifts come from the repository's chat gift list, and
 * tab ids come from the gifts config, which the base class turns into the tab list.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Observable;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.config.GiftsConfig;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

import javax.inject.Inject;

public class ChatGiftMenuViewModel extends BaseGiftsViewModel {

    private final ConfigRepository configRepository;

    @Inject
    public ChatGiftMenuViewModel(@NonNull GiftsRepository giftsRepository, @NonNull ConfigRepository configRepository, @NonNull EconomyNavigator economyNavigator) {
        super(giftsRepository, configRepository, economyNavigator);
        this.configRepository = configRepository;
    }

    @Override
    Single<List<VideoGiftProduct>> fetchGifts(@NonNull GiftsRepository giftsRepository) {
        return giftsRepository.chatGifts();
    }

    @Override
    protected @NonNull
    Observable<List<String>> loadTabIds() {
        // Replaces the empty default, so each gifts config emission supplies its chat tab ids to
        // the base class's tab pipeline.
        return configRepository.getGiftsConfig()
                .map(GiftsConfig::getChatGiftTabs);
    }
}
