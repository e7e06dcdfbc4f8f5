/*
 * Holds the layout and animation settings of one sticker as plain fields with getters and setters.
 * Values come either from the full constructor or from the no-argument constructor followed by
 * setters, which is how Sticker's JSON parser fills them. With setters, each field left unset is 0
 * or null, except the height factor, which starts at 1.0.
 */
package com.evdedex.tracker.bean.conf;

public abstract class BaseSticker {

    public static final int TYPE_FULL_SCREEN = 0; // 全屏显示
    public static final int TYPE_FACE = 1; // 以脸为单位显示
    public static final int TYPE_ALIGN = 2; // 以外部模型为单位显示

    /**
     * One of the TYPE_ constants above; nothing here checks that the value is in range.
     */
    private int type;
    /**
     * Key that Sticker passes to the face point lookup to choose the tracked reference points.
     */
    private int facePos;
    /**
     * Multiplier that Sticker's getters apply to a length the caller supplies; it defaults to 0,
     * unlike the height factor.
     */
    private float scaleWidthOffset;
    /**
     * Defaults to 1.0, so a sticker without this key keeps the full length passed to
     * getHeightYOffset.
     */
    private float scaleHightOffset = 1.0f;
    /**
     * Horizontal shift as a fraction of a length the caller supplies, applied by getXOffset; it
     * defaults to 0.
     */
    private float scaleXOffset;
    private float scaleYOffset;
    private int alignPos;
    private int alignX;
    private int alignY;
    /**
     * Folder name, relative to the set's directory, that holds this sticker's PNG frames.
     */
    private String frameFolder;
    /**
     * Stored only; frame loading counts the PNG files on disk instead, so this need not match
     * them.
     */
    private int frameNum;
    private int frameDuration;
    private int frameWidth;
    private int frameHeight;
    private int trigerType;

    /**
     * Sets every field at once; the height factor passed here replaces the 1.0 default.
     */
    public BaseSticker(int type, int facePos, float scaleWidthOffset, float scaleHightOffset,
                       float scaleXOffset, float scaleYOffset,
                       int alignPos, int alignX, int alignY,
                       String frameFolder, int frameNum, int frameDuration, int frameWidth, int frameHeight, int trigerType) {
        this.type = type;
        this.facePos = facePos;
        this.scaleWidthOffset = scaleWidthOffset;
        this.scaleHightOffset = scaleHightOffset;
        this.scaleXOffset = scaleXOffset;
        this.scaleYOffset = scaleYOffset;
        this.alignPos = alignPos;
        this.alignX = alignX;
        this.alignY = alignY;
        this.frameFolder = frameFolder;
        this.frameNum = frameNum;
        this.frameDuration = frameDuration;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.trigerType = trigerType;
    }

    public int getAlignPos() {
        return alignPos;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    public int getFacePos() {
        return facePos;
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    public String getFrameFolder() {
        return frameFolder;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameNum() {
        return frameNum;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public float getScaleHightOffset() {
        return scaleHightOffset;
    }

    public float getScaleWidthOffset() {
        return scaleWidthOffset;
    }

    public float getScaleXOffset() {
        return scaleXOffset;
    }

    public float getScaleYOffset() {
        return scaleYOffset;
    }

    public int getTrigerType() {
        return trigerType;
    }

    public int getType() {
        return type;
    }

    public void setAlignPos(int alignPos) {
        this.alignPos = alignPos;
    }

    public void setAlignX(int alignX) {
        this.alignX = alignX;
    }

    public void setAlignY(int alignY) {
        this.alignY = alignY;
    }

    public void setFacePos(int facePos) {
        this.facePos = facePos;
    }

    public void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
    }

    public void setFrameFolder(String frameFolder) {
        this.frameFolder = frameFolder;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setScaleHightOffset(float scaleHightOffset) {
        this.scaleHightOffset = scaleHightOffset;
    }

    public void setScaleWidthOffset(float scaleWidthOffset) {
        this.scaleWidthOffset = scaleWidthOffset;
    }

    public void setScaleXOffset(float scaleXOffset) {
        this.scaleXOffset = scaleXOffset;
    }

    public void setScaleYOffset(float scaleYOffset) {
        this.scaleYOffset = scaleYOffset;
    }

    public void setTrigerType(int trigerType) {
        this.trigerType = trigerType;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Leaves every field at its default so that setters can fill it in.
     */
    public BaseSticker(){}
}
