/*
 * Runs MainActivity in Robolectric with a fresh guest, or a guest linked to an email, opens the
 * recharge sheet and watches Firestore's purchase_transactions documents, which are keyed by order
 * id. The back end and Firestore answer asynchronously, so waitUntil polls each condition; on
 * timeout it returns silently and the next assertion is the one that fails.
 * BillingClient.recordPurchase gives the store a paid purchase for a SKU, and consumeCount reports
 * how many times a token was consumed.
 */
package com.norvevik.vidoo.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.recharge.RechargeBottomSheet;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying credits from the live screen's recharge sheet: the app's credit packages are listed with the
 * store's prices, the store answers unpaid; a purchase the test records is stored for the back end, which
 * verifies it with the store and grants the package's credits; then the success screen opens and the
 * purchase is consumed. A purchase the store never sold is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCreditsFromTheLiveScreenTest extends AppBackendJob {
    /**
     * Gives up after 100 rounds, which is 3 s of real sleep and 10 s of advanced looper time.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Measures 1080 px wide and at most 1920 px high, then lays out so child views exist; it
     * returns null while the list is empty, which is what the first wait checks.
     */
    private static View firstPackage(CreditPackagesFragmentBottomSheet sheet) {
        RecyclerView list = sheet.requireView().findViewById(R.id.packagesList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** The live screen's recharge sheet, which opens the app's credit packages. */
    private static CreditPackagesFragmentBottomSheet openSheet(MainActivity main) {
        // After idling, the sheet is looked up by its tag; the result is null if nothing was
        // added, and the cast fails if a fragment of another type holds that tag.
        RechargeBottomSheet.show(main.getSupportFragmentManager(), EconomySource.LIVE);
        shadowOf(Looper.getMainLooper()).idle();
        return (CreditPackagesFragmentBottomSheet) main.getSupportFragmentManager().findFragmentByTag("CreditPackagesFragmentBottomSheet");
    }

    @Test
    public void theStoreAnswersUnpaidAndAVerifiedPurchaseOpensTheSuccessScreen() throws Exception {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        CreditPackagesFragmentBottomSheet sheet = openSheet(main);
        assertNotNull("the recharge sheet opens the app's credit packages", sheet);
        waitUntil(() -> firstPackage(sheet) != null);
        View credits100 = firstPackage(sheet);
        // The first package shows 100 credits and the store's price text.
        assertEquals("100", ((TextView) credits100.findViewById(R.id.creditsAmount)).getText().toString());
        assertEquals("$0.99", ((TextView) credits100.findViewById(R.id.price)).getText().toString());

        // No purchase has been recorded yet, so the click finds no paid purchase and the expected
        // toast reports the failure.
        credits100.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed to retrieved purchased package with: 1", ShadowToast.getTextOfLatestToast());

        // A purchase the store never sold, stored as the app stores one, is refused.
        DocumentReference forged = FirebaseFirestore.getInstance().collection("purchase_transactions").document("GPA.forged");
        Map<String, Object> claim = new HashMap<>();
        claim.put("order_id", "GPA.forged");
        claim.put("sku", "credits_100");
        claim.put("user_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
        claim.put("purchase_token", "made-up");
        claim.put("state", "unverified");
        claim.put("consumed", false);
        forged.set(claim);
        waitUntil(() -> forged.get().getResult().getString("status") != null);
        assertEquals("invalid", forged.get().getResult().getString("status"));

        // With a paid credits_100 purchase in the store, the next click stores a document under
        // the purchase's order id, starting in state "unverified".
        Purchase paid = BillingClient.recordPurchase(main.getPackageName(), "credits_100");
        firstPackage(sheet).performClick();
        DocumentReference stored = FirebaseFirestore.getInstance().collection("purchase_transactions").document(paid.getOrderId());
        waitUntil(() -> stored.get().getResult().exists());
        assertEquals("unverified", stored.get().getResult().getString("state"));

        // The back end verifies the purchase with the store.
        waitUntil(() -> Boolean.TRUE.equals(stored.get().getResult().getBoolean("consumed")));
        // Idling again lets the app react to the consumed purchase, which includes starting the
        // success screen checked below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("completed", stored.get().getResult().getString("status"));
        assertEquals(Boolean.TRUE, stored.get().getResult().getBoolean("consumed"));
        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(SuccessPurchaseActivity.class.getName(), success.getComponent().getClassName());
        // Reopening the sheet reads the balance again, so myCredits shows the 100 credits that
        // were granted.
        CreditPackagesFragmentBottomSheet again = openSheet(main);
        assertEquals("the package's credits are the balance", "100",
                ((TextView) again.requireView().findViewById(R.id.myCredits)).getText().toString());
        // The token must be consumed exactly once, not again when the purchase is reprocessed.
        assertEquals("the store consumed the purchase once", 1, BillingClient.consumeCount(paid.getPurchaseToken()));
    }

    @Test
    public void aPurchaseVerifiedAfterTheSheetClosedIsConsumedAtTheNextStart() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.signInAnonymously();
        // Links an email credential to the anonymous user before the activity starts.
        auth.getCurrentUser().linkWithCredential(EmailAuthProvider.getCredential("buyer-" + UUID.randomUUID() + "@example.com", "secret-1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreditPackagesFragmentBottomSheet sheet = openSheet(main);
        waitUntil(() -> firstPackage(sheet) != null);
        Purchase paid = BillingClient.recordPurchase(main.getPackageName(), "credits_100");
        firstPackage(sheet).performClick();
        DocumentReference stored = FirebaseFirestore.getInstance().collection("purchase_transactions").document(paid.getOrderId());
        waitUntil(() -> stored.get().getResult().exists());
        // The sheet is dismissed after the document exists but before verification, so the
        // purchase is still unconsumed when the sheet closes.
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        waitUntil(() -> "completed".equals(stored.get().getResult().getString("status")));
        // Only after the status is "completed" is the splash screen started; that new start is
        // expected to consume the purchase.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitUntil(() -> Boolean.TRUE.equals(stored.get().getResult().getBoolean("consumed")));

        assertEquals(Boolean.TRUE, stored.get().getResult().getBoolean("consumed"));
        // The purchase is consumed without the original activity opening the success screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
