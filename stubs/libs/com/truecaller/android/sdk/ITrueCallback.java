// Stand-in for the Truecaller SDK's callback (the SDK is not served here; see TruecallerSDK.kt).
package com.truecaller.android.sdk;

/** Told the outcome of a profile request. */
public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
