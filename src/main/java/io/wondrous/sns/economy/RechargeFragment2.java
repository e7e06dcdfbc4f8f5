/*
 * Base recharge screen that buys a Product through in-app billing; subclasses supply the
 * buy-intent bundle and the billing-error handling. A footer click takes the Product from the view
 * tag and calls purchaseProduct. That method either queries an owned purchase or starts the
 * billing intent under getRequestCode, and onActivityResult hands matching results to
 * BillingUtils. selectedProduct stays set while a purchase is in flight. onViewCreated binds
 * billing and registers a balance receiver, and onDestroyView unregisters it.
 */
package io.wondrous.sns.economy;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meetme.util.android.BillingUtils;
import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.broadcast2.LocalReceiverRegistration;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.ProductActionCallbacks;

public abstract class RechargeFragment2 extends BaseGiftsFragment implements ProductActionCallbacks, ServiceConnection, BillingUtils.BillingCallback {

    /**
     * Implemented by the parent fragment or hosting activity; it is told of a dismissal before the
     * fragment is removed.
     */
    public interface DismissListener {

        void onRechargeFragmentDismissed();
    }

    /**
     * Non-null while a purchase is pending, which blocks further footer clicks until
     * clearSelectedProduct or a failed purchase resets it.
     */
    private Product selectedProduct;
    /**
     * Set in onViewCreated and unregistered in onDestroyView, so those two calls must pair up.
     */
    private LocalReceiverRegistration billingHelper;
    
    protected TextView titleView;
    protected TextView currencyCountView;

    private DismissListener getDismissListener() {
        return ResultDispatcher.findFragmentOrActivity(this, DismissListener.class);
    }

    @Override
    public void clearSelectedProduct() {
        this.selectedProduct = null;
    }

    @Override
    public void onFooterClick(@NonNull View view) {
        Object obj = view.getTag();
        // Tags that are not a Product, and clicks while a purchase is pending, are ignored.
        if (obj instanceof Product) {
            if (selectedProduct == null) {
                selectedProduct = (Product) obj;
                purchaseProduct(selectedProduct);
            }
        }
    }

    /**
     * Result code that onActivityResult matches before handing the result to BillingUtils.
     */
    protected int getRequestCode() {
        return 1;
    }

    /**
     * Returns true once the billing intent or a restore query has started. Any other outcome
     * clears the selection, calls onError and returns false; for example, a null bundle from
     * buildBuyIntentBundle returns false.
     */
    protected boolean purchaseProduct(@NonNull Product p) {
        try {
            Bundle params = buildBuyIntentBundle(p);
            if (params != null) {
                int responseCode = BillingUtils.getResponseCode(params);
                // Response codes other than 7 and 0 fall through to the failure path below.
                if (responseCode == 7) {
                    // already owned: restore the existing purchase
                    selectedProduct = p;
                    BillingUtils.queryPurchase(selectedProduct.getId(), "inapp", this);
                    return true;

                } else if (responseCode == 0) {
                    // A success code with no BUY_INTENT entry is still treated as a failure.
                    PendingIntent pendingIntent = params.getParcelable("BUY_INTENT");
                    if (pendingIntent != null) {
                        selectedProduct = p;
                        // The request code lets onActivityResult pick this result out; the bundle
                        // goes in as launch options and the three flag arguments are zero.
                        startIntentSenderForResult(pendingIntent.getIntentSender(), getRequestCode(), new Intent(), 0, 0, 0, params);
                        return true;
                    }
                }
            }
        } catch (IntentSender.SendIntentException e) {
            // Fall-through, same result as returning false
        }
        // Reached on a null bundle, an unhandled code, a missing intent or a SendIntentException.
        selectedProduct = null;
        onError();
        return false;
    }

    protected abstract Bundle buildBuyIntentBundle(@NonNull Product p);

    protected abstract void onBillingError(Exception e);

    public void dismissRecharge() {
        DismissListener listener = getDismissListener();
        if (listener != null) {
            listener.onRechargeFragmentDismissed();
        }
        // Uses the fragment's own manager, so the fragment must still be attached here.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(AnimRes.sns_slide_out_right, AnimRes.sns_slide_out_right);
        ft.remove(this);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getRequestCode()) {
            BillingUtils.handlePurchaseResult(this, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class's onCreate executes.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against container without attaching gives v layout params, which the height
        // match below edits in place.
        View v = inflater.inflate(LayoutRes.sns_fragment_recharge, container, false);
        Fragment parent = getParentFragment();
        if (parent != null) {
            View parentView = parent.getView();
            if (parentView != null) {
                View container2 = parentView.findViewById(ViewIds.sns_gift_menu_container);
                if (container2 != null) {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    // Matches the parent's gift menu container height; this reads 0 if that view
                    // has not been laid out yet.
                    params.height = container2.getHeight();
                    v.setLayoutParams(params);
                }
            }
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops RechargeBillingListener from writing to currencyCountView
        // after it is nulled below.
        billingHelper.unregister();
        super.onDestroyView();
        currencyCountView = null;
        titleView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        currencyCountView = view.findViewById(ViewIds.sns_recharge_currency_count);
        currencyCountView.setText(economyNavigator.getBalanceText());
        // Puts the getRemainingCredits drawable on the left; the zeros leave top, right and bottom
        // empty.
        currencyCountView.setCompoundDrawablesWithIntrinsicBounds(economyNavigator.getRemainingCredits(), 0 ,0 ,0);

        titleView = view.findViewById(ViewIds.sns_recharge_title);
        titleView.setOnClickListener(new RechargeTitleClickListener(this));

        // A binding failure is reported to the subclass as a NameNotFoundException, but the
        // receiver below is still registered.
        if (!BillingUtils.bindBillingService(getContext(), this)) {
            onBillingError(new PackageManager.NameNotFoundException("Could not find billing service"));
        }

        billingHelper = EconomyBroadcasts.createReceiver(getContext(), new RechargeBillingListener(this));
        billingHelper.register();
    }

}
