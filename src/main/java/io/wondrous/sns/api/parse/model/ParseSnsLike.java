/*
 * Parse model for SNSLike rows exposing the totalLikes count through getInt directly.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSLike")
public class ParseSnsLike extends BaseSnsObject {

    public int getTotalLikes() {
        return getInt("totalLikes");
    }
}
