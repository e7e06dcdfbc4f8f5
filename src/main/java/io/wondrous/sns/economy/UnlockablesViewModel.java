/*
 * Runs the unlockables menu in three steps. selectTab swaps the product stream to the chosen tab.
 * onProducts publishes each list it emits and picks any pending product found in it. selectProduct
 * starts the file download of the picked product. Every stream observes on the main thread, so all
 * LiveData here is set there.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.UnlockableProduct;

import java.util.List;

import javax.inject.Inject;

/**
 * The unlockables menu (face masks, backgrounds, gestures): the products of the selected tab, the
 * product picked, and the download of its file. The download state is the product's loading flag in
 * the menu: on while its file downloads, off once the download ends.
 */
public class UnlockablesViewModel extends BaseProductMenuViewModel<UnlockableProduct> {

    private final GiftsRepository giftsRepository;

    private final UnlockablesDownloadManager downloadManager;

    /**
     * Last tab name passed to selectTab, set before its products load.
     */
    private final MutableLiveData<String> tabSelection = new MutableLiveData<>();

    private final MutableLiveData<List<UnlockableProduct>> products = new MutableLiveData<>();

    private final MutableLiveData<Boolean> unavailable = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Paired with the product so observers can tell which download changed, since several may run
     * at once.
     */
    private final MutableLiveData<Pair<UnlockableProduct, Boolean>> downloadState = new MutableLiveData<>();

    /**
     * Id waiting for a product list that contains it; cleared once matched.
     */
    @Nullable
    private String pendingProductId;

    /**
     * Stream of the current tab, kept so the next selectTab can dispose it.
     */
    @Nullable
    private Disposable productsSubscription;

    @Inject
    public UnlockablesViewModel(@NonNull GiftsRepository giftsRepository,
                                @NonNull EconomyNavigator economyNavigator,
                                @NonNull UnlockablesDownloadManager downloadManager) {
        super(economyNavigator);
        this.giftsRepository = giftsRepository;
        this.downloadManager = downloadManager;
    }

    public void selectTab(@NonNull String tab) {
        tabSelection.setValue(tab);
        // Disposing the old stream stops an earlier tab's products from arriving after the switch
        // and overwriting this tab's list.
        if (productsSubscription != null) {
            productsSubscription.dispose();
        }
        loading.setValue(true);
        productsSubscription = productsFor(tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProducts, error -> {
                    loading.setValue(false);
                    unavailable.setValue(true);
                });
        // Also registered with the base class, so clearing the view model stops it.
        addDisposable(productsSubscription);
    }

    private Flowable<List<UnlockableProduct>> productsFor(String tab) {
        // Any tab other than "backgrounds" or "gestures", including an unknown name, falls back to
        // face masks.
        switch (tab) {
            case "backgrounds":
                return giftsRepository.getBackgroundsProducts();
            case "gestures":
                return giftsRepository.getGesturesProducts();
            default:
                return giftsRepository.getFaceMasksProducts();
        }
    }

    /**
     * Runs for each list the Flowable emits, so a later emission replaces the list and can still
     * resolve a pending id. An empty list marks the tab unavailable.
     */
    private void onProducts(List<UnlockableProduct> items) {
        loading.setValue(false);
        unavailable.setValue(items.isEmpty());
        products.setValue(items);
        if (pendingProductId != null) {
            for (UnlockableProduct product : items) {
                if (pendingProductId.equals(product.getId())) {
                    // Cleared before selecting, so later emissions do not pick and download it
                    // again. An id absent from the list stays pending.
                    pendingProductId = null;
                    selectProduct(product);
                    break;
                }
            }
        }
    }

    /**
     * The product to pick once the tab's products are loaded.
     */
    public void setPendingProductId(@Nullable String productId) {
        pendingProductId = productId;
    }

    @Override
    public void selectProduct(UnlockableProduct product) {
        super.selectProduct(product);
        // A null product still reaches the base class but starts no download.
        if (product == null) {
            return;
        }
        downloadState.setValue(new Pair<>(product, true));
        // Earlier downloads are not cancelled. Success and failure both only clear the flag.
        addDisposable(downloadManager.downloadFile(product.getProductUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> downloadState.setValue(new Pair<>(product, false)),
                        error -> downloadState.setValue(new Pair<>(product, false))));
    }

    public LiveData<String> getTabSelection() {
        return tabSelection;
    }

    public LiveData<Pair<UnlockableProduct, Boolean>> getDownloadState() {
        return downloadState;
    }

    @NonNull
    @Override
    public LiveData<List<UnlockableProduct>> getProducts() {
        return products;
    }

    @NonNull
    @Override
    public LiveData<Boolean> getBroadcasterProducts() {
        return unavailable;
    }

    @NonNull
    @Override
    public LiveData<Boolean> getViewerProducts() {
        return loading;
    }
}
