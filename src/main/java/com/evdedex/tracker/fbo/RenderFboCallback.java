/*
 * Adapts surface lifecycle callbacks to an FBO over an external OES texture. onSurfaceCreated
 * builds the FBO once and initializes it on every call; onSurfaceChanged passes the surface size,
 * drawFrame delegates, and onSurfaceDestroyed releases it. onSurfaceCreated must come first, since
 * the other methods use the fbo field it sets.
 */
package com.evdedex.tracker.fbo;

import android.content.Context;
import android.opengl.GLES11Ext;

import com.evdedex.tracker.face.DefaultActivitySurfaceChangeCallback;
import com.evdedex.tracker.gles.FBO;

public class RenderFboCallback extends DefaultActivitySurfaceChangeCallback {
    private FBO fbo;

    public int drawFrame(int textureId,int textureWidth,int textureHeight) {
        return fbo.drawFrame(textureId,textureWidth,textureHeight);
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int fullWidth, int fullHeight) {
        // Only the surface size reaches the FBO; the full frame size is not used.
        this.fbo.updateSurfaceSize(surfaceWidth,surfaceHeight);
    }

    @Override
    public void onSurfaceCreated(Context context) {
        // The FBO object is reused when the surface is created again, while initialize runs on
        // every creation.
        if(fbo==null){
            fbo=new FBO(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);//OES的贴图初始化
        }
        fbo.initialize(context);//初始化所需要的FBO数据
    }

    @Override
    public void onSurfaceDestroyed() {
        fbo.release();
    }
}
