/*
 * Sticker manager contract that also receives Activity lifecycle callbacks. It takes a sound
 * controller and switches the shown sticker from a configuration. It returns the current stickers
 * either as they are or after loading their textures.
 */
package com.evdedex.tracker.face;

import com.evdedex.sticker.StickerMgr;
import com.evdedex.tracker.bean.Sticker;
import com.evdedex.tracker.bean.conf.StickerConfig;

import java.util.List;

public interface IStickerMgr extends ActivityChangeCallback {

    void setSoundController(StickerMgr.SoundController controller);
    /**
     * 加载设定的贴纸
     */
    List<Sticker> loadCurrentStickersTexture();
    /**
     * 获取当前的贴纸
     */
    List<Sticker> getCurrentStickers();

    /**
     * 切换显示贴纸
     */
    void switchSticker(StickerConfig stickerConfig);

}
