precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
uniform float pinkness;
uniform float brightness;

// a five-tap blur for smoothing, then brightness and a pink tint
void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 blur = color
        + texture2D(inputImageTexture, textureCoordinate + vec2(singleStepOffset.x, 0.0))
        + texture2D(inputImageTexture, textureCoordinate - vec2(singleStepOffset.x, 0.0))
        + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, singleStepOffset.y))
        + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, singleStepOffset.y));
    vec3 smooth = mix(color.rgb, blur.rgb / 5.0, clamp(params.x, 0.0, 1.0));
    smooth = smooth * (1.0 + brightness * 0.2);
    smooth.r = smooth.r + pinkness * 0.05;
    gl_FragColor = vec4(clamp(smooth, 0.0, 1.0), color.a);
}
