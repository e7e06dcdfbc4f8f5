// Stand-in for the Play Billing Library 1.x (not the real library).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the library's Purchase, equals here is identity: two purchases from the same JSON and
 * signature differ.
 */
public class Purchase {
  private final String originalJson;
  private final String signature;
  private final JSONObject parsed;

  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    this.originalJson = jsonPurchaseInfo;
    this.signature = signature;
    this.parsed = new JSONObject(jsonPurchaseInfo);
  }

  public String getOrderId() {
    return parsed.optString("orderId");
  }

  public String getPackageName() {
    return parsed.optString("packageName");
  }

  public String getSku() {
    return parsed.optString("productId");
  }

  public long getPurchaseTime() {
    return parsed.optLong("purchaseTime");
  }

  public String getPurchaseToken() {
    return parsed.optString("token", parsed.optString("purchaseToken"));
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  @Override
  public String toString() {
    return "Purchase. Json: " + originalJson;
  }
}
