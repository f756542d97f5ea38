package in.veltafen.popBrick;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
