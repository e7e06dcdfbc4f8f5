/*
 * Lets Event2.populate attach device details to events implementing this interface.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

interface DeviceInfoProvider<T extends Event2<T>> {
    T attachDevice(@NonNull DeviceInfo deviceInfo);
}
