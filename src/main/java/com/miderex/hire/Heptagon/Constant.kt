/*
 * Keeps build-wide settings; HeptagonCipher reads FLAVOR to choose between the prod and dev key
 * pair.
 */
package com.miderex.hire.Heptagon

class Constant {

    companion object {
        val PACKAGE_NAME = "com.miderex.hire"
        var APP_VERSION_CODE = 111208
        var APP_VERSION = "2.0.2"
        val GRADLE_VERSION = "2.0.2"
        val debug = false
        val FLAVOR = "prod"
        val APP_PATH = "v1/"

    }

}
