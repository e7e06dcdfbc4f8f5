/*
 * Abstract view model behind the product menu. It holds the formatted credit balance, the
 * visibility flags for the menu, offers, page indicator and currency menu, a tab list loaded off
 * the main thread, the selected tab and product, and one-shot close events. Mode flags come from
 * setMode, and the balance comes from the navigator through refreshBalance. Subclasses provide the
 * products and may override loadTabIds and loadTabIdsFor, whose defaults yield empty lists.
 */
package io.wondrous.sns.economy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.broadcast2.LocalReceiverRegistration;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.util.SingleLiveEvent;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class BaseProductMenuViewModel<T extends Product> extends RxViewModel {

    @NonNull
    private final MutableLiveData<Long> creditsValue = new MutableLiveData<>();

    @NonNull
    private final LiveData<String> formattedCredits;

    @NonNull
    private final LiveData<List<PurchasableMenuTab>> tabs;

    @NonNull
    private final LiveData<Boolean> hasMultipleTabs;

    @NonNull
    private final MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Boolean> offersVisible = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Boolean> canRecharge = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Boolean> currencyMenuEnabled = new MutableLiveData<>();

    /**
     * Drives tabTitles through the switchMap in the constructor.
     */
    @NonNull
    protected final MutableLiveData<PurchasableMenuTab> selectedTab = new DistinctMediatorLiveData<>();

    /**
     * Package-private so that ViewModelCallbacks can raise it.
     */
    @NonNull
    SingleLiveEvent<Void> closeEvents = new SingleLiveEvent<>();

    @NonNull
    protected final LiveData<List<String>> tabTitles;

    @NonNull
    private SingleLiveEvent<T> selectedProduct = new SingleLiveEvent<>();

    /**
     * Set only by setMode and false until then, so shouldShowRecharge treats an unconfigured menu
     * as a viewer.
     */
    private boolean isBroadcaster = false;

    @NonNull
    private EconomyNavigator economyManager;

    /**
     * The DEFAULT navigator is rejected outright. An active promo triggers onReset first, and
     * credits start at zero so the text has a value before the first refresh.
     */
    public BaseProductMenuViewModel(@NonNull EconomyNavigator economyManager) {
        this.economyManager = economyManager;

        if (this.economyManager == EconomyNavigator.DEFAULT) {
            throw new UnsupportedOperationException("SnsAppSpecifics.EconomyManager must be implemented.");
        }
        if (this.economyManager.isPromoActive()) {
            this.economyManager.onReset();
        }
        formattedCredits = Transformations.map(
                creditsValue,
                input -> NumberFormat.getNumberInstance(Locale.getDefault()).format(input)
        );
        setCredits(0);
        economyManager.onDismiss();

        // Tab ids are loaded lazily on first subscription, cached and read on the io scheduler.
        // Each id is turned into a tab in order, and ids for which fromIdMaybe completes empty are
        // dropped. Example: ids a, b, c where b has no tab give two tabs, so hasMultipleTabs is
        // true.
        tabs = LiveDataReactiveStreams.fromPublisher(
                Observable.defer(BaseProductMenuViewModel.this::loadTabIds)
                        .cache()
                        .subscribeOn(Schedulers.io())
                        .flatMapIterable(list -> list)
                        .concatMapMaybe(s -> PurchasableMenuTab.fromIdMaybe(s))
                        .toList()
                        .toFlowable()
        );

        // A null list or a single tab hides the tab strip.
        hasMultipleTabs = Transformations.map(tabs, result -> result != null && result.size() > 1);

        // Each newly selected tab switches to a fresh source from loadTabIdsFor, and only the
        // latest value is kept under backpressure.
        tabTitles = Transformations.switchMap(
                selectedTab,
                tab -> LiveDataReactiveStreams.fromPublisher(
                        BaseProductMenuViewModel.this.loadTabIdsFor(tab).toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                )
        );
    }

    public void selectTab(PurchasableMenuTab tab) {
        selectedTab.setValue(tab);
    }

    public int getDiamondBalance() {
        return economyManager.getRechargeLabel();
    }

    public LiveData<T> getSelectedProduct() {
        return selectedProduct;
    }

    public @NonNull
    LiveData<List<PurchasableMenuTab>> getTabs() {
        return tabs;
    }

    protected @NonNull
    Observable<List<String>> loadTabIds() {
        return Observable.just(Collections.emptyList());
    }

    public void onCloseClicked() {
        closeEvents.call();
    }

    protected boolean shouldShowRecharge() {
        // Never shown to broadcasters. A viewer sees it when credits are hidden or a promo is
        // active.
        return !isBroadcasterMode() && (economyManager.isCreditsHidden() || economyManager.isPromoActive());
    }

    protected boolean isBroadcasterMode() {
        return isBroadcaster;
    }

    public LiveData<Boolean> getCanBuy() {
        return currencyMenuEnabled;
    }

    public abstract @NonNull LiveData<List<T>> getProducts();

    public abstract @NonNull LiveData<Boolean> getBroadcasterProducts();

    public abstract @NonNull LiveData<Boolean> getViewerProducts();

    public @NonNull
    LiveData<Boolean> getMenuVisible() {
        return menuVisible;
    }

    public @NonNull
    MutableLiveData<Boolean> getCanRecharge() {
        return canRecharge;
    }

    public LiveData<Boolean> getOffersVisible() {
        return offersVisible;
    }

    public @NonNull
    LiveData<Void> getCloseEvents() {
        return closeEvents;
    }

    protected void refreshBalance() {
        setCredits(economyManager.getCurrencyAmount());
    }

    public void refreshRechargeState() {
        setMenuVisible(shouldShowRecharge());
    }

    public int getCreditsBalance() {
        return economyManager.getEarnCreditsLabel();
    }

    public void setMode(boolean isBroadcaster,
                        boolean closeToRecharge,
                        boolean enableCurrencyMenu) {
        // Broadcasters get offers and the menu hidden, and viewers get both shown. closeToRecharge
        // raises a close event immediately, which the fragment turns into opening recharge.
        this.isBroadcaster = isBroadcaster;
        if (isBroadcaster) {
            offersVisible.setValue(false);
            menuVisible.setValue(false);
        } else {
            offersVisible.setValue(true);
            menuVisible.setValue(true);
        }
        if (closeToRecharge) {
            closeEvents.call();
        }
        currencyMenuEnabled.setValue(enableCurrencyMenu);
    }

    public LiveData<String> getCreditsText() {
        return formattedCredits;
    }

    public void selectProduct(T product) {
        selectedProduct.setValue(product);
    }

    protected @NonNull
    Observable<List<String>> loadTabIdsFor(PurchasableMenuTab tab) {
        return Observable.just(Collections.emptyList());
    }

    public @NonNull
    LiveData<Boolean> getTabsVisible() {
        return hasMultipleTabs;
    }

    public @NonNull
    LocalReceiverRegistration createComponent(@NonNull Context context) {
        // The caller owns the returned registration and must register and unregister it. The
        // fragment does this around its view's lifetime.
        return EconomyBroadcasts.createReceiver(context, new ViewModelCallbacks(BaseProductMenuViewModel.this));
    }

    public boolean canAfford(@NonNull T item) {
        // The comparison is inclusive: a balance of 100 can afford an item worth 100 but not one
        // worth 101.
        return economyManager.getCurrencyAmount() >= item.getValue();
    }

    public void setMenuVisible(boolean visible) {
        menuVisible.setValue(visible);
    }

    private void setCredits(long credits) {
        // Negative balances are stored as zero, so -5 becomes 0 and is formatted as the locale's
        // zero.
        if (credits < 0) {
            credits = 0;
        }
        creditsValue.setValue(credits);
    }

    public void setTabCount(int count) {
        // The page indicator appears only with more than one page: 2 gives true, while 1 or 0
        // gives false.
        canRecharge.setValue(count > 1);
    }
}
