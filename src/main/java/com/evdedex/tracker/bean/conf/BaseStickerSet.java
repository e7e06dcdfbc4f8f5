/*
 * Holds a set's stickers and its optional sound name; the list starts empty, so a set whose items
 * are never set iterates as empty, not null.
 */
package com.evdedex.tracker.bean.conf;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStickerSet<T extends BaseSticker> {
    protected List<T> itemList = new ArrayList<>();
    private String soundName;

    public List<T> getItemList() {
        return itemList;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
