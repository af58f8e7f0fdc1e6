/*
 * Binds refer-stamp rows, each showing the stamp name and an icon loaded by Glide. An unlocked
 * value of Y adds an unlock date, while N adds a lock and a bulleted description. The description
 * is built at bind time by splitting on CRLF and adding, for each piece, one horizontal row
 * holding a bullet image and a text line. Rows come from row_refer_pack, and the item count
 * follows items.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ReferStamps
import com.miderex.hire.utility.DataStore

class ReferStampAdapter(val items: ArrayList<ReferStamps.StampDetails>,
                        val context: Context, val dataStore: DataStore) :
    RecyclerView.Adapter<ReferStampViewHolder>()
{

    override fun onBindViewHolder(holder: ReferStampViewHolder, position: Int)
    {
        holder.tvStampName.text = NativeUtils.checkNullData(items[position].stampName)
        if (items[position].unlocked == "Y")
        {
            // INVISIBLE hides the lock but keeps its space in the layout, unlike GONE.
            holder.ivlock.visibility = View.INVISIBLE
            holder.tvStampUnlock.visibility = View.VISIBLE
            holder.llStampDesc.visibility = View.GONE
            holder.tvStampUnlock.text = "Unlocked on "+ NativeUtils.checkNullData(items[position].unlockedDate)
        }else if (items[position].unlocked == "N") {
            holder.ivlock.visibility = View.VISIBLE
            holder.tvStampUnlock.visibility = View.GONE
            holder.llStampDesc.visibility = View.VISIBLE
            holder.tvStampUnlock.text =""
            // Holders are recycled, so the bullets of a previously bound stamp must be cleared
            // here, or they would pile up under this one.
            holder.llStampDesc.removeAllViews()
            if(NativeUtils.checkNullData(items[position].description).length > 0 ){
                // The split is on CRLF only. "A\r\nB" gives two bullet rows, while text with bare
                // \n stays one row with its breaks kept.
                var line = items[position].description.split("\r\n")
                for(item in line){
                    val llStampDesc = holder.llStampDesc
                    val linearLayout = LinearLayout(context)
                    linearLayout.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0,20,0,0) }

                    linearLayout.gravity = Gravity.CENTER_VERTICAL
                    linearLayout.orientation = LinearLayout.HORIZONTAL

                    val iv = ImageView(context)
                    // These sizes and margins are raw pixels, because LayoutParams and setMargins
                    // take pixels, so the bullet is 15 by 15 pixels at any screen density.
                    val ivParams =
                        LinearLayout.LayoutParams(15, 15)
                    ivParams.gravity = Gravity.TOP
                    // TOP gravity with a 17 pixel top margin keeps the bullet near the first line
                    // of a wrapped text rather than its middle.
                    ivParams.setMargins(0,17,0,0)
                    iv.layoutParams = ivParams
                    iv.setImageResource(R.drawable.bullet_circle_light)

                    val tvParams: LinearLayout.LayoutParams
                    val tvLine = TextView(context)
                    tvParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    tvParams.setMargins(18, 0, 0, 0)

                    tvLine.layoutParams = tvParams
                    tvLine.textSize = 14f
                    tvLine.setTextColor(context.resources.getColor(R.color.col_7b8db9))
                    tvLine.text = item

                    linearLayout.addView(iv)
                    linearLayout.addView(tvLine)

                    llStampDesc.addView(linearLayout)
                }
            }
        }
        // The icon is loaded for every row, whatever the unlocked value.
        Glide.with(context).load(items[position].icon).into(holder.ivReferStamp)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferStampViewHolder
        = ReferStampViewHolder(LayoutInflater.from(context).inflate(R.layout.row_refer_pack, parent, false))
}
