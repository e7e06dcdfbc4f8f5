package io.wondrous.sns.callbacks;

import android.os.Bundle;

/**
 * Authentication callback that provides a Bundle with additional information.
 */
public interface AuthCallback2 {

    /**
     * Called on success; extras carries additional information beside the result.
     */
    void onSuccess(AuthResult2 authResult, Bundle extras);

    /**
     * Called instead of onSuccess when authentication fails.
     */
    void onError(Throwable error);
}
