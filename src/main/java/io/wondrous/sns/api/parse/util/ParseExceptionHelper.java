/*
 * Classifies throwables by their Parse error code. The limit check accepts any ParseException with
 * code 155. The maintenance and upgrade checks need their code and an exact message match, so 503
 * or 526 with any other message returns false. Input that is not a ParseException, including null,
 * returns false.
 */
package io.wondrous.sns.api.parse.util;

import com.parse.ParseException;

public class ParseExceptionHelper {
    private static final int ERROR_CODE_MAINTENANCE = 503;
    private static final String ERROR_TYPE_MAINTENANCE = "MaintenanceException";
    private static final int ERROR_CODE_UPGRADE = 526;
    private static final String ERROR_TYPE_UPGRADE = "ForceUpgradeException";

    public static boolean isLimitExceededException(Throwable throwable) {
        return throwable instanceof ParseException && ((ParseException) throwable).getCode() == 155;
    }

    public static boolean isMaintenanceException(Throwable throwable) {
        return throwable instanceof ParseException
                && ((ParseException) throwable).getCode() == ERROR_CODE_MAINTENANCE
                && ERROR_TYPE_MAINTENANCE.equals(((ParseException) throwable).getMessage());
    }

    public static boolean isUpgradeException(Throwable throwable) {
        return throwable instanceof ParseException
                && ((ParseException) throwable).getCode() == ERROR_CODE_UPGRADE
                && ERROR_TYPE_UPGRADE.equals(((ParseException) throwable).getMessage());
    }
}
