package ai.syrovio.app.security;

/**
 * Automatically generated file for build information.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final long BUILD_DATE = 1729582314084L;
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_TIME = "2024-10-22 13:01:53";
    public static final String BUILD_BRANCH_NAME = "SDK-3.0.1";
    public static final String BUILD_COMMIT = "75f48ac861a7da08983ce85e4e814942456c5b17";
    public static final String FLAVOR = "onlineProd";
    public static final String SDK_VERSION = "2.2.6";
    public static final String LIBRARY_PACKAGE_NAME = "ai.syrovio.app.security";
    public static final int TEMP_IMG_VERSION_CODE = 6;
}
