/*
 * Dialog fragment for a paged product menu whose views are all driven by a
 * BaseProductMenuViewModel. onCreate injects dependencies, gets the view model and passes it the
 * mode read from the arguments. onViewCreated binds the views to the view model's LiveData,
 * refreshes the balance and registers a broadcast receiver, which onDestroyView unregisters. Close
 * events from the view model open an alert dialog in broadcaster mode and a recharge child
 * fragment otherwise. Subclasses supply the adapter, the title, the view model class and the
 * recharge fragment.
 */
package io.wondrous.sns.economy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.BundleUtils;
import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.ui.CirclePageIndicator;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.ThemedDialogFragment;
import io.wondrous.sns.broadcast2.LocalReceiverRegistration;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.AdapterEventListener;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;
import io.wondrous.sns.util.tabs.TabsCallback;

import java.util.List;

import javax.inject.Inject;

/**
 * T is the product type shown in the pager, and V is the view model that supplies lists of T.
 */
public abstract class BaseGiftMenuFragment<T extends Product, V extends BaseProductMenuViewModel<T>> extends ThemedDialogFragment
        implements AdapterEventListener, RechargeFragment2.DismissListener {

    /**
     * Tag that showRechargeFragment adds the recharge child under. openRechargeFragment checks
     * this tag and adds nothing while a fragment is found under it.
     */
    private static final String RECHARGE_FRAGMENT_TAG = "tag_recharge_fragment";

    /**
     * Argument keys written by createArguments and read by readArguments. The first two keys must
     * be present; the currency-menu key may be absent, and then it reads as false.
     */
    private static final String BROADCASTER_ARG = "key_is_broadcaster";

    private static final String RECHARGE_ARG = "key_open_recharge";

    private static final String ENABLE_CURRENCY_MENU = "key_enable_currency_menu";

    /**
     * Holder that is filled in onCreate before super.onCreate. The getters below and onCreate read
     * its fields, so none of them can be used before that point.
     */
    public static class Injections {

        @Inject
        protected ImageLoader economyManager;

        @Inject
        protected EconomyLauncher analytics;

        @Inject
        EventListenerAdapter configRepository;

        @Inject
        ViewModelProvider.Factory viewModelFactory;
    }

    /**
     * Current pager adapter. It is replaced on each non-null product list, released before it is
     * dropped, and released again in onDestroyView.
     */
    private ProductPagerAdapter pagerAdapter;

    /**
     * Created and registered in onViewCreated and unregistered in onDestroyView, so it lives only
     * as long as the view does.
     */
    private LocalReceiverRegistration component;

    @NonNull
    private final Injections injections = new Injections();

    /**
     * Assigned in onCreate; any access before that sees null.
     */
    @SuppressWarnings("ConstantConditions")
    V viewModel;

    /**
     * Looks up every view once and wires it to the view model. All observers use the fragment as
     * their lifecycle owner, so each LiveData delivers its current value once the fragment is
     * started.
     */
    private void bindViews(@NonNull View root) {
        ViewPager viewPager = root.findViewById(ViewIds.sns_product_menu_pager);
        CirclePageIndicator indicator = root.findViewById(ViewIds.sns_product_menu_indicator);
        View videoProgressBarContainer = root.findViewById(ViewIds.sns_gift_menu_progress_bar_container);
        TextView description = root.findViewById(ViewIds.sns_gift_menu_progress_description);
        TextView creditsText = root.findViewById(ViewIds.sns_gift_menu_currency_txt);
        View maintenanceContainer = root.findViewById(ViewIds.sns_gift_menu_maintenance_container);
        View touchOutside = root.findViewById(ViewIds.sns_gift_menu_touch_outside);
        TextView rechargeButton = root.findViewById(ViewIds.sns_gift_menu_recharge_btn);
        TextView videoButton = root.findViewById(ViewIds.sns_gift_menu_rewarded_video_btn);
        View currencyMenu = root.findViewById(ViewIds.sns_currency_menu_container);
        TabLayout tabs = root.findViewById(ViewIds.sns_tabs);

        description.setText(getTitleResId());
        rechargeButton.setText(viewModel.getDiamondBalance());
        rechargeButton.setOnClickListener(v -> viewModel.onCloseClicked());
        videoButton.setText(viewModel.getCreditsBalance());
        // Opens the economy dialog through the injected launcher and hosts it in this fragment's
        // child manager.
        videoButton.setOnClickListener(v -> injections.analytics.showEconomyDialog(requireActivity(), getChildFragmentManager()));
        touchOutside.setOnClickListener(v -> dismissMenus());

        tabs.addOnTabSelectedListener(new MenuTabSelectedListener(this));

        viewModel.getCreditsText().observe(this, creditsText::setText);
        // Example: with three product pages, setTabCount stores true and the indicator shows. With
        // one page the indicator is INVISIBLE and still keeps its space in the layout.
        viewModel.getCanRecharge().observe(this, show -> indicator.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.INVISIBLE));
        viewModel.getBroadcasterProducts().observe(this, show -> ViewUtils.setVisible(show, maintenanceContainer));
        viewModel.getViewerProducts().observe(this, isVisible -> ViewUtils.setVisible(isVisible, videoProgressBarContainer));
        viewModel.getMenuVisible().observe(this, isVisible -> ViewUtils.setVisible(isVisible, videoButton));
        viewModel.getOffersVisible().observe(this, isVisible -> ViewUtils.setVisible(isVisible, rechargeButton));
        viewModel.getCanBuy().observe(this, isVisible -> ViewUtils.setVisible(isVisible, currencyMenu));

        // Close events come from the recharge button, from setMode when the menu opens in recharge
        // mode, and from the broadcast callbacks; each one leads to openRechargeFragment.
        viewModel.getCloseEvents()
                .observe(this, aVoid -> openRechargeFragment());

        viewModel.getProducts()
                .observe(this, products -> {
                    // A non-null list releases the old adapter before the new one replaces it,
                    // then reports the page count back so the indicator's visibility follows it. A
                    // null list releases and clears the current adapter.
                    if (products != null) {
                        if (pagerAdapter != null) {
                            pagerAdapter.release();
                        }
                        pagerAdapter = createAdapter(products);
                        viewPager.setAdapter(pagerAdapter);
                        indicator.setViewPager(viewPager);
                        viewModel.setTabCount(pagerAdapter.getCount());
                    } else if (pagerAdapter != null) {
                        pagerAdapter.release();
                        pagerAdapter = null;
                    }
                });

        viewModel.getTabsVisible()
                .observe(this, show -> ViewUtils.setVisible(show, tabs));
        viewModel.getTabs()
                .observe(this, items -> {
                    // Tabs are rebuilt from scratch on every emission, so a repeated list does not
                    // add duplicates. Each tab carries its PurchasableMenuTab as its tag.
                    tabs.removeAllTabs();
                    if (items != null) {
                        for (PurchasableMenuTab type : items) {
                            TabLayout.Tab tab = tabs.newTab();
                            tab.setTag(type);
                            tab.setText(type.getTitleResId());
                            tabs.addTab(tab);
                        }
                    }
                });
    }

    /**
     * Called with each non-null product list. The returned adapter is owned here and released when
     * it is replaced or when the view is destroyed.
     */
    protected @NonNull
    abstract ProductPagerAdapter createAdapter(List<T> products);

    /**
     * String resource shown in the progress description text.
     */
    protected abstract int getTitleResId();


    /**
     * Shown in place of the recharge screen in broadcaster mode. It has only an OK button and no
     * tag, so repeated calls stack new dialogs.
     */
    private void showRechargeDialog() {
        AlertDialogFragment.Builder builder = AlertDialogFragment.builder();
        builder.setTitleRes(StringResources.sns_guest_gift_broadcaster_recharge);
        builder.setNeutralButtonRes(StringResources.btn_ok);
        builder.show(getChildFragmentManager(), null);
    }

    /**
     * Adds the recharge fragment, wrapped by the injected launcher, into this layout's recharge
     * container. The same slide-in animation is used for enter and exit.
     */
    private void showRechargeFragment() {
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final int animRes = AnimRes.sns_slide_in_right;
        ft.setCustomAnimations(animRes, animRes);
        final EconomySource fragment = createRechargeFragment();
        final Fragment wrapper = injections.analytics.createFragment(fragment);
        ft.add(ViewIds.sns_gift_menu_recharge_container, wrapper, RECHARGE_FRAGMENT_TAG);
        ft.commit();
    }

    @NonNull
    protected abstract EconomySource createRechargeFragment();


    /**
     * Removes the recharge child found under getGiftFragmentTag and the earn-credits child found
     * under its class name, each only when the lookup returns the expected type. Each removal is
     * its own commit, and both happen before this dialog is dismissed.
     */
    public void dismissMenus() {
        final FragmentManager fm = getChildFragmentManager();
        final Fragment rechargeFragment = fm.findFragmentByTag(getGiftFragmentTag());
        if (rechargeFragment instanceof RechargeFragment2) {
            final FragmentTransaction ft = fm.beginTransaction();
            ft.remove(rechargeFragment);
            ft.commit();
        }
        final Fragment credits = fm.findFragmentByTag(EarnCreditsFragment.class.getSimpleName());
        if (credits instanceof EarnCreditsFragment) {
            final FragmentTransaction ft = fm.beginTransaction();
            ft.remove(credits);
            ft.commit();
        }
        BaseGiftMenuFragment.this.dismiss();
    }

    protected ProductPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    protected @NonNull
    ImageLoader getEconomyManager() {
        return injections.economyManager;
    }

    /**
     * Tag that dismissMenus uses to find the recharge child; subclasses may override it.
     */
    protected @NonNull
    String getGiftFragmentTag() {
        return RechargeFragment2.class.getSimpleName();
    }

    protected @NonNull
    EventListenerAdapter getAnalytics() {
        return injections.configRepository;
    }

    /**
     * Passed to the view model provider in onCreate, which keeps one instance for this fragment's
     * scope across configuration changes.
     */
    protected @NonNull
    abstract Class<V> getViewModelClass();

    protected V getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate and before the view model lookup, because the
        // factory used below comes from the injected holder. Missing arguments throw here, and
        // readArguments throws if either required key is absent.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(injections);
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, injections.viewModelFactory)
                .get(getViewModelClass());
        final Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Arguments must be supplied");
        }
        readArguments(arguments);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new GiftsDialog<>(BaseGiftMenuFragment.this, getContext(), getTheme());
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_fragment_gift_menu, container, false);
    }

    /**
     * The adapter is released before the superclass tears the view down, and the receiver is
     * unregistered afterwards.
     */
    @Override
    public void onDestroyView() {
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        super.onDestroyView();
        component.unregister();
    }

    /**
     * After the dialog closes, a TabsCallback found through ResultDispatcher, if there is one, is
     * told about it along with this fragment's tag.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        TabsCallback callback = ResultDispatcher.findFragmentOrActivity(BaseGiftMenuFragment.this, TabsCallback.class);
        if (callback != null) {
            callback.onTabsReady(BaseGiftMenuFragment.this, getTag());
        }
    }

    @Override
    public void onRechargeFragmentDismissed() {
        // The balance is re-read because the recharge screen may have changed it.
        viewModel.refreshBalance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so the menu button reflects credits becoming hidden or a
        // promo starting while the fragment was paused.
        viewModel.refreshRechargeState();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The balance is read before the receiver is registered. After that, the receiver's
        // callbacks can refresh the balance or raise close events.
        viewModel.refreshBalance();
        component = viewModel.createComponent(requireContext().getApplicationContext());
        component.register();
    }

    /**
     * Example: in broadcaster mode every call shows a new alert. In viewer mode, a second call
     * while the recharge fragment is found under its tag does nothing.
     */
    public void openRechargeFragment() {
        final FragmentManager fm = getChildFragmentManager();
        if (viewModel.isBroadcasterMode()) {
            showRechargeDialog();
        } else if (fm.findFragmentByTag(RECHARGE_FRAGMENT_TAG) == null) {
            showRechargeFragment();
        }
    }

    /**
     * Example: (true, true, x) throws, because broadcasters cannot open in recharge mode. (false,
     * true, false) yields a bundle that makes setMode raise a close event during onCreate.
     */
    static Bundle createArguments(boolean isBroadcaster,
                                  boolean openRechargeMode,
                                  boolean enableCurrencyMenu) {
        if (isBroadcaster && openRechargeMode) {
            throw new IllegalStateException("Can't open the recharge fragment when broadcasting!");
        }
        BundleUtils.Builder builder = BundleUtils.newBuilder();
        builder.putBoolean(BROADCASTER_ARG, isBroadcaster);
        builder.putBoolean(RECHARGE_ARG, openRechargeMode);
        builder.putBoolean(ENABLE_CURRENCY_MENU, enableCurrencyMenu);
        return builder.build();
    }

    private void readArguments(@NonNull Bundle arguments) {
        if (!arguments.containsKey(BROADCASTER_ARG) || !arguments.containsKey(RECHARGE_ARG)) {
            throw new IllegalStateException("VM arguments must be supplied");
        }
        viewModel.setMode(arguments.getBoolean(BROADCASTER_ARG),
                arguments.getBoolean(RECHARGE_ARG),
                arguments.getBoolean(ENABLE_CURRENCY_MENU));
    }

}
