/*
 * Lets Event2.populate attach app details to events implementing this interface.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

interface AppInfoProvider<T extends Event2<T>> {
    T attachApp(@NonNull AppInfo appInfo);
}
