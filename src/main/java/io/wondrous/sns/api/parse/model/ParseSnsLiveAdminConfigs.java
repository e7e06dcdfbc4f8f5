/*
 * Reads two admin permission flags from a data map into final fields.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;

import java.util.Map;

public class ParseSnsLiveAdminConfigs {

    public final boolean canAdminBan;
    public final boolean canAdminDelete;

    public ParseSnsLiveAdminConfigs(@NonNull Map<String, Object> data) {
        // Only a Boolean true enables a flag; a missing key, null or the string true all give
        // false.
        canAdminBan = Boolean.TRUE.equals(data.get("canAdminBan"));
        canAdminDelete = Boolean.TRUE.equals(data.get("canAdminDelete"));
    }
}
