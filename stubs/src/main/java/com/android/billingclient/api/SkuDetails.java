// Stand-in for the Play Billing Library 1.x (not the real library).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the library's SkuDetails, equals here is identity: details parsed from the same JSON
 * differ.
 */
public class SkuDetails {
  private final String originalJson;
  private final JSONObject parsed;

  public SkuDetails(String jsonSkuDetails) throws JSONException {
    originalJson = jsonSkuDetails;
    parsed = new JSONObject(jsonSkuDetails);
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSku() {
    return parsed.optString("productId");
  }

  public String getType() {
    return parsed.optString("type");
  }

  public String getPrice() {
    return parsed.optString("price");
  }

  public long getPriceAmountMicros() {
    return parsed.optLong("price_amount_micros");
  }

  public String getPriceCurrencyCode() {
    return parsed.optString("price_currency_code");
  }

  public String getTitle() {
    return parsed.optString("title");
  }

  public String getDescription() {
    return parsed.optString("description");
  }

  @Override
  public String toString() {
    return "SkuDetails: " + originalJson;
  }
}
