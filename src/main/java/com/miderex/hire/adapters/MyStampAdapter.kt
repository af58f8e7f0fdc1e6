/*
 * Binds a list of stamp details into rows inflated from row_myskill. Each row's icon is loaded
 * with Glide, and its name colour and date are set by whether the stamp is unlocked. The class is
 * abstract: a subclass supplies showUnlockStamp and showLockedStamp. A row tap calls one of them
 * with the icon, the name and the first space-separated part of unlockedDate.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.ReferStamps
import com.miderex.hire.utility.DataStore

import java.util.ArrayList

abstract class MyStampAdapter (val items: ArrayList<ReferStamps.StampDetails>, val context: Context, val dataStore: DataStore) :
    RecyclerView.Adapter<MyStampViewHolder>() {

    override fun onBindViewHolder(holder: MyStampViewHolder, position: Int) {
        Glide.with(context).load(items[position].icon).into(holder.ivStamp)

        holder.tvStampName.text = items[position].stampName
        // The flag matches "Y" in either case, so "y" also counts as unlocked, while any other
        // value takes the locked styling.
        if (items[position].unlocked.equals("Y", true)) {
            holder.tvUnlockDate.visibility= View.VISIBLE
            // Keeps only the text before the first space, e.g. "a b" gives "a"; with no space the
            // whole value is shown.
            holder.tvUnlockDate.text= items[position].unlockedDate.split(" ")[0]
            holder.tvStampName.setTextColor(Color.parseColor("#5767a1"))
        } else {
            holder.tvStampName.setTextColor(Color.parseColor("#7b8db9"))
            // INVISIBLE rather than GONE keeps the date's space, so locked and unlocked rows lay
            // out alike.
            holder.tvUnlockDate.visibility= View.INVISIBLE
        }

        holder.llStampRow.setOnClickListener {
            if (items[position].unlocked.equals("Y", true)) {
                showUnlockStamp(items[position].icon, items[position].stampName,items[position].unlockedDate.split(" ")[0])
            } else {
                // Locked taps also receive the date part, passed as unlockText.
                showLockedStamp(items[position].icon, items[position].stampName, items[position].unlockedDate.split(" ")[0])
            }
        }
    }

    abstract fun showUnlockStamp(image: String, stampName: String, id: String)
    abstract fun showLockedStamp(image: String, stampName: String, unlockText: String)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyStampViewHolder {
        return MyStampViewHolder(LayoutInflater.from(context).inflate(R.layout.row_myskill, parent, false))
    }

    override fun getItemCount() = items.size

}
