/*
 * Fetches face mask stickers from the Parse API and returns the response unchanged, except that
 * any error is replaced by the one the ParseConverter produces.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseFaceMaskRepository implements FaceMaskRepository {

    private final ParseFaceMaskApi mFaceMaskApi;
    private final ParseConverter mConverter;

    /**
     * Unlike the other Parse repositories, this constructor takes the API before the converter.
     */
    public ParseFaceMaskRepository(ParseFaceMaskApi faceMaskApi, ParseConverter converter) {
        mFaceMaskApi = faceMaskApi;
        mConverter = converter;
    }

    @Override
    public Single<FaceMaskStickerResponse> faceMasksStickers() {
        return mFaceMaskApi.faceMaskStickers()
            .onErrorResumeNext(mConverter.convertErrorsSingle());
    }
}
