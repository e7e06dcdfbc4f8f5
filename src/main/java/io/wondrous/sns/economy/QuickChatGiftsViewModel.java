/*
 * Gifts view model for quick chat that loads its products from GiftsRepository.quickChatGifts. It
 * takes its tab ids from the quick-gift tab list of each GiftsConfig that the ConfigRepository
 * emits.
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

public class QuickChatGiftsViewModel extends BaseGiftsViewModel {

    private final ConfigRepository mConfigRepository;
    /**
     * Gates recharge: while this holds its initial false, shouldShowRecharge returns false before
     * the base check runs.
     */
    private boolean mQuickLive;

    @Inject
    public QuickChatGiftsViewModel(@NonNull GiftsRepository repo, @NonNull ConfigRepository configRepository, @NonNull EconomyNavigator helper) {
        super(repo, configRepository, helper);
        mConfigRepository = configRepository;
    }

    @Override
    Single<List<VideoGiftProduct>> fetchGifts(@NonNull GiftsRepository repository) {
        return repository.quickChatGifts();
    }

    @NonNull
    @Override
    protected Observable<List<String>> loadTabIds() {
        // Each new config emission yields a fresh tab list.
        return mConfigRepository.getGiftsConfig().map(GiftsConfig::getQuickGiftTabs);
    }

    @Override
    protected boolean shouldShowRecharge() {
        return mQuickLive && super.shouldShowRecharge();
    }
}
