/*
 * Builds a request that names a Parse cloud function and runs it with the collected parameters
 * through ParseClient.singleFunction.
 */
package io.wondrous.sns.api.parse.request;

import com.meetme.util.android.Preconditions;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.ParseClient;

public class ParseFunctionRequest<R> extends ParseRequest<ParseFunctionRequest<R>> {
    private final String mFunctionName;

    ParseFunctionRequest(String functionName) {
        mFunctionName = Preconditions.requireNonNull(functionName);
    }

    /**
     * T is inferred at the call site within the bound R, and the returned Single carries whatever
     * singleFunction produces, typed as T.
     */
    public <T extends R> Single<T> single(ParseClient parseClient) {
        return parseClient.singleFunction(mFunctionName, mParams);
    }
}
