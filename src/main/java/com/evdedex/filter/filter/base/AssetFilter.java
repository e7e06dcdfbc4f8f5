/*
 * Adds a lookup-table colour pass on top of the base shader pass. The constructor supplies a
 * fragment shader with a second sampler, and onInit loads the asset image into a texture after the
 * base program exists. Each draw binds that texture to unit 3 around the base draw call, and
 * onDestroy deletes it.
 */
package com.evdedex.filter.filter.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.MagicParams;
import com.evdedex.filter.utils.OpenGlUtils;
import com.evdedex.tracker.gles.LoadTextureUtils;
import com.evdedex.tracker.utils.AssetsUtils;

/**
 * Colours the frame through a lookup image from the assets: a 512x512 image of 8x8 tiles, one tile
 * per step of blue, red across and green down each tile.
 */
public class AssetFilter extends GPUImageFilter {
    /**
     * The blue channel picks two neighbouring tiles, and the result blends them. Example: b = 0.5
     * gives blue = 31.5, so tile 31 at (7, 3) and tile 32 at (0, 4) are mixed half and half. rg
     * maps 0..1 to texel centres inside a tile, from 1/1024 up to 0.125 - 1/1024, so sampling
     * stays in the chosen tile.
     */
    private static final String LOOKUP_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D lookupTexture;\n"
            + "void main()\n{\n"
            + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float blue = color.b * 63.0;\n"
            + "    highp vec2 q1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));\n"
            + "    highp vec2 q2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));\n"
            + "    highp vec2 rg = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "    lowp vec4 c1 = texture2D(lookupTexture, q1 * 0.125 + rg);\n"
            + "    lowp vec4 c2 = texture2D(lookupTexture, q2 * 0.125 + rg);\n"
            + "    gl_FragColor = vec4(mix(c1, c2, fract(blue)).rgb, color.a);\n}";

    private final String mAssetPath;
    private int mLookupTexture = OpenGlUtils.NO_TEXTURE;
    private int mLookupLocation;

    public AssetFilter(String assetPath) {
        super(NO_FILTER_VERTEX_SHADER, LOOKUP_FRAGMENT_SHADER);
        mAssetPath = assetPath;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Must follow super.onInit, which creates the program this looks up.
        mLookupLocation = GLES20.glGetUniformLocation(getProgram(), "lookupTexture");
        Bitmap lookup = AssetsUtils.getImageFromAssetsFile(MagicParams.getContext(), mAssetPath);
        // When the image cannot be read, the texture stays NO_TEXTURE and draws skip binding it.
        if (lookup != null) {
            mLookupTexture = LoadTextureUtils.loadTexture(lookup, OpenGlUtils.NO_TEXTURE);
        }
    }

    @Override
    protected void onDestroy() {
        GLES20.glDeleteTextures(1, new int[]{mLookupTexture}, 0);
        mLookupTexture = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        if (mLookupTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mLookupTexture);
            GLES20.glUniform1i(mLookupLocation, 3);
        }
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Unit 0 is made active again so the base class then unbinds the input texture's unit, not
        // unit 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
