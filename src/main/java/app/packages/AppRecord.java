/*
 * Holds one package name and hash pair. Only the ApplicationInfo constructor sets appInfo, so
 * records built from parsed JSON or through the setters return null from getAppInfo.
 */
package app.packages;

import android.content.pm.ApplicationInfo;

/**
 * AppRecord pairs a package name (and optionally its ApplicationInfo) with a file hash.
 */

class AppRecord {

    private ApplicationInfo appInfo;
    private String packageName;
    private String hash;

    protected AppRecord() {
    }

    /**
     * Reads the package name from info, so info must not be null.
     */
    protected AppRecord(ApplicationInfo info, String hash) {
        this.packageName = info.packageName;
        this.hash = hash;
        this.appInfo = info;
    }

    protected AppRecord(String packageName, String hash) {
        this.packageName = packageName;
        this.hash = hash;
    }

    protected ApplicationInfo getAppInfo() {
        return this.appInfo;
    }

    protected void setPackageName(String pkg) {
        this.packageName = pkg;
    }

    protected String getPackageName() {
        return this.packageName;
    }

    protected void setHash(String hash) {
        this.hash = hash;
    }

    protected String getHash() {
        return this.hash;
    }



}
