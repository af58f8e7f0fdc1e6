/*
 * Drives the fastrack intro slideshow. loadProgressbarFastrack posts one instance to the main
 * thread per progress step, and every instance shares the step counter. An instance acts only when
 * the counter reads 75 or 135; it then replaces the title, description and HR image, using the
 * stored language's "fastrack" strings or literal fallbacks.
 */
package com.miderex.hire.utility

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.miderex.hire.R

import kotlin.jvm.internal.Ref

class FastrackImageRunnable(private val context: Context, private val image: ImageView, private val title: TextView, private val desc: TextView, private val store: DataStore, private val ref: Ref.IntRef): Runnable {
    override fun run() {
        // Out of 200 steps at 35 ms each, step 75 (about 2.6 s) shows the second slide and step
        // 135 (about 4.7 s) the third. Every other step does nothing.
        if (ref.element == 75) {
            if (store.getData(Constants.LANG_NAME)!!.isNotEmpty()) {
                val fastrackJsonArray = CommonActivity.getLanguageJson("fastrack", store)
                title.text = fastrackJsonArray.optJSONObject(1).optString("take_digital_interview")
                desc.text = fastrackJsonArray.optJSONObject(4).optString("take_digital_interview_content")
            } else {
                title.text = "Take Digital Interview"
                desc.text = "Apply karke interview lein aur apne document upload karein"
            }
            Glide.with(context).load(R.drawable.fastrack_hr2).into(image)
        } else if (ref.element == 135) {
            if (store.getData(Constants.LANG_NAME)!!.isNotEmpty()) {
                val fastrackJsonArray = CommonActivity.getLanguageJson("fastrack", store)
                title.text = fastrackJsonArray.optJSONObject(2).optString("guranteed_reponse")
                desc.text = fastrackJsonArray.optJSONObject(5).optString("guranteed_reponse_content")
            } else {
                title.text = "Guaranteed Response"
                desc.text = "Agar select ho job ke liye toh 8-24 Hours main response payein"
            }
            Glide.with(context).load(R.drawable.fastrack_hr3).into(image)
        }
    }
}
