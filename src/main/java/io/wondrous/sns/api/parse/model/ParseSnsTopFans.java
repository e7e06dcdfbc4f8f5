/*
 * Parse model for SNSTopFans rows returning the required userList as a typed list; the elements
 * are not checked when read.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import java.util.List;

@ParseClassName("SNSTopFans")
public class ParseSnsTopFans extends BaseSnsObject {

    public List<ParseSnsVideoViewer> getUsersData() {
        return requireList("userList");
    }
}
