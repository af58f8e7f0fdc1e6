/*
 * Opens a full-screen bottom sheet that reuses the city-list layout to show sorting options. It
 * hides the search bar and close icon, sets the title and fills the list with a FilterListAdapter.
 * Tapping a row forwards its position to the caller's callback and then dismisses the sheet.
 */
package com.miderex.hire.dashboard

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.models.JobInfoResponse

class FilterListBottomDialog(
    val activity: Activity,
    val sortingList: ArrayList<JobInfoResponse.Sorting>,
    val callback: onItemSelectedCallback
) : BottomSheetDialog(activity,R.style.SheetDialog) {

    /**
     * Both fields are set in onCreate; reading them before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rv_city_list: RecyclerView
    lateinit var iv_close: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_dialog_city_list)
        // Set after setContentView so the sheet's window fills the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // init the dialog views
        iv_close = findViewById(R.id.iv_close)!!
        // Each !! throws NullPointerException if the layout lacks that id.
        val rl_search = findViewById<RelativeLayout>(R.id.rl_search)
        rl_search!!.visibility = View.GONE
        rv_city_list = findViewById(R.id.rv_city_list)!!
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title!!.text = "Sort By"

        // With the close icon hidden, the sheet closes only by choosing a row or through the
        // dialog's default dismiss behaviour.
        iv_close.visibility = View.GONE

        val manager = LinearLayoutManager(activity)
        rv_city_list.layoutManager = manager
        val adapter = FilterListAdapter(activity,sortingList,object : FilterListAdapter.onItemSelectedCallback{
            override fun onItemClick(position: Int) {
                // The caller is told the position before dismiss runs, so it handles the choice
                // while the sheet is still showing.
                callback.onItemClick(position)
                dismiss()
            }
        })
        rv_city_list.adapter = adapter
    }

    interface onItemSelectedCallback{
        fun onItemClick(position: Int)
    }

}
