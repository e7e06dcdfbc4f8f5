/*
 * Covers credit buying on the local server through the EconomyScreens rule. One test opens the
 * recharge sheet for the LIVE source and finds the package sheet by its class's simple name. It
 * lays out the package list, taps the first row, and expects a failure toast with the balance
 * unchanged. Another opens RechargeAccountActivity, waits for two tabs, and checks that each tab's
 * resumed PaymentFragment lists three rows. The last builds a PaypalFactory source against a
 * stopped LocalBackend and expects an IOException on its liveError.
 */
package io.wondrous.sns.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norvevik.vidoo.R;
import com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheet;

import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.common.PaymentFragment;
import io.wondrous.sns.payments.common.PaymentsDataSource;
import io.wondrous.sns.recharge.RechargeBottomSheet;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying credits: the live screen's recharge sheet over the store, and the payment-method tabs with their catalogues. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public final EconomyScreens app = new EconomyScreens();

    @Test
    public void theRechargeSheetOffersTheStorePackagesAndAnUnpaidPurchaseAddsNoCredits() throws Exception {
        app.signInViewer(20);
        AppCompatActivity activity = EconomyScreens.activity();

        RechargeBottomSheet.show(activity.getSupportFragmentManager(), EconomySource.LIVE);
        // The package sheet is added under its class's simple name, which is also the tag used to
        // look it up.
        EconomyScreens.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(CreditPackagesFragmentBottomSheet.class.getSimpleName()) != null);
        Fragment packages = activity.getSupportFragmentManager()
                .findFragmentByTag(CreditPackagesFragmentBottomSheet.class.getSimpleName());
        RecyclerView list = (RecyclerView) EconomyScreens.awaitView(packages, R.id.packagesList);
        assertEquals("20", ((TextView) packages.requireView().findViewById(R.id.myCredits)).getText().toString());
        // A RecyclerView adds its rows only during layout, so each poll measures and lays out a
        // fixed 1000 by 2000 box until rows appear.
        EconomyScreens.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });

        // The first package is tapped, but no payment is made, so the purchase fails.
        list.getChildAt(0).performClick();

        EconomyScreens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed to retrieved purchased package"));
        // credits asks the navigator to refresh and waits up to 20 rounds of 100 ms for a change;
        // the balance must stay at the 20 granted.
        assertEquals(20, app.credits());
    }

    @Test
    public void thePaymentScreenHasACardAndAPayPalTabEachListingItsCatalogue() throws Exception {
        app.signInViewer(0);
        RechargeAccountActivity activity = Robolectric.buildActivity(RechargeAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeAccountActivity.class)).setup().get();

        TabLayout tabs = activity.findViewById(io.wondrous.sns.R.id.sns_tabbed_recharge_tab_layout);
        // The tabs are added after setup, so the test waits until both exist.
        EconomyScreens.await(() -> tabs.getTabCount() == 2);
        assertEquals(activity.getString(io.wondrous.sns.R.string.sns_credit_card), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(io.wondrous.sns.R.string.sns_paypal), tabs.getTabAt(1).getText());

        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(i).select();
            // A one-element array lets the lambda store the list it finds, because a lambda can
            // only read effectively final locals.
            RecyclerView[] list = new RecyclerView[1];
            EconomyScreens.await(() -> {
                list[0] = products(activity);
                if (list[0] == null) return false;
                list[0].measure(0, 0);
                list[0].layout(0, 0, 1000, 2000);
                // Three rows: row 1 must start with "550 " and row 2 must contain "9.99", while
                // row 0 is not checked.
                return list[0].getChildCount() == 3;
            });
            assertTrue(((TextView) list[0].getChildAt(1)).getText().toString().startsWith("550 "));
            assertTrue(((TextView) list[0].getChildAt(2)).getText().toString().contains("9.99"));
        }
    }

    @Test
    public void aCatalogueThatCannotBeFetchedReportsTheError() throws Exception {
        LocalBackend backend = new LocalBackend();
        ProductsSource source = new PaymentsDataSource.PaypalFactory(backend.account("buyer").data().paymentsRepository());
        // Stopping the backend before anything is fetched makes the catalogue request fail.
        backend.stop();

        // Observing the paged list starts the load that fails.
        new PaymentsViewModel(source).getPagedList().observeForever(products -> { });

        EconomyScreens.await(() -> source.liveError.getValue() != null);
        assertTrue(source.liveError.getValue() instanceof IOException);
    }

    private static RecyclerView products(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the resumed fragment with a view belongs to the selected tab, and its root view
            // is the product RecyclerView.
            if (fragment instanceof PaymentFragment && fragment.isResumed() && fragment.getView() != null) {
                return (RecyclerView) fragment.requireView();
            }
        }
        // null makes the caller's await poll again.
        return null;
    }
}
