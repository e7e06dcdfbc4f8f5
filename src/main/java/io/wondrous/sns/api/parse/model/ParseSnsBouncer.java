/*
 * Parse model for SNSBouncer rows; isDeleted returns true when deletedAt holds a non-empty string
 * and false when it is absent or empty.
 */
package io.wondrous.sns.api.parse.model;

import android.text.TextUtils;

import com.parse.ParseClassName;

@ParseClassName("SNSBouncer")
public class ParseSnsBouncer extends BaseSnsObject {

    public boolean isDeleted() {
        return !TextUtils.isEmpty(getSafeString("deletedAt"));
    }
}
