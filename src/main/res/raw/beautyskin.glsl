varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp float level;

void main()
{
    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
}
