// Stand-in for the Truecaller SDK's profile (the SDK is not served here; see TruecallerSDK.kt).
package com.truecaller.android.sdk;

/** The name and number a Truecaller account shares. */
public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;

    public TrueProfile(String firstName, String lastName, String phoneNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
    }
}
