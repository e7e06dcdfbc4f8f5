/*
 * Holds a gift's asset names as Gson reads them from JSON, and turns them into URLs through the
 * TmgGiftUrl passed to the constructor, which GiftDetailsInstanceCreator supplies. The plain
 * getters return the stored names. The Url getters pass those names, with an image size where
 * needed, to TmgGiftUrl. A multipart gift carries a list of lottie animations, and
 * getLottieAnimationUrls maps each one in order.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;
import io.wondrous.sns.api.economy.utils.TmgGiftUrl;

import java.util.ArrayList;

public class GiftDetails {

    @SerializedName("audio")
    private String mAudio;

    @SerializedName("premiumGift")
    private boolean mIsPremium;

    @SerializedName("giftPill")
    private String mGiftPill;

    @SerializedName("hiFiLottie")
    private String mHiFiLottie;

    @SerializedName("image")
    private String mImage;
    @SerializedName("lottieAnimation")
    private String mLottieAnimation;
    @SerializedName("lottieAnimations")
    private ArrayList<String> mLottieAnimations;
    /**
     * This is a boxed Boolean, so it stays null when the JSON has no willDismissMenu key, while
     * mIsPremium falls back to false.
     */
    @SerializedName("willDismissMenu")
    private Boolean mShouldDismissGiftMenu;
    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("promotion")
    public Promotion promotion;

    /**
     * Every Url getter uses this URL builder, and only the constructor sets it.
     */
    private final TmgGiftUrl mGiftUrl;

    public GiftDetails(TmgGiftUrl giftUrl) {
        mGiftUrl = giftUrl;
    }

    public String getAudio() {
        return mAudio;
    }

    public String getAudioUrl() {
        return mGiftUrl.audioUrl(mAudio);
    }

    public String getGiftPill() {
        return mGiftPill;
    }

    public String getGiftPillUrl(TmgGiftImageSize size) {
        return mGiftUrl.thumbnailUrl(mGiftPill, size);
    }

    public String getHiFiLottieAnimationUrl() {
        return mGiftUrl.lottieUrl(mHiFiLottie);
    }

    public String getImage() {
        return mImage;
    }

    public String getImageUrl(TmgGiftImageSize size) {
        return mGiftUrl.imageUrl(mImage, size);
    }

    public String getLottieAnimationUrl() {
        return mGiftUrl.lottieUrl(mLottieAnimation);
    }

    /**
     *
     * @return Lottie urls if exist, else null
     */
    public ArrayList<String> getLottieAnimationUrls() {
        // The result stays null, not an empty list, when there are no animations, so callers must
        // check for null.
        ArrayList<String> urls = null;

        if (mLottieAnimations != null && isMultipart()) {
            // The list is sized to match, and each name maps to one URL at the same index: two
            // names give two lottie URLs at indexes 0 and 1.
            urls =  new ArrayList<>(mLottieAnimations.size());

            for (int i =0; i < mLottieAnimations.size(); i++) {
                urls.add(mGiftUrl.lottieUrl(mLottieAnimations.get(i)));
            }
        }

        return urls;
    }

    public Boolean getShouldDismissGiftMenu() {
        return mShouldDismissGiftMenu;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getThumbnailUrl(TmgGiftImageSize size) {
        return mGiftUrl.thumbnailUrl(mThumbnail, size);
    }

    /**
     * This is true only for a non-empty lottieAnimations list, so an empty JSON array counts as
     * not multipart.
     */
    public boolean isMultipart() {
        return mLottieAnimations != null && !mLottieAnimations.isEmpty();
    }

    public boolean isPremium() {
        return mIsPremium;
    }
}
