package com.valvano.reader;

import strings.StringDecoder;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = null;
    public static final long VERSION_CODE = 0L;
    public static final String VERSION_NAME = null;
    public static final String BUILD_TYPE = null;

    static {
        StringDecoder.initClass(BuildConfig.class, 202);
    }
}
