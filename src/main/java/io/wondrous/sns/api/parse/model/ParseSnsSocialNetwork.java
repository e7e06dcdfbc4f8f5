/*
 * Parse model for SNSSocialNetwork rows whose name() requires the socialNetworkName field.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSSocialNetwork")
public class ParseSnsSocialNetwork extends BaseSnsObject {

    public String name() {
        return requireString("socialNetworkName");
    }
}
