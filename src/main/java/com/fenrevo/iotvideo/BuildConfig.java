package com.fenrevo.iotvideo;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.fenrevo.iotvideo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.4.2207(541439f)";
    public static final String BUILD_TIME = "2022-09-14 18:54:23";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.fenrevo.iotvideo";
    public static final int VERSION_CODE = 8711;
}
