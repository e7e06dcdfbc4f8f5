/*
 * Receives a loaded bitmap and posts to the view's UI thread queue, so the icon is set first and
 * animateIn runs only after the image is in place.
 */
package io.wondrous.sns.ui;

import android.graphics.Bitmap;

import io.wondrous.sns.util.BitmapConsumer;

class FreeGiftBitmapCallback implements BitmapConsumer {

    final FreeGiftView view;

    FreeGiftBitmapCallback(FreeGiftView view) {
        this.view = view;
    }

    @Override
    public void accept(Bitmap bitmap) {
        view.post(() -> {
            view.icon.setImageBitmap(bitmap);
            view.animateIn();
        });
    }
}
