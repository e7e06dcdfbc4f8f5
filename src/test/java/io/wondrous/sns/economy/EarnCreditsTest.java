/*
 * Runs the economy screens against a local server through the EconomyScreens rule. The first test
 * signs in a viewer with credits and shows the earn-credits sheet. It waits for the fragment
 * tagged "qa", then checks the balance text, the hidden offers button, and that a second show is
 * refused. The second test drives an EconomyLauncher with a stub navigator whose promo and hidden
 * flags change between calls. It checks which host screens were opened and when the "qa" sheet
 * appears.
 */
package io.wondrous.sns.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.resources.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Earning credits: the earn-credits sheet and the gift menu's "earn" button that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class EarnCreditsTest {

    /**
     * The rule starts a fresh local server for each test and stops it afterwards.
     */
    @Rule
    public final EconomyScreens app = new EconomyScreens();

    @Test
    public void theEarnCreditsSheetShowsTheBalanceAndNoOffersOutsideAPromotion() throws Exception {
        app.signInViewer(1250);
        AppCompatActivity activity = EconomyScreens.activity();

        // true means the sheet was not yet shown and is now added.
        assertTrue(EarnCreditsFragment.showIfNotShown(activity.getSupportFragmentManager(), ViewIds.sns_earn_credits));
        EconomyScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("qa") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("qa");
        TextView credits = (TextView) EconomyScreens.awaitView(sheet, ViewIds.sns_earn_credits_currency_txt);

        // The 1250 credits granted at sign-in appear with a grouping separator, as "1,250".
        assertEquals("1,250", credits.getText().toString());
        assertEquals(View.GONE, sheet.requireView().findViewById(ViewIds.sns_offers_button).getVisibility());
        // false because the "qa" sheet is already in the fragment manager.
        assertFalse(EarnCreditsFragment.showIfNotShown(activity.getSupportFragmentManager(), ViewIds.sns_earn_credits));
    }

    /** A host economy with a promotion and hidden credits; it records the screens asked for. */
    static class PromotionEconomy extends EconomyNavigator {
        /**
         * Holds "credits" or "recharge", in the order the launcher asked for them.
         */
        final List<String> opened = new ArrayList<>();
        /**
         * promo backs isPromoActive and hidden is the inverse of isCreditsEnabled; the test
         * changes both between launcher calls.
         */
        boolean promo = true;
        boolean hidden = true;

        public long getCurrencyAmount() { return 40; }
        public String getBalanceText() { return "40"; }
        public boolean canShowBanner() { return false; }
        public boolean isTutorialShown() { return false; }
        public boolean isCreditsEnabled() { return !hidden; }
        public boolean isAutoRecharge() { return false; }
        public boolean isPromoActive() { return promo; }
        public Fragment createEconomyFragment(EconomySource source) { return null; }
        public void openCreditsScreen(Activity activity) { opened.add("credits"); }
        public void openRechargeScreen(Activity activity) { opened.add("recharge"); }
    }

    @Test
    public void theEarnButtonOpensTheSheetInAPromotionWithHiddenCreditsAndTheHostsScreensOtherwise() throws Exception {
        app.signInViewer(0);
        AppCompatActivity activity = EconomyScreens.activity();
        PromotionEconomy economy = new PromotionEconomy();
        EconomyLauncher launcher = new EconomyLauncher(economy);

        // The three calls use the three flag pairs other than promo with hidden credits. Together
        // they must record exactly credits then recharge, and no "qa" sheet may appear.
        economy.hidden = false;
        launcher.showEconomyDialog(activity, activity.getSupportFragmentManager());
        economy.promo = false;
        economy.hidden = true;
        launcher.showEconomyDialog(activity, activity.getSupportFragmentManager());
        economy.hidden = false;
        launcher.showEconomyDialog(activity, activity.getSupportFragmentManager());
        // The condition is already true, so this returns without running the looper.
        EconomyScreens.await(() -> true);
        assertEquals(List.of("credits", "recharge"), economy.opened);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("qa"));

        economy.promo = true;
        economy.hidden = true;
        // Only promo together with hidden credits shows the "qa" sheet; await fails with "timed
        // out" if it never appears.
        launcher.showEconomyDialog(activity, activity.getSupportFragmentManager());
        EconomyScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("qa") != null);
    }
}
