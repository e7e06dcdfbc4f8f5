package com.evdedex.tracker.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * An image blended over every frame. A new image waits here until the drawing thread takes it and
 * makes its texture.
 */
public class AGBlendImageSettings {
    public boolean enable;
    /**
     * Handed from the setting thread to the drawing thread under this object's lock.
     */
    private BlendImage pendingImage;
    /**
     * -1 means no texture yet, which LoadTextureUtils takes as a request for a new one.
     */
    private int blendImageTexture = -1;
    private RectF blendRect;

    /**
     * An image not yet polled is replaced, so only the latest gets a texture.
     */
    public synchronized void updateImage(Bitmap bitmap, RectF rect) {
        pendingImage = new BlendImage(bitmap, rect);
    }

    /** The image waiting for its texture, once; null when there is none. */
    public synchronized BlendImage pollImage() {
        // Taking and clearing under one lock hands each image out once.
        BlendImage image = pendingImage;
        pendingImage = null;
        return image;
    }

    public int getBlendImageTexture() {
        return blendImageTexture;
    }

    public void setBlendImageTexture(int blendImageTexture) {
        this.blendImageTexture = blendImageTexture;
    }

    public RectF getBlendRect() {
        return blendRect;
    }

    public void setBlendRect(RectF blendRect) {
        this.blendRect = blendRect;
    }
}
