package io.wondrous.sns;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.resources.StringResources;

/**
 * The host's economy: balance, credits screens and economy switches. The host extends it and hands
 * it to the library through {@link BaseHostAppConfig#getNavigator()}.
 */
public abstract class EconomyNavigator {

    /** The navigator a host that has no economy leaves in place; the gift screens refuse it. */
    public static final EconomyNavigator DEFAULT = new EconomyNavigator() {
        // Zero balance and every switch off: credits read as hidden, and no economy screen opens
        // because the fragment is null.
        public long getCurrencyAmount() { return 0; }
        public String getBalanceText() { return "0"; }
        public boolean canShowBanner() { return false; }
        public boolean isTutorialShown() { return false; }
        public boolean isCreditsEnabled() { return false; }
        public boolean isAutoRecharge() { return false; }
        public boolean isPromoActive() { return false; }
        public Fragment createEconomyFragment(EconomySource source) { return null; }
    };

    public abstract long getCurrencyAmount();

    public abstract String getBalanceText();

    public abstract boolean canShowBanner();

    public abstract boolean isTutorialShown();

    public abstract boolean isCreditsEnabled();

    public abstract boolean isAutoRecharge();

    public abstract boolean isPromoActive();

    public abstract Fragment createEconomyFragment(EconomySource source);

    public boolean canAutoRecharge() {
        return isAutoRecharge();
    }

    /**
     * Always the inverse of isCreditsEnabled unless a host overrides one of the pair.
     */
    public boolean isCreditsHidden() {
        return !isCreditsEnabled();
    }

    /** The name of the currency the user lacks, for "not enough ..." messages. */
    @StringRes
    public int getMissingStringRes() {
        return StringResources.sns_credits;
    }

    /** A drawable shown beside the remaining credits; 0 for none. */
    public int getRemainingCredits() {
        return 0;
    }

    /** Shows the host's economy screen over the activity. */
    public void openCreditsScreen(Activity activity) {
        // Only a FragmentActivity can host the fragment. Other activities, and a null fragment,
        // show nothing.
        if (activity instanceof FragmentActivity) {
            // Opened with an UNKNOWN source because the caller gives none.
            Fragment fragment = createEconomyFragment(EconomySource.UNKNOWN);
            if (fragment != null) {
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "sns:economy").commit();
            }
        }
    }

    /**
     * Shows the same screen as credits unless the host overrides it.
     */
    public void openRechargeScreen(Activity activity) {
        openCreditsScreen(activity);
    }

    /** Asks the host to reload the balance. */
    public void requestUpdateCurrency() {
    }

    /** Called when the balance may be stale: a gift menu opens, a guest gift is sent, a treasure drop is won. */
    public void onDismiss() {
        // An override that skips super must reload the balance itself.
        requestUpdateCurrency();
    }

    /** Called when the economy was reset, e.g. at an active promotion. */
    public void onReset() {
    }

    /** Called after a gift was sent. */
    public void onGiftSent() {
        // An override that skips super must reload the balance itself.
        requestUpdateCurrency();
    }

    @StringRes
    public int getRechargeLabel() {
        return StringResources.sns_currency_recharge;
    }

    @StringRes
    public int getEarnCreditsLabel() {
        return StringResources.sns_currency_earn_credits;
    }

    /** Whether diamonds (what streamers earn from gifts) are shown; gifts are bought with credits. */
    public boolean isDiamondsEnabled() {
        // Tied to credits, so turning credits off also turns off diamonds and tips.
        return isCreditsEnabled();
    }

    /** Whether tips (credits sent to a streamer) are offered; they are paid in credits. */
    public boolean isTipFeatureEnabled() {
        return isCreditsEnabled();
    }
}
