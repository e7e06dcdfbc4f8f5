/*
 * Drives BillingUtils with a fake store. handlePurchaseResult turns a result code and an intent
 * into a single callback, and queryPurchase asks getPurchases for page after page, following each
 * page's continuation token. The Store records every callback and page request as a string, in
 * order, so one list checks both the answers and the paging. The list is cleared between
 * scenarios.
 */
package com.meetme.util.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The store's answers to a credit purchase: bought, cancelled or failed, and an owned item found page by page. */
@RunWith(RobolectricTestRunner.class)
public class BillingUtilsTest {

    @Test
    public void purchaseResultIsBoughtOnlyWhenOkWithCodeZeroAndOwnedItemsAreFoundAcrossPages() {
        Store store = new Store();
        Intent bought = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{credits}").putExtra("INAPP_DATA_SIGNATURE", "sig");
        BillingUtils.handlePurchaseResult(store, Activity.RESULT_OK, bought);
        // The response code here is put as a long, not an int, and this call is expected to give
        // "error".
        BillingUtils.handlePurchaseResult(store, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7L));
        BillingUtils.handlePurchaseResult(store, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        // A cancelled result with no intent at all is reported as an error, not as a cancel.
        BillingUtils.handlePurchaseResult(store, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("bought {credits} sig", "error", "cancelled", "error"), store.answers);

        store.answers.clear();
        store.pages.add(page("next", "other"));
        store.pages.add(page(null, "credits.100"));
        // The first request carries a null token. That page lists only "other" and has the token
        // "next", so the second request carries "next". The second page holds credits.100, so
        // onPurchased gets that page's data and signature.
        BillingUtils.queryPurchase("credits.100", "inapp", store);
        assertEquals(List.of("page null", "page next", "bought data:credits.100 sig:credits.100"), store.answers);

        store.answers.clear();
        store.pages.add(page(null, "other"));
        BillingUtils.queryPurchase("credits.100", "inapp", store);
        // The only page has no match and no continuation token, so the search stops with onError
        // after one request.
        assertEquals(List.of("page null", "error"), store.answers);
    }

    private static Bundle page(String next, String sku) {
        Bundle page = new Bundle();
        page.putString("INAPP_CONTINUATION_TOKEN", next);
        page.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(List.of(sku)));
        page.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of("data:" + sku)));
        page.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("sig:" + sku)));
        return page;
    }

    private static class Store implements BillingUtils.BillingCallback {
        final List<String> answers = new ArrayList<>();
        final List<Bundle> pages = new ArrayList<>();

        @Override
        public void onPurchased(String data, String signature) {
            answers.add("bought " + data + " " + signature);
        }

        @Override
        public void onCancelled() {
            answers.add("cancelled");
        }

        @Override
        public void onError() {
            answers.add("error");
        }

        @Override
        public Bundle getPurchases(String itemType, String continuationToken) {
            answers.add("page " + continuationToken);
            // Returns null once the queued pages run out.
            return pages.isEmpty() ? null : pages.remove(0);
        }
    }
}
