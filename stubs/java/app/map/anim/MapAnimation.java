package app.map.anim;

/**
 * Stand-in for the raster map SDK's animation base (the SDK is not served): only the
 * interpolators callers choose from.
 */
public class MapAnimation {

    public enum Interpolator {
        ACCELERATE_DECELERATE, DECELERATE
    }
}
