/*
 * Exposes one permission name string as a compile-time constant for lookup.
 */
package in.veltafen.popBrick;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="in.veltafen.popBrick.permission.C2D_MESSAGE";
    }
}
