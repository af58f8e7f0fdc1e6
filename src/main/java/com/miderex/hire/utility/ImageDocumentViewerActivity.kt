/*
 * Shows the image at the ANSWER_URL intent extra, loaded into an ImageView with Glide; both the
 * back layout and the cancel icon close the screen through onBackPressed.
 */
package com.miderex.hire.utility

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.miderex.hire.R

class ImageDocumentViewerActivity : CommonActivity() {

    lateinit var backLayout: LinearLayout
    var answerUrl: String = ""
    lateinit var cancelDocView: ImageView
    lateinit var answerImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_viewer)

        // The activity must be started with a non-null ANSWER_URL extra, because !! throws
        // otherwise.
        answerUrl = intent.getStringExtra("ANSWER_URL")!!

        backLayout = findViewById(R.id.llBack)
        cancelDocView = findViewById(R.id.ivCanceDoc)
        answerImage = findViewById(R.id.ivAnswer)
        Glide.with(this).load(answerUrl).into(answerImage)
    }

    override fun onResume() {
        super.onResume()
        // Listeners are reattached on every resume; the views they use are assigned in onCreate,
        // which runs before onResume.
        backLayout.setOnClickListener { onBackPressed() }
        cancelDocView.setOnClickListener { onBackPressed() }
    }
}
