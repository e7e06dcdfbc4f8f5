package com.evdedex.tracker.effect;

/**
 * A face filter made of one fragment shader over the full frame, drawn with the face tracking
 * filter's vertex shader. Without a shader of its own it draws the frame unchanged.
 */
public class SingleShaderFilter extends FaceTrackFilter {
    /**
     * A fragment shader given here must read the varying textureCoordinate, the only one this
     * vertex shader writes; uMVPMatrix places the quad.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n\nattribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main() {\n"
            + "    gl_Position = uMVPMatrix * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    public SingleShaderFilter() {
        this(NO_FILTER_FRAGMENT_SHADER);
    }

    public SingleShaderFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }
}
