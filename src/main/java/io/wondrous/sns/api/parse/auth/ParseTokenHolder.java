/*
 * Keeps one string token both in memory and in a private SharedPreferences file, so it survives
 * restarts. After the first lazy load, reads come from memory. Writes update memory and storage
 * together.
 */
package io.wondrous.sns.api.parse.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ParseTokenHolder {

    private static final String PREFS = "parsetokenholder";
    private static final String KEY = "token";

    private final SharedPreferences mPreferences;
    private String mToken;

    public ParseTokenHolder(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void clear() {
        setParseToken(null);
    }

    public String getParseToken() {
        if (mToken == null) {
            mToken = mPreferences.getString(KEY, null);
        }
        return mToken;
    }

    /**
     * commit() writes synchronously, so the value is stored before the method returns, which is
     * why the apply() lint warning is suppressed.
     */
    @SuppressLint("ApplySharedPref")
    public void setParseToken(String token) {
        this.mToken = token;
        mPreferences.edit()
                .putString(KEY, mToken)
                .commit();
    }
}
