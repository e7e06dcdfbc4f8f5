// Stand-in for the Play Billing Library 1.x (not the real library).
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(int responseCode, java.util.List<Purchase> purchases);
}
