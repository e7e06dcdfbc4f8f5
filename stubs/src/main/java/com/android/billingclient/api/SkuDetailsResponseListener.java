// Stand-in for the Play Billing Library 1.x (not the real library).
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
  void onSkuDetailsResponse(int responseCode, java.util.List<SkuDetails> skuDetailsList);
}
