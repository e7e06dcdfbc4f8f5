package io.wondrous.sns.data.parse.converters;

import io.wondrous.sns.data.model.SnsTopFansList;

import java.util.List;

/**
 * Wraps a raw, untyped list of top fans exactly as given, without copying it.
 */
public final class ParseTopFansList implements SnsTopFansList {
    private final List topFans;

    public ParseTopFansList(List topFans) {
        this.topFans = topFans;
    }

    @Override
    public final List getTopFans() {
        List topFans = this.topFans;
        // Passes the list through ParseConverter.asRawList first; the same list reference is
        // then returned to the caller.
        ParseConverter.asRawList(topFans);
        return topFans;
    }
}
