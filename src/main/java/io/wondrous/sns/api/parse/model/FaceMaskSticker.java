/*
 * Describes one face-mask sticker and builds its download and thumbnail addresses by appending
 * fixed path segments to a base assets URL. A sticker is built either from explicit values or from
 * a server data map in which name, dir, category and thumb are all required. Two stickers are
 * equal when their names are equal, and hashCode hashes only the name to match.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import java.util.HashMap;

public class FaceMaskSticker {

    private static final String FILE_TYPE_ZIP = ".zip";
    private static final String FILE_MASK_URL = "images/masks/zip/";
    private static final String IMAGE_MASK_THUMB_URL = "images/masks/thumb/";

    private String mName;
    private String mDir;
    private String mCategory;
    private String mThumb;
    private String mBaseAssetsUrl;

    public FaceMaskSticker(String name, String dir, String category, String thumb,
            String baseAssetsUrl) {
        mName = name;
        mDir = dir;
        mCategory = category;
        mThumb = thumb;
        mBaseAssetsUrl = baseAssetsUrl;
    }

    /**
     * Each of the four keys must hold a non-null value, checked with requireNonNull; a non-String
     * value fails at the cast instead. baseAssetsUrl is stored without a check.
     */
    public FaceMaskSticker(HashMap<String, Object> dataMap, String baseAssetsUrl) {
        String s = (String) dataMap.get("name");
        Preconditions.requireNonNull(s);
        mName = s;
        s = (String) dataMap.get("dir");
        Preconditions.requireNonNull(s);
        mDir = s;
        s = (String) dataMap.get("category");
        Preconditions.requireNonNull(s);
        mCategory = s;
        s = (String) dataMap.get("thumb");
        Preconditions.requireNonNull(s);
        mThumb = s;
        mBaseAssetsUrl = baseAssetsUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || FaceMaskSticker.class != o.getClass()) {
            return false;
        }

        FaceMaskSticker that = (FaceMaskSticker) o;

        return Preconditions.equal(mName, that.mName);
    }

    public String getCategory() {
        return mCategory;
    }

    @NonNull
    public String getDir() {
        return mDir;
    }

    @NonNull
    public String getFaceMaskUrl() {
        // No separator is inserted, so the base URL needs its trailing slash: base B/ with dir
        // hearts gives B/images/masks/zip/hearts.zip.
        return mBaseAssetsUrl + FILE_MASK_URL + mDir + FILE_TYPE_ZIP;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public String getThumbUrl() {
        // Uses the same concatenation rule as getFaceMaskUrl: base B/ with thumb t.png gives
        // B/images/masks/thumb/t.png.
        return mBaseAssetsUrl + IMAGE_MASK_THUMB_URL + mThumb;
    }

    @Override
    public int hashCode() {
        return Preconditions.hash(mName);
    }
}
