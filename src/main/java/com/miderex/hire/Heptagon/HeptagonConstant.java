/*
 * Loads a native library and fills most of its String constants from native getters, then builds
 * version, package and preference-key strings from Constant.Companion. Static field initializers
 * run top to bottom on the first use of the class, so every native getter runs after the library
 * load at the top. The Constant.Companion reads, and the preference keys derived from them, run
 * after all native values are set. findBinary does not use any of these constants, but calling it
 * still triggers the library load.
 */
package com.miderex.hire.Heptagon;

import java.io.File;

import unnamed.GsonFactory;

public class HeptagonConstant {
    static {
        // Must stay ahead of every field initializer below, because static initializers run in
        // textual order and a native getter called before this load would throw
        // UnsatisfiedLinkError. A failed load aborts class initialization, so every later use of
        // the class fails too.
        System.loadLibrary("heptagon-jni");
    }

    /**
     * Checks the listed directories in order and returns true at the first path that exists, file
     * or directory, or false when none match. Each path is plain concatenation, so an empty name
     * tests the directory itself, for example "/sbin/".
     */
    public static boolean findBinary(String binaryName){
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

        boolean result = false;
        for (String where : places) {
            if ( new File( where + binaryName ).exists() ) {
                result = true;
                break;
            }
        }
        return result;
}

    public static native String getEncryptKey();

    public static final String ENC_KEY = getEncryptKey();

    public static native String getStageApiUrl();

    public static final String APP_DOMAIN_PRE_PROD = getStageApiUrl();

    public static native String getStageWebApiUrl();

    public static final String APP_DOMAIN_WEB_PRE_PROD = getStageWebApiUrl();

    public static native String getYouTubeKey();

    public static final String YOUTUBE_API_KEY = getYouTubeKey();

    public static native String getCertificateUrl();

    public static final String CERTIF_URL = getCertificateUrl();

    public static native String getDevApiUrl();

    public static final String APP_DOMAIN_DEV = getDevApiUrl();

    public static native String getDevSHA256();

    public static final String DEV_SHA_256 = getDevSHA256();
    /**
     * Fields initialize in declaration order, so getProdSHA256 runs right after getDevSHA256 even
     * though its native declaration comes later; where a method is declared has no effect.
     */
    public static final String PROD_SHA_256 = getProdSHA256();

    public static native String getProdSHA256();

    public static native String getDevWebApiUrl();

    public static final String APP_DOMAIN_WEB_DEV = getDevWebApiUrl();

    public static native String getProdApiUrl();

    public static final String APP_DOMAIN_PROD = getProdApiUrl();

    public static native String getProdWebApiUrl();

    public static final String APP_DOMAIN_WEB_PROD = getProdWebApiUrl();

    /**
     * A string literal makes this a compile-time constant that the compiler inlines at use sites,
     * so reading it alone does not initialize the class or load the library.
     */
    public static final String PUSH_NOTIFICATION_ID = "";

    // Skill Micro service
    public static native String getSkillMicroServiceDev();

    public static final String SKILL_DOMAIN_DEV = getSkillMicroServiceDev();

    public static native String getSkillMicroServiceTest();

    public static final String SKILL_DOMAIN_TEST = getSkillMicroServiceTest();

    public static native String getSkillMicroServicePreProd();

    public static final String SKILL_DOMAIN_PREPROD = getSkillMicroServicePreProd();

    public static native String getSkillMicroServiceProd();

    public static final String SKILL_DOMAIN_PROD = getSkillMicroServiceProd();


    // Fastrack
    public static native String getFastrackDev();

    public static final String FASTRACK_DOMAIN_DEV = getFastrackDev();

    public static native String getFastrackPreProd();

    public static final String FASTRACK_DOMAIN_PREPROD = getFastrackPreProd();

    public static native String getFastrackProd();

    public static final String FASTRACK_DOMAIN_PROD = getFastrackProd();


    // Dash
    public static native String getDashMssDev();

    public static final String APP_DOMAIN_DASH_DEV = getDashMssDev();

    public static native String getDashMssPreProd();

    public static final String APP_DOMAIN_DASH_PREPROD = getDashMssPreProd();


    public static native String getDashMssProd();

    public static final String APP_DOMAIN_DASH_PROD = getDashMssProd();


    // Call Monetization
    public static native String getCallMonetizationMssDev();

    public static final String CALL_MONETIZATION_DOMAIN_DEV = getCallMonetizationMssDev();

    public static native String getCallMonetizationMssPreProd();

    public static final String CALL_MONETIZATION_DOMAIN_PREPROD = getCallMonetizationMssPreProd();


    public static native String getCallMonetizationMssProd();

    public static final String CALL_MONETIZATION_DOMAIN_PROD = getCallMonetizationMssProd();


    /**
     * These run after all the native getters above, and their values are fixed for the life of the
     * class.
     */
    public static final String APP_VERSION = Constant.Companion.getAPP_VERSION();
    public static final Integer APP_VERSION_CODE = Constant.Companion.getAPP_VERSION_CODE();
    public static final String GRADLE_VERSION = Constant.Companion.getGRADLE_VERSION();
    /**
     * PREF_NAME and PACKAGE_NAME come from the same getter, so they hold equal strings.
     */
    public static final String PREF_NAME = Constant.Companion.getPACKAGE_NAME();
    public static final String PACKAGE_NAME = Constant.Companion.getPACKAGE_NAME();
    public static final String FLAVOR = Constant.Companion.getFLAVOR();
    /**
     * The trailing "&" lets callers append further query parameters directly.
     */
    public static final String URL_GOOGLE_VIEW = "https://drive.google.com/viewerng/viewer?embedded=true&";
    /**
     * Each key is PREF_NAME with the suffix appended and no separator, so a package name "a.b"
     * gives "a.buser_id".
     */
    public static final String USER_ID = PREF_NAME + "user_id";
    public static final String USER_NAME = PREF_NAME + "user_name";
    public static final String USER_TYPE = PREF_NAME + "UserType";
    public static final String USER_ACCESS_TOKEN = PREF_NAME + "access_token";
    public static final String USER_EMAIL_ID = PREF_NAME + "email_id";
    public static final String USER_PHONE_NUMBER = PREF_NAME + "phone_number";
    public static final String USER_EMPLOYEE_ROLE = PREF_NAME + "employee_role";
    public static final String PUSH_TOKEN = PREF_NAME + "push_token";
    public static final String PUSH_TOKEN_UPDATE_FLAG = PREF_NAME + "push_update_flag";
    public static final String OFFLINE_SYNC_FLAG = PREF_NAME + "offline_sync_flag";
    public static final String OFFLINE_SYNCED_DATE = PREF_NAME + "offline_sync_date";

    static {
        // Runs after every field initializer above, and the path it returns is discarded.
        Constant.Companion.getAPP_PATH();
    }


}
