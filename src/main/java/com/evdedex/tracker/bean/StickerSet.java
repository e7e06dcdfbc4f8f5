/*
 * Parses a sticker set from JSON and passes setup calls on to each sticker in it. fromJson never
 * throws; on a parse error it logs the input, and the item list stays empty because it is only set
 * after every entry has parsed. init hands the resource directory to every sticker, and
 * loadBitmaps asks each one to decode one more frame.
 */
package com.evdedex.tracker.bean;

import android.util.Log;

import com.evdedex.tracker.bean.conf.BaseStickerSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerSet extends BaseStickerSet<Sticker> {

    public static StickerSet fromJson(String json){
        StickerSet stickerSet = new StickerSet();
        List<Sticker> itemList = new ArrayList<>();

        try {
            JSONObject jo = new JSONObject(json);
            JSONArray ja = jo.getJSONArray("itemList");
            int size = ja.length();
            JSONObject jsonObject;
            for(int i=0;i<size;i++){
                jsonObject = ja.getJSONObject(i);
                itemList.add(Sticker.fromJsonObject(jsonObject));
            }
            stickerSet.setItemList(itemList);
            if(!jo.isNull("soundName")){
                stickerSet.setSoundName(jo.getString("soundName"));
            }
        } catch (JSONException e) {
            Log.e("Tracker", "faild to parse StickerSet,error:" + e.toString() + ",json str:" + json);
        }
        Log.i("Tracker", "read fromJson:" + stickerSet);
        return stickerSet;
    }

    private transient String dirPath;

    public void init(String dirPath){
        this.dirPath = dirPath;

        for(Sticker s : itemList){
            s.init(dirPath);
        }
    }

    /**
     * Each call decodes at most one frame per sticker, so decoding everything takes as many calls
     * as the longest sticker has frames.
     */
    public void loadBitmaps(){
        for(Sticker s : itemList){
            s.loadBitmap();
        }
    }

}
