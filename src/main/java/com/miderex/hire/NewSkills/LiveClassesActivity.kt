/*
 * Lists live classes vertically from the activity's matchingSkills list. When the adapter reports
 * a live-class button tap, it opens a registration popup. The popup cannot be cancelled by back
 * press or by an outside touch, and its dismiss icon gets a ClickHandler2 listener built with 3
 * and this activity.
 */
package com.miderex.hire.NewSkills

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.adapters.LiveCLassesListAdapter
import com.miderex.hire.models.SkillRecommendBucket.MatchingSkills
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.StartInterface

import unnamed.ClickHandler2

class LiveClassesActivity : CommonActivity() {
    lateinit var rvLiveClass: RecyclerView
    var matchingSkills: ArrayList<MatchingSkills> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_class)
        val label = getString(R.string.live_classes)
        setHeaderElements(this, label, true, object : StartInterface {
            override fun onStartButtonClicked() {
                finish()
            }
        })
        rvLiveClass = findViewById(R.id.rvLiveClass)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvLiveClass.layoutManager = linearLayoutManager
        // The adapter is subclassed inline so that its button callback can reach this activity's
        // private showRegisterDialog.
        val liveClassAdapter = object : LiveCLassesListAdapter(matchingSkills, this) {
            override fun onLiveClassBtnClick() {
                showRegisterDialog()
            }
        }
        rvLiveClass.adapter = liveClassAdapter
    }

    private fun showRegisterDialog() {

        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.popup_register_liveclass, null, false)

        val alertDialogBuilder = AlertDialog.Builder(this).setView(dialogView)
        val alertDialog = alertDialogBuilder.create()
        // The transparent window background lets only the inflated layout's own drawing show,
        // without the default dialog background.
        alertDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Together, these two calls mean the dialog stays open until code dismisses it.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()

        // The listener is attached after show; the view already exists because it was inflated
        // above.
        dialogView.findViewById<ImageView>(R.id.ivDismiss).setOnClickListener(
            ClickHandler2(
                3,
                this
            )
        )
    }
}
