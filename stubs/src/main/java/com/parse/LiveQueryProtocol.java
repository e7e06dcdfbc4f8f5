// Part of the stand-in for the Parse LiveQuery client library (not the real library): reaches the
// package-private Parse SDK pieces that the client needs to encode queries and decode objects.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveQueryProtocol {

    private LiveQueryProtocol() {
    }

    /** The "query" of a subscribe message: the class name and the where clause of the query. */
    public static JSONObject queryJson(ParseQuery<?> query) throws JSONException {
        JSONObject state = query.getBuilder().build().toJSON(PointerEncoder.get());
        JSONObject json = new JSONObject();
        json.put("className", query.getClassName());
        json.put("where", state.optJSONObject("where") != null ? state.getJSONObject("where") : new JSONObject());
        return json;
    }

    /** Turns an object of an event message into a ParseObject of the query's class. */
    public static <T extends ParseObject> T decodeObject(JSONObject json, String className) {
        return ParseObject.fromJSON(json, className, ParseDecoder.get());
    }

    public static String applicationId() {
        ParsePlugins plugins = ParsePlugins.get();
        return plugins == null ? null : plugins.applicationId();
    }

    public static String clientKey() {
        ParsePlugins plugins = ParsePlugins.get();
        return plugins == null ? null : plugins.clientKey();
    }

    public static String sessionToken() {
        ParseUser user = ParsePlugins.get() == null ? null : ParseUser.getCurrentUser();
        return user == null ? null : user.getSessionToken();
    }
}
