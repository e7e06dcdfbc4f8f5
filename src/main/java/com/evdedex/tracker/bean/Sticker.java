/*
 * Describes one animated face sticker and carries its frames from PNG files on disk to GL
 * textures. fromJsonObject fills the inherited settings, init lists the PNGs in the frame folder
 * and looks up the face reference points, loadBitmap decodes one more file per call, and
 * loadTexture, on the GL thread, uploads or reuses one frame per call and advances a cycling
 * index. The two cursors share state: loadTexture never moves past frames that loadBitmap has
 * already tried. release deletes all textures and resets both cursors, so loading starts over.
 */
package com.evdedex.tracker.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.meetme.util.IoUtils;

import com.evdedex.sticker.FacePoints;
import com.evdedex.tracker.bean.conf.BaseSticker;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.gles.LoadTextureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴纸定义
 */
public class Sticker extends BaseSticker {
    /**
     * Marks a frame that has no uploaded texture, and is what getCurrentTexture returns before any
     * frame has been uploaded.
     */
    public static final int NO_TEXTURE = -1;

    private transient FacePoint facePoint;

    /**
     * One entry per PNG found by init, in the order IoUtils.listFiles returns them; it is only
     * created once init finds the frame folder, and release reads it directly.
     */
    private transient List<FrameBitmap> bitmapFiles;
    private transient int bitmapSize;
    /**
     * Number of frames decoded or tried so far; loadBitmap advances it even when decoding fails,
     * and it caps which frames loadTexture may use.
     */
    private transient int currentIndex;
    /**
     * Frame the next loadTexture call handles; it wraps to 0 after the last frame, so the frames
     * play as a loop.
     */
    private int currentTextureIndex;
    /**
     * Texture last uploaded or reused; it is kept when a frame has no texture, so the previous
     * frame is still returned.
     */
    private int currentTexture = NO_TEXTURE;


    /**
     * Builds a sticker from one itemList entry. A missing type, facePos, frameFolder, frameWidth
     * or frameHeight throws JSONException; the other keys keep the BaseSticker defaults when
     * absent or JSON null.
     */
    public static Sticker fromJsonObject(JSONObject jo) throws JSONException {
        Sticker sticker = new Sticker();
        sticker.setType(jo.getInt("type"));
        sticker.setFacePos(jo.getInt("facePos"));
        if(!jo.isNull("scaleWidthOffset")){
            sticker.setScaleWidthOffset((float)jo.getDouble("scaleWidthOffset"));
        }
        if(!jo.isNull("scaleHightOffset")){
            sticker.setScaleHightOffset((float)jo.getDouble("scaleHightOffset"));
        }
        if(!jo.isNull("scaleXOffset")){
            sticker.setScaleXOffset((float)jo.getDouble("scaleXOffset"));
        }
        if(!jo.isNull("scaleYOffset")){
            sticker.setScaleYOffset((float)jo.getDouble("scaleYOffset"));
        }
        if(!jo.isNull("alignPos")){
            sticker.setAlignPos(jo.getInt("alignPos"));
        }
        if(!jo.isNull("alignX")){
            sticker.setAlignX(jo.getInt("alignX"));
        }
        if(!jo.isNull("alignY")){
            sticker.setAlignY(jo.getInt("alignY"));
        }
        sticker.setFrameFolder(jo.getString("frameFolder"));
        if(!jo.isNull("frameNum")) {
            sticker.setFrameNum(jo.getInt("frameNum"));
        }
        if(!jo.isNull("frameDuration")) {
            sticker.setFrameDuration(jo.getInt("frameDuration"));
        }
        sticker.setFrameWidth(jo.getInt("frameWidth"));
        sticker.setFrameHeight(jo.getInt("frameHeight"));
        if(!jo.isNull("trigerType")){
            sticker.setTrigerType(jo.getInt("trigerType"));
        }

        return sticker;
    }

    /**
     * 贴纸所跟踪的脸部中心点
     */
    public int getCenterPoint(){
        return facePoint.getCenterPoint();
    }

    public int getCurrentTexture(){
        return currentTexture;
    }

    /**
     * Scales a length by the height factor; with the default of 1.0 a length of 200 comes back as
     * 200.
     */
    public float getHeightYOffset(float v) {
        return getScaleHightOffset() * v;
    }

    /**
     * 贴纸所跟踪的脸部左参考点
     */
    public int getLeftPoint(){
        return facePoint.getLeftPoint();
    }

    /**
     * 贴纸所跟踪的脸部右参考点
     */
    public int getRightPoint(){
        return facePoint.getRightPoint();
    }

    /**
     * The width factor defaults to 0, so this returns 0 unless the JSON sets it; with 0.5 and 200
     * it returns 100.
     */
    public float getWidthXOffset(float v) {
        return getScaleWidthOffset() * v;
    }

    public float getXOffset(float v) {
        return getScaleXOffset() * v;
    }

