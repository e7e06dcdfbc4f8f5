precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float scale;
uniform float radius;
uniform vec2 center;
uniform vec2 newcenter;
uniform float aspectRatio;

// pulls the texture toward the eye centre inside the radius: the eye looks bigger
vec2 enlarge(vec2 coord, vec2 eye)
{
    vec2 d = (coord - eye) * vec2(1.0, aspectRatio);
    float dist = length(d);
    if (dist >= radius || radius <= 0.0) return coord;
    float weight = 1.0 - scale * (1.0 - (dist / radius) * (dist / radius));
    return eye + (coord - eye) * weight;
}

void main()
{
    vec2 coord = enlarge(textureCoordinate, center);
    coord = enlarge(coord, newcenter);
    gl_FragColor = texture2D(inputImageTexture, coord);
}
