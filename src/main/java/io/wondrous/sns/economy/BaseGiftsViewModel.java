package io.wondrous.sns.economy;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.VideoGiftProduct;

import java.util.List;

/**
 * Gift menus: the gifts come from {@link #fetchGifts(GiftsRepository)}, loaded once when the menu
 * is built. While they load the progress view shows; when none can be had the maintenance notice
 * shows.
 */
public abstract class BaseGiftsViewModel extends BaseProductMenuViewModel<VideoGiftProduct> {

    private final MutableLiveData<List<VideoGiftProduct>> products = new MutableLiveData<>();

    private final MutableLiveData<Boolean> unavailable = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseGiftsViewModel(@NonNull GiftsRepository giftsRepository, @NonNull ConfigRepository configRepository, @NonNull EconomyNavigator economyNavigator) {
        super(economyNavigator);
        // Set before the fetch starts, so observers see loading from the first frame. setValue
        // needs the main thread, so build this on it.
        loading.setValue(true);
        // defer delays fetchGifts until subscription, so subscribeOn runs it on the io thread
        // rather than the caller's.
        addDisposable(Single.defer(() -> fetchGifts(giftsRepository))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gifts -> {
                    loading.setValue(false);
                    // An empty list counts as unavailable, yet is still published as the products.
                    unavailable.setValue(gifts.isEmpty());
                    products.setValue(gifts);
                }, error -> {
                    loading.setValue(false);
                    // Products stay unset after a failure, so observers get no list.
                    unavailable.setValue(true);
                }));
    }

    /**
     * Called once per instance, on the io thread; any error marks the gifts unavailable.
     */
    abstract Single<List<VideoGiftProduct>> fetchGifts(@NonNull GiftsRepository giftsRepository);

    @NonNull
    @Override
    public LiveData<List<VideoGiftProduct>> getProducts() {
        return products;
    }

    /**
     * Whether the gifts are unavailable (failed to load or none offered).
     */
    @NonNull
    @Override
    public LiveData<Boolean> getBroadcasterProducts() {
        return unavailable;
    }

    /**
     * Whether the gifts are still loading.
     */
    @NonNull
    @Override
    public LiveData<Boolean> getViewerProducts() {
        return loading;
    }
}
