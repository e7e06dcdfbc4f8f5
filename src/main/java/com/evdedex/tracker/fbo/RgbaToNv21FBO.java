/*
 * FBO that turns an RGBA texture into packed NV21 bytes through an RgbaToNv21Filter sized to the
 * preview. After drawFrame, getBytes returns the filter's readback.
 */
package com.evdedex.tracker.fbo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evdedex.tracker.gles.FBO;
import com.evdedex.tracker.gles.filter.IFilter;

public class RgbaToNv21FBO extends FBO{
    RgbaToNv21Filter filter;
    int previewWidth;
    int previewHeight;

    public RgbaToNv21FBO(int textureTarget,int previewWidth,int previewHeight) {
        super(textureTarget);
        this.previewWidth=previewWidth;
        this.previewHeight=previewHeight;
    }

    @NonNull
    @Override
    protected IFilter createFilter(Context context) {
        filter = new RgbaToNv21Filter(context,previewWidth,previewHeight);
        return filter;
    }

    @Override
    public int drawFrame(int textureId, int fullWidth, int fullHeight) {
        // Passes twice the given size to the base drawFrame: 640x480 becomes 1280x960.
        return super.drawFrame(textureId,fullWidth*2,fullHeight*2);
    }

    /**
     * Needs createFilter to have run, since filter is set only there.
     */
    public byte[] getBytes(){
        return filter.getBytes();
    }
}
