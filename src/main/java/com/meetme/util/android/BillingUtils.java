package com.meetme.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for Android In-app Billing V3.
 *
 * @see <a href="https://developer.android.com/google/play/billing/billing_reference.html">Billing API V3</a>
 */
public final class BillingUtils {

	public interface BillingCallback {
		/**
		 * Called when purchased.
		 *
		 * @param data Given by Google Play Store during successful purchase.
		 * @param signature Given by Google Play Store during successful purchase.
		 */
		void onPurchased(String data, String signature);

		/**
		 * Called when canceled, that is when the result code of {@link Activity#onActivityResult(int, int, Intent)} is RESULT_CANCELED.
		 */
		void onCancelled();

		/**
		 * Called if error occurs.
		 */
		void onError();

		/**
		 * Called to get purchases.
		 *
		 * @param itemType "subs" or "inapp"
		 * @param continuationToken Given by Google Play Store during a previous call, or null for the first page.
		 * @return {@link Bundle} which contains 'RESPONSE_CODE', 'INAPP_CONTINUATION_TOKEN', 'INAPP_PURCHASE_ITEM_LIST', 'INAPP_PURCHASE_DATA_LIST',
		 * 'INAPP_DATA_SIGNATURE_LIST'. null, if exception occurs.
		 */
		Bundle getPurchases(String itemType, String continuationToken);
	}

	/**
	 * Binds the billing service to {@link Context}.
	 *
	 * @param context which binds the billing service.
	 * @param conn Used to receive the service binder.
	 * @return <code>true</code> if it does succeed.
	 */
	public static boolean bindBillingService(@NonNull Context context, @NonNull ServiceConnection conn) {
		// Try to bind market intent
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// This restricts the intent to the Play Store package, so only that app's service can
		// match.
		serviceIntent.setPackage("com.android.vending");

		// Check if market is installed with google play service
		PackageManager packageManager = context.getPackageManager();
		// The service is bound only if something resolves the intent, which avoids binding when
		// the store is absent.
		List<ResolveInfo> intentServices = packageManager.queryIntentServices(serviceIntent, 0);
		if(intentServices != null && !intentServices.isEmpty()) {
			context.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
			return true;
		}

		return false;
	}

	/**
	 * Reads the billing response code; a missing code counts as 0 (OK).
	 */
	public static int getResponseCode(@NonNull Bundle extras) {
		// The response code may be stored as an Integer or a Long
		Object responseObj = extras.get("RESPONSE_CODE");
		if(responseObj == null) {
			// A missing code counts as 0, so callers treat it as success.
			return 0;
		}

		if(responseObj instanceof Integer) {
			return (Integer) responseObj;
		}
		else if(responseObj instanceof Long) {
			// A Long is truncated to int. Any other type throws rather than guessing a code.
			return (int) ((Long) responseObj).longValue();
		}
		else {
			throw new RuntimeException("Unexpected type for bundle response code: " + responseObj.getClass().getName());
		}
	}

	/**
	 * Extracts response code out of {@link Intent}.
	 *
	 * Note. Status {@link Activity#RESULT_OK} does not guarantee to have data, due to Google Play Store internal errors. Check the response code.
	 *
	 * @see Activity#onActivityResult(int, int, Intent) to check result code.
	 */
	public static int getResponseCodeFromIntent(@NonNull Intent intent) {
		// getExtras can return null, which getResponseCode does not accept.
		return getResponseCode(intent.getExtras());
	}

	/**
	 * Handles purchase result given by Google Play Store.
	 *
	 * Note. Status {@link Activity#RESULT_OK} does not guarantee to have data, due to Google Play Store internal errors. Check the response code.
	 *
	 * @see Activity#onActivityResult(int, int, Intent) to check result code.
	 * @see BillingCallback#onPurchased(String, String) to handle successful purchase.
	 * @see BillingCallback#onCancelled() to handle purchase cancel.
	 * @see BillingCallback#onError() to handle error occurred during bundle or receive purchase given by Google Play Store.
	 */
	public static void handlePurchaseResult(@NonNull BillingCallback callback, int resultCode, Intent data) {
		// A null intent maps to onError, even when resultCode is RESULT_CANCELED.
		if(data != null) {
			int responseCode = getResponseCodeFromIntent(data);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String purchaseDataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			// Only RESULT_OK together with code 0 counts as a purchase. Purchase data and
			// signature may still be null.
			if(resultCode == Activity.RESULT_OK && responseCode == 0) {
				callback.onPurchased(purchaseData, purchaseDataSignature);
			}
			else if(resultCode == Activity.RESULT_OK) {
				// result_ok returned but the response code is an error -- something must be wrong
				callback.onError();
			}
			else if(resultCode == Activity.RESULT_CANCELED) {
				callback.onCancelled();
			}
			else {
				callback.onError();
			}
		} else {
			callback.onError();
		}
	}

	public static boolean hasEqualSizes(
		List<String> sku,
		List<String> purchaseData,
		List<String> dataSignature) {

		// Any null list gives false. Three empty lists give true.
		boolean allEqual = (sku != null && purchaseData != null && dataSignature != null);
		if(allEqual) {
			int skuCount = sku.size();
			int purchaseDataCount = purchaseData.size();
			int dataSignatureCount = dataSignature.size();

			allEqual = (skuCount == purchaseDataCount) && (skuCount == dataSignatureCount);
		}

		return allEqual;
	}

	/**
	 * Wrapper method for simpler access to purchases. Enumerate through all purchases to find existing purchase.
	 *
	 * @param sku Desired SKU to search.
	 * @param skuType Either "inapp" or "subs".
	 * @param callback Used to notify when purchased or something not expected happens.
	 *
	 * @see BillingCallback#onPurchased(String, String) to notify purchase is owned.
	 * @see BillingCallback#onError() to notify something unordinary happens.
	 */
	public static void queryPurchase(@NonNull String sku, @NonNull String skuType, @NonNull BillingCallback callback) {
		String continuationToken = null;
		do {
			// This is called repeatedly with each page's continuation token until the token is
			// null or empty.
			Bundle purchases = callback.getPurchases(skuType, continuationToken);

			if(purchases != null) {
				continuationToken = purchases.getString("INAPP_CONTINUATION_TOKEN");

				ArrayList<String> skus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> datas = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> dataSignatures = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

				// A page with mismatched list sizes is skipped silently, and paging continues.
				if(hasEqualSizes(skus, datas, dataSignatures)) {
					// The scan runs from last to first, so if a page lists the SKU twice, the
					// later entry is reported.
					for(int i = skus.size() - 1; i >= 0; --i) {
						if(sku.equals(skus.get(i))) {
							String purchaseData = datas.get(i);
							String dataSignature = dataSignatures.get(i);
							callback.onPurchased(purchaseData, dataSignature);
							return;
						}
					}
				}
			} else {
				// A null page stops the query at once, and no later pages are requested.
				callback.onError();
				return;
			}
		} while(!TextUtils.isEmpty(continuationToken));

		// not owned
		callback.onError();
	}
}
