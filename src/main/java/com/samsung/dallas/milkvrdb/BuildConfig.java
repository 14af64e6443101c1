package com.samsung.dallas.milkvrdb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.samsung.dallas.milkvrdb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gearvr";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
