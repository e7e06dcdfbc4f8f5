/*
 * Parse model for SNSFavorite rows exposing lifetime and total follower counts, each defaulting to
 * 0 when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSFavorite")
public class ParseSnsFavorite extends BaseSnsObject {

    public int getLifetimeFollowers() {
        return getSafeInt("lifetimeFollowers");
    }

    public int getTotalFollowers() {
        return getSafeInt("totalFollowers");
    }
}
