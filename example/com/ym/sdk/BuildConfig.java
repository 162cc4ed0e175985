package com.ym.sdk;

/**
 * The app's BuildConfig, as the app's build makes it in the package that R.string.PACKAGE_NAME
 * names: a debug build, so LogUtil prints.
 */
public final class BuildConfig {
    public static final boolean LOG_DEBUG = true;
}
