/*
 * Holds fixed build settings: flavor and version strings, a debug switch set to false, and the
 * relative API path.
 */
package com.miderex.hire;

public class Constant {
    public static final String FLAVOR = "";
    public static final String APP_VERSION = "";
    public static final String GRADLE_VERSION = "";
    public static final boolean debug = false;
    public static final String APP_PATH = "v1/";
}
