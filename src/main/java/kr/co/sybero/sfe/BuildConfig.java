package kr.co.sybero.sfe;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
