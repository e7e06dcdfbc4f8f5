/*
 * Parse model for SNSChat rows: the name is required and fails when missing, while isPrivate reads
 * the boolean field directly.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSChat")
public class ParseSnsChat extends BaseSnsObject {

    public String getName() {
        return requireString("name");
    }

    public boolean isPrivate() {
        return getBoolean("isPrivate");
    }
}
