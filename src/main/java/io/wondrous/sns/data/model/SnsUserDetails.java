/*
 * Full user profile: names, gender, location, age, pictures, network identity, relations and
 * broadcast details. isDataAvailable and fetchIfNeeded, which returns an RxJava Single of details,
 * serve callers that have to wait for these fields. Only getUser, getFirstName and getGender are
 * marked NonNull.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import io.reactivex.Single;

public interface SnsUserDetails {
    Single<SnsUserDetails> fetchIfNeeded();

    boolean isDataAvailable();

    @NonNull
    SnsUser getUser();

    @NonNull
    String getFirstName();

    String getLastName();

    String getFullName();

    String getDisplayName();

    @NonNull
    Gender getGender();

    String getState();

    String getCity();

    String getCountry();

    String getObjectId();

    SnsRelations getRelations();

    int getAge();

    SnsUserBroadcastDetails getUserBroadcastDetails();

    SnsSocialNetwork getSocialNetwork();

    String getNetworkUserId();

    String getProfilePicLarge();

    String getProfilePicSquare();

    boolean isTopGifter();

    boolean isTopStreamer();
}
