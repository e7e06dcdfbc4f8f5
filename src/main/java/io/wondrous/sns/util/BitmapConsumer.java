/*
 * A single-method callback that receives a Bitmap, so it can be written as a lambda.
 */
package io.wondrous.sns.util;

import android.graphics.Bitmap;

public interface BitmapConsumer {
    void accept(Bitmap bitmap);
}
