/*
 * Accepts a source only if it is one of three fixed strings; null, empty or any other value is
 * rejected.
 */
package io.wondrous.sns.broadcast;

import com.meetme.util.Strings;

public final class BroadcastSourceValidator {

    public static boolean isValidSource(String source) {
        if (Strings.isEmpty(source)) {
            return false;
        }
        switch (source) {
            case "direct":
            case "push":
            case "favorite_blast":
                return true;
        }
        return false;
    }
}
