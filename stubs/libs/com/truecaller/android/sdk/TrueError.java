// Stand-in for the Truecaller SDK's error (the SDK is not served here; see TruecallerSDK.kt).
package com.truecaller.android.sdk;

/** Why a profile request failed. */
public class TrueError {
    /** No Truecaller account is on the device, so there is no profile to share. */
    public static final int ERROR_TYPE_NO_PROFILE = 1;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
