/*
 * Applies a newly selected face mask sticker: first the bottom sheet controller switches to the
 * sticker's name, then the broadcast fragment applies the sticker itself.
 */
package io.wondrous.sns;

import com.evdedex.tracker.bean.conf.StickerConfig;

import io.wondrous.sns.facemask.FaceMaskChangeReceiver;

class StickerSelectionCallback extends FaceMaskChangeReceiver {

    final LiveBroadcastActivity host;

    StickerSelectionCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    protected void onStickerChanged(StickerConfig value) {
        BroadcastFragment broadcastFragment = host.getBroadcastFragment();
        // Without a broadcast fragment, the change is dropped entirely, including the bottom sheet
        // update.
        if (broadcastFragment == null) {
            return;
        }

        // The controller gets the current broadcast and the sticker's name before the fragment
        // receives the full config.
        host.bottomSheetController.switchVideo(host.getBroadcast(), value.getName());

        broadcastFragment.setFaceMaskSticker(value);
    }
}
