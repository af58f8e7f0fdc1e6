/*
 * Holds a reply to a reward claim: a success value and a payment link string.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClaimReward {
    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("PaymentLink")
    var paymentLink: String = ""
}
