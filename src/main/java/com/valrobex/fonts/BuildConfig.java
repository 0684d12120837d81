package com.valrobex.fonts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.valrobex.fonts";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "2.2";
    // Field from product flavor: huawei
    public static final String UM_CHANNEL = "huawei";
}
