/*
 * FBO whose filter is an Nv21Filter sized to the preview. NV21 bytes passed to
 * copyCameraFrameBuffer are drawn as RGB by that filter.
 */
package com.evdedex.tracker.fbo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evdedex.tracker.gles.FBO;
import com.evdedex.tracker.gles.filter.IFilter;

public class Nv21ToRgbaFBO extends FBO {
    int previewWidth;
    int previewHeight;
    Nv21Filter filter;

    public Nv21ToRgbaFBO(int textureTarget,int previewWidth,int previewHeight) {
        super(textureTarget);
        this.previewWidth=previewWidth;
        this.previewHeight=previewHeight;
    }

    /**
     * filter is assigned only in createFilter, so this needs createFilter to have run; otherwise
     * the call throws on a null filter.
     */
    public void copyCameraFrameBuffer(byte[] data){
        filter.setFrameData(data);
    }

    @NonNull
    @Override
    protected IFilter createFilter(Context context) {
        filter = new Nv21Filter(context,previewWidth,previewHeight);
        return filter;
    }
}
