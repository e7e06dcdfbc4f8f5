/*
 * Gson instance creator that gives each GiftDetails it creates the TmgGiftUrl it was built with,
 * so the gift can turn its stored asset names into URLs.
 */
package io.wondrous.sns.api.tmg.economy.adapter;

import com.google.gson.InstanceCreator;

import io.wondrous.sns.api.economy.utils.TmgGiftUrl;
import io.wondrous.sns.api.tmg.economy.model.GiftDetails;

import java.lang.reflect.Type;

public class GiftDetailsInstanceCreator implements InstanceCreator<GiftDetails> {

    private final TmgGiftUrl mGiftUrl;

    public GiftDetailsInstanceCreator(TmgGiftUrl giftUrl) {
        mGiftUrl = giftUrl;
    }


    @Override
    public GiftDetails createInstance(Type type) {
        return new GiftDetails(mGiftUrl);
    }
}
