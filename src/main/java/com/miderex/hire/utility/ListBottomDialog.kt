/*
 * Bottom sheet that lists ListResponse items through SuggestedRolesAdapter, reports the tapped
 * position to the caller's listener and then closes itself, with a close icon as the other way
 * out.
 */
package com.miderex.hire.utility

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewOnBoarding.SuggestedRolesAdapter
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse

/**Create a common Bottom dialog for list data*/
class ListBottomDialog(val activity: Activity,
                       val listResponse: ArrayList<ListResponse>,
                       var callback: OnRecycleViewItemClickListener
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.miderex.hire.R.layout.bottom_dialog_common_list)
        // Stretches the sheet to full width, while its height follows the list content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(com.miderex.hire.R.id.rv_lists)!!.layoutManager = layoutManager

        // CLOSE BUTTON
        findViewById<ImageView>(com.miderex.hire.R.id.iv_close)!!.setOnClickListener { dismiss() }
        // The wrapper forwards the position unchanged and dismisses only after the caller's
        // callback returns, so the callback runs while the dialog is still showing.
        val adapter = SuggestedRolesAdapter(activity, listResponse, object : OnRecycleViewItemClickListener {
            override fun onItemClick(position: Int) {
                callback.onItemClick(position)
                dismiss()
            }
        })
        findViewById<RecyclerView>(com.miderex.hire.R.id.rv_lists)!!.adapter = adapter
    }
}
