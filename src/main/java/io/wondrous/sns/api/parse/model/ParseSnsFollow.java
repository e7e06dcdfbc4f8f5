/*
 * Parse model for SNSFollow rows whose type field reads as null when absent.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSFollow")
public class ParseSnsFollow extends BaseSnsObject {

    public String getType() {
        return getSafeString("type");
    }

}
