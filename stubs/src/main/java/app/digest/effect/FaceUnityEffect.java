/* Stand-in for the face-effect SDK's effect type (app.digest.effect), not the real library: named as a type only. */
package app.digest.effect;

public class FaceUnityEffect {
}
