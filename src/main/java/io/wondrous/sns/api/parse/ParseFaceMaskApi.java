/*
 * Loads the face-mask sticker list from the "sns-masks:getMasksList" cloud function and turns the
 * raw map into a FaceMaskStickerResponse together with the asset base URL. That URL is read from
 * ParseFaceMaskAssetsUrl once in the constructor and kept for the life of the instance.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseFaceMaskApi {

    private final ParseClient mParseClient;

    private final String mBaseAssetsUrl;

    @Inject
    public ParseFaceMaskApi(ParseClient parseClient, ParseFaceMaskAssetsUrl baseMaskUrl) {
        mParseClient = parseClient;
        mBaseAssetsUrl = baseMaskUrl.get();
    }

    public Single<FaceMaskStickerResponse> faceMaskStickers() {
        // Each subscription repeats the cloud call, and every response gets the same stored base
        // URL.
        return ParseRequest.<Map<String, Object>>function("sns-masks:getMasksList")
                .single(mParseClient)
                .map(map -> new FaceMaskStickerResponse(map, mBaseAssetsUrl));
    }
}
