package com.norvevik.vidoo.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.norvevik.vidoo.domain.repos.BillingRepositoryProvider;
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepositoryProvider;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.reactivex.observers.TestObserver;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Buying credits: the packages come from the back end's function and the store's product details;
 * the store answers unpaid; a purchase that the test records is stored for checking and consumed once.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCreditsTest {
    private BillingRepositoryProvider billing;
    private InAppPurchaseRepositoryProvider purchases;
    private Activity activity;

    private static <T> TestObserver<T> settled(TestObserver<T> observer) {
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    private static localserver.LocalServer server;

    @org.junit.BeforeClass
    public static void startBackEnd() {
        server = localserver.LocalServer.start(0);
        System.setProperty("vidoo.backend", server.baseUrl());
    }

    @org.junit.AfterClass
    public static void stopBackEnd() {
        System.clearProperty("vidoo.backend");
        server.stop();
    }

    @Before
    public void openTheStore() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        VidooAuthRepositoryProvider authRepository = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(),
                FirebaseFirestore.getInstance(), new VidooSharedPreference(RuntimeEnvironment.getApplication()));
        settled(authRepository.registerAnonymous().test());
        billing = new BillingRepositoryProvider(RuntimeEnvironment.getApplication());
        purchases = new InAppPurchaseRepositoryProvider(FirebaseFunctions.getInstance(), billing,
                FirebaseFirestore.getInstance(), authRepository, new Gson());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> io.reactivex.subscribers.TestSubscriber<T> settled(io.reactivex.subscribers.TestSubscriber<T> subscriber) {
        shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    private SkuDetails credits100() {
        List<SkuDetails> details = settled(billing.querySkuDetails(Collections.singletonList("credits_100")).test()).values().get(0);
        assertEquals("credits_100", details.get(0).getSku());
        return details.get(0);
    }

    @Test
    public void thePackagesAreOfferedAndTheStoreAnswersUnpaid() {
        com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider schedulers = new com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider();
        io.wondrous.sns.api.tmg.economy.TmgEconomyApi economy = new retrofit2.Retrofit.Builder().baseUrl(server.baseUrl() + "/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build().create(io.wondrous.sns.api.tmg.economy.TmgEconomyApi.class);
        CreditPackagesViewModel viewModel = new CreditPackagesViewModel(purchases,
                new com.norvevik.vidoo.domain.repos.SnsCreditsRepositoryProvider(new VidooSharedPreference(RuntimeEnvironment.getApplication()), economy),
                trackable -> { }, schedulers);
        viewModel.loadCredits();
        shadowOf(Looper.getMainLooper()).idle();

        List<com.norvevik.vidoo.data.model.CreditPackagesModel> offered = viewModel.getCredits().getValue();
        assertEquals("credits_100", offered.get(0).getSku());
        assertEquals("credits_100", offered.get(0).getSkuDetails().getSku());
        purchases.launchBillingFlow(activity, offered.get(0).getSkuDetails());
        shadowOf(Looper.getMainLooper()).idle();

        Pair<Integer, List<Purchase>> result = viewModel.getPurchaseResult().getValue();
        assertEquals(BillingClient.BillingResponse.USER_CANCELED, (int) result.getFirst());
        assertNull(result.getSecond());
    }

    @Test
    public void aRecordedPurchaseIsStoredUnverifiedAndConsumedOnce() {
        Purchase paid = BillingClient.recordPurchase(activity.getPackageName(), "credits_100");
        purchases.launchBillingFlow(activity, credits100());
        shadowOf(Looper.getMainLooper()).idle();
        Pair<Integer, List<Purchase>> result = purchases.observePurchases().getValue();
        assertEquals(BillingClient.BillingResponse.OK, (int) result.getFirst());
        Purchase delivered = result.getSecond().get(0);
        assertEquals(paid.getOrderId(), delivered.getOrderId());

        settled(purchases.acknowledgePurchase(delivered).test()).assertComplete();
        DocumentSnapshot stored = settled(purchases.observePurchaseDocument(delivered.getOrderId()).test()).values().get(0);
        assertEquals("unverified", stored.getString("state"));
        assertEquals(Boolean.FALSE, stored.getBoolean("consumed"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), stored.getString("user_id"));
        assertEquals("credits_100", stored.getString("sku"));

        settled(purchases.consumePurchase(delivered.getPurchaseToken()).test()).assertComplete();
        settled(purchases.updatePurchaseStatus(delivered.getOrderId()).test()).assertComplete();
        assertEquals(Boolean.TRUE, settled(purchases.observePurchaseDocument(delivered.getOrderId()).test()).values().get(0).getBoolean("consumed"));
    }
}
