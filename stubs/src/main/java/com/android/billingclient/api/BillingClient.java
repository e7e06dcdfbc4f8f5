// Stand-in for the Play Billing Library 1.x (not the real library). There is no app store here: the
// store answers unpaid. It connects, describes each product asked for by its id and the price the
// local server's catalogue (vidoo.backend) lists for it, and a purchase flow ends with USER_CANCELED
// and no purchase, unless a test's own call to recordPurchase has put a paid purchase of that product
// in the store; that purchase is then delivered once and can be consumed once, and the store holds it
// as paid for the back end's verification (isPaid). Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.firebase.LocalBackend;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BillingClient {
  public static final class BillingResponse {
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private BillingResponse() {}
  }

  public static final class SkuType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private SkuType() {}
  }

  /** sku to the paid purchase a test recorded, waiting for the next purchase flow of that sku */
  private static final Map<String, Purchase> recorded = new ConcurrentHashMap<>();
  /** purchase token to the delivered purchase that has not been consumed */
  private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();
  /** order id to every paid purchase a test recorded */
  private static final Map<String, Purchase> paid = new ConcurrentHashMap<>();
  /** purchase token to how many times the store was asked to consume it */
  private static final Map<String, Integer> consumes = new ConcurrentHashMap<>();

  /**
   * For tests only: records that the user pays for the next purchase flow of this product. Returns
   * the purchase that the flow will deliver.
   */
  public static Purchase recordPurchase(String packageName, String sku) {
    try {
      JSONObject json = new JSONObject();
      json.put("orderId", "GPA." + UUID.randomUUID());
      json.put("packageName", packageName);
      json.put("productId", sku);
      json.put("purchaseTime", System.currentTimeMillis());
      json.put("purchaseState", 0);
      json.put("purchaseToken", UUID.randomUUID().toString());
      Purchase purchase = new Purchase(json.toString(), "");
      recorded.put(sku, purchase);
      paid.put(purchase.getOrderId(), purchase);
      return purchase;
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The store's side of a back end's purchase verification (the real store answers it through its web
   * API): true when the store holds this order of this product, with this token, as paid.
   */
  public static boolean isPaid(String orderId, String sku, String purchaseToken) {
    Purchase purchase = orderId == null ? null : paid.get(orderId);
    return purchase != null && purchase.getSku().equals(sku) && purchase.getPurchaseToken().equals(purchaseToken);
  }

  /** For tests only: how many times the store was asked to consume this purchase. */
  public static int consumeCount(String purchaseToken) {
    return consumes.getOrDefault(purchaseToken, 0);
  }

  public abstract boolean isReady();

  public abstract void startConnection(BillingClientStateListener listener);

  public abstract void endConnection();

  public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

  public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);

  public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    private Builder(Context context) {}

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      return new LocalStoreClient(listener);
    }
  }

  private static final class LocalStoreClient extends BillingClient {
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    LocalStoreClient(PurchasesUpdatedListener purchasesListener) {
      this.purchasesListener = purchasesListener;
    }

    @Override
    public boolean isReady() {
      return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
      ready = true;
      main.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    @Override
    public void endConnection() {
      ready = false;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
      if (!ready) {
        main.post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
        return;
      }
      new Thread(() -> {
        List<SkuDetails> details = new ArrayList<>();
        try {
          JSONObject prices = catalogPrices();
          for (String sku : params.getSkusList()) {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", params.getSkuType());
            json.put("title", sku);
            JSONObject price = prices.optJSONObject(sku);
            if (price != null) {
              long micros = price.getLong("priceMicros");
              NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
              format.setCurrency(Currency.getInstance(price.getString("currency")));
              json.put("price", format.format(micros / 1_000_000.0));
              json.put("price_amount_micros", micros);
              json.put("price_currency_code", price.getString("currency"));
            }
            details.add(new SkuDetails(json.toString()));
          }
        } catch (JSONException e) {
          main.post(() -> listener.onSkuDetailsResponse(BillingResponse.ERROR, null));
          return;
        }
        main.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
      }, "local-store").start();
    }

    /** sku to its catalogue row (priceMicros, currency), from the local server's credit packages; none without it. */
    private static JSONObject catalogPrices() throws JSONException {
      JSONObject prices = new JSONObject();
      if (LocalBackend.baseUrl() == null) return prices;
      try {
        JSONArray rows = new JSONObject(LocalBackend.call("POST", "/firebase/functions/getCreditPackages", "{\"data\":null}"))
            .getJSONArray("result");
        for (int i = 0; i < rows.length(); i++) prices.put(rows.getJSONObject(i).getString("sku"), rows.getJSONObject(i));
      } catch (IOException unreachable) {
        // the store describes the products without prices
      }
      return prices;
    }

    @Override
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
      if (!ready) return BillingResponse.SERVICE_DISCONNECTED;
      String sku = params.getSku();
      if (sku == null) return BillingResponse.DEVELOPER_ERROR;
      Purchase paid = recorded.remove(sku);
      if (paid == null) {
        main.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
      } else {
        owned.put(paid.getPurchaseToken(), paid);
        main.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(paid)));
      }
      return BillingResponse.OK;
    }

    @Override
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
      if (!ready) {
        main.post(() -> listener.onConsumeResponse(BillingResponse.SERVICE_DISCONNECTED, purchaseToken));
        return;
      }
      consumes.merge(purchaseToken, 1, Integer::sum);
      int response = owned.remove(purchaseToken) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
      main.post(() -> listener.onConsumeResponse(response, purchaseToken));
    }
  }
}