    public float getYOffset(float v) {
        return getScaleYOffset() * v;
    }

    /**
     * Finds the frames under dirPath/frameFolder. A missing folder returns before bitmapFiles
     * exists, and an empty one skips the face point lookup, so the point getters need init to have
     * found at least one frame.
     */
    public void init(String dirPath){
        String path = dirPath + File.separator + getFrameFolder();
        Log.i("Tracker", " dir path:" + path);
        File dirFile = new File(path);
        if(!dirFile.exists()){
            Log.i("Tracker", "invalid dir path:" + path);
            return;
        }

        bitmapFiles = new ArrayList<>();

        File[] fileArray = IoUtils.listFiles(path, "png");

        for(File f: fileArray){
            bitmapFiles.add(new FrameBitmap(f.getAbsolutePath()));
        }

        bitmapSize = bitmapFiles.size();
        Log.i("Tracker", "dir:" + getFrameFolder() + ",file size:"+bitmapSize);
        if(bitmapSize == 0){
            return;
        }

        facePoint = FacePoints.getFacePoint(getFacePos());
    }

    public boolean isBitmapLoadedAll(){
        return currentIndex >= bitmapSize;
    }

    /**
     * Decodes only the next frame file, so loading can be spread over many calls; a failed decode
     * is logged but still counted, and it leaves that frame's bitmap null.
     */
    public void loadBitmap(){
        if(currentIndex >= bitmapSize){
            return;
        }

        FrameBitmap fb = bitmapFiles.get(currentIndex);

        try {
            fb.bitmap = loadBitmap(fb.path);
        } catch (Exception e) {
            Log.e("Tracker", "failed to load bitmap,path:" + fb.path);
        }
        currentIndex++;
    }

    /**
     * 必须在GL线程调用，否则无法保证加载纹理的线程
     *
     */
    public void loadTexture(){
        // Waits while the texture cursor has caught up with the decode cursor: with 3 of 10 frames
        // decoded, frames 0 to 2 are used and the call at index 3 returns.
        if(currentTextureIndex >= currentIndex){
            if(Config.isDebug) {
                Log.d("Tracker", String.format("dir:%s,currentTextureIndex:%s > currentIndex:%s", getFrameFolder(), currentTextureIndex, currentIndex));
            }
            return;
        }

        FrameBitmap fb = bitmapFiles.get(currentTextureIndex);
        // Uploads each frame only once; later passes of the loop reuse the stored texture name.
        if(fb.texture == NO_TEXTURE){
            if(fb.bitmap != null){
                fb.texture = LoadTextureUtils.loadTexture(fb.bitmap, NO_TEXTURE, true);
                fb.bitmap = null; // 纹理已经加载，释放Bitmap
                if(Config.isDebug) {
                    Log.d("Tracker", String.format("load dir:%s,currentTextureIndex:%s", fb.path, currentTextureIndex));
                }
            }else if(Config.isDebug){
                Log.d("Tracker", String.format("load dir:%s,currentTextureIndex:%s,bitmap is null",
                        fb.path,
                        currentTextureIndex));
            }
        }

        // A frame whose bitmap was null keeps NO_TEXTURE, so the previous texture stays current.
        if(fb.texture != NO_TEXTURE){
            currentTexture = fb.texture;
        }

        // With 4 frames, index 3 becomes 4 and then 0; bitmapSize cannot be 0 here, because the
        // early return leaves currentTextureIndex below currentIndex, which never exceeds
        // bitmapSize.
        currentTextureIndex++;
        currentTextureIndex %= bitmapSize;
    }

    /**
     * Gathers every uploaded texture name into one array so that a single glDeleteTextures call
     * frees them all, then resets both cursors so frames are decoded again; it needs the GL
     * context, as loadTexture does.
     */
    public void release(){
        int[] deleted = new int[bitmapFiles.size()];
        int deletedIndex = 0;
        for(FrameBitmap fb : bitmapFiles){
            if(fb.texture != NO_TEXTURE){
                deleted[deletedIndex++] = fb.texture;
                fb.texture = NO_TEXTURE;
            }
        }

        if(deletedIndex > 0) {
            GLES20.glDeleteTextures(deletedIndex, deleted, 0);
        }

        currentIndex = 0;
        currentTextureIndex = 0;
    }

    /**
     * Decodes to 32-bit ARGB; BitmapFactory returns null rather than throwing when it cannot
     * decode the file.
     */
    private Bitmap loadBitmap(String path) throws InterruptedException, ExecutionException {
        Bitmap b = null;

        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        b = BitmapFactory.decodeFile(path, bo);
        return b;
    }

    /**
     * Per-frame state: the file path, the decoded bitmap until it is uploaded, and the GL texture
     * name after that.
     */
    private class FrameBitmap{

        public FrameBitmap(String path){
            this.path = path;
        }

        String path;
        Bitmap bitmap;
        int texture = NO_TEXTURE;
    }

}
