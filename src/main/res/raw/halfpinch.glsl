varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp float thinparam;
uniform highp float aspectRatio;

// narrows the frame toward its vertical centre line by thinparam (1.0 leaves it as it is)
void main()
{
    highp vec2 coord = textureCoordinate;
    coord.x = 0.5 + (coord.x - 0.5) / thinparam;
    gl_FragColor = texture2D(inputImageTexture, coord);
}
