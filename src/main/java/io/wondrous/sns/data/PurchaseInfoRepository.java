package io.wondrous.sns.data;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import io.wondrous.sns.data.model.SnsPurchaseInfo;

/**
 * Latest purchase as a one-off value and as a stream.
 */
public interface PurchaseInfoRepository {
    /**
     * Return previous purchase
     */
    Maybe<SnsPurchaseInfo> getLatestPurchase();

    /**
     * Observe last made purchase
     */
    Flowable<SnsPurchaseInfo> purchases();
}
