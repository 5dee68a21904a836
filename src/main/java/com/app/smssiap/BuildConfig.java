package com.app.smssiap;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.app.smssiap26";
    public static final String BASE_URL_MKS = "https://portal-a.example/";
    public static final String BASE_URL_IZZI = "https://portal-b.example/";
    public static final String BASE_URL_STAGING = "https://portal-b-staging.example/";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production2";
    public static final int VERSION_CODE = 377;
    public static final String VERSION_NAME = "3.2.25-p2";
}
