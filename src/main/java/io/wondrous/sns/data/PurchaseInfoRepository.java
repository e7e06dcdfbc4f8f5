package io.wondrous.sns.data;

import f.b.i_2;
import f.b.n;

import io.wondrous.sns.data.model.SnsPurchaseInfo;

/**
 * Latest purchase as a one-off value and as a stream.
 */
public interface PurchaseInfoRepository {
    /**
     * Return previous purchase
     */
    n<SnsPurchaseInfo> getLatestPurchase();

    /**
     * Observe last made purchase
     */
    i_2<SnsPurchaseInfo> purchases();
}
