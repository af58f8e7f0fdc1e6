/*
 * Binds employer entries into rows that act as a placeholder, a section header or a clickable
 * employer card, chosen per item first by dummyFlag and then by type. Cards come in three kinds:
 * "ft" fast-track rows, "custom_banner" rows showing an image or an animation, and ordinary rows
 * with a job count. onCreateViewHolder saves the background found in the row layout, and cards get
 * it back when setNewJobListFlag has turned on the new job list style. Clicks go to the
 * onItemSelectedCallBack set through SetOnItemClickLisener.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.TopEmployerResponse

class ClientJobAdapter(val items: ArrayList<TopEmployerResponse.TopEmployer>, val context: Context) : RecyclerView.Adapter<ClientHolder>(){
    /**
     * Null until SetOnItemClickLisener runs; until then the safe calls drop every tap.
     */
    var callBack: onItemSelectedCallBack? = null
    /**
     * Read only while binding "ft" and ordinary cards, so a change shows on rows bound afterwards.
     */
    var isFromNewJobList = false
    /**
     * Shared state of the ll_content background, taken from the first holder created; stays null
     * if that layout has no background.
     */
    private var contentBackground: Drawable.ConstantState? = null
    fun SetOnItemClickLisener(callBack: onItemSelectedCallBack){
        this.callBack= callBack
    }

    override fun getItemCount(): Int  = items.size

    override fun onBindViewHolder(holder: ClientHolder, position: Int) {
        // dummyFlag 1 wins over type, and only the placeholder image shows.
        if(items[position].dummyFlag == 1){
            holder.tv_header_name.visibility = View.GONE
            holder.ll_content.visibility = View.GONE
            holder.iv_dummy.visibility = View.VISIBLE
        }else {
            // Header rows show only the name in the vertical text view, and this bind sets no
            // click listener for them.
            if (items[position].type == "header") {
                holder.tv_header_name.text = items[position].name
                holder.tv_header_name.visibility = View.VISIBLE
                holder.ll_content.visibility = View.GONE
                holder.iv_dummy.visibility = View.GONE
            } else {
                holder.tv_header_name.visibility = View.GONE
                holder.ll_content.visibility = View.VISIBLE
                holder.iv_dummy.visibility = View.GONE
                Glide.with(context).load(items[position].logo).into(holder.iv_logo)
                holder.tv_title.text = items[position].name
                // All three views report the same id, name, type and bound position, so the
                // callback cannot tell which one was tapped.
                holder.rl_content.setOnClickListener { callBack?.onClientClick(items[position].id, items[position].name, items[position].type, position) }
                holder.iv_banner_image.setOnClickListener { callBack?.onClientClick(items[position].id, items[position].name, items[position].type, position) }
                holder.lav_banner.setOnClickListener { callBack?.onClientClick(items[position].id, items[position].name, items[position].type, position) }
                // "ft" rows use the shaped logo and the fast-track footer. Outside the new job
                // list the background turns blue; inside it, the layout's own background is put
                // back and the title turns dark.
                if (items[position].type == "ft") {
                    if(!isFromNewJobList) {
                        holder.ll_content.setBackgroundColor(Color.parseColor("#203B73"))
                    }else{
                        holder.ll_content.background = contentBackground?.newDrawable()
                        holder.tv_title.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.col_222b45
                            )
                        )
                    }
                    Glide.with(context).load(items[position].logo).into(holder.siv_image)
                    holder.iv_logo.visibility = View.GONE
                    holder.siv_image.visibility = View.VISIBLE
                    holder.ll_fastrack_bottom.visibility = View.VISIBLE
                    holder.ll_jobs_bottom.visibility = View.GONE
                    holder.cv_jobs.visibility = View.VISIBLE
                    holder.lav_banner.visibility = View.GONE
                    holder.iv_banner_image.visibility = View.GONE
                } else if (items[position].type == "custom_banner") {
                    holder.ll_content.setBackgroundColor(Color.parseColor("#203B73"))
                    holder.iv_logo.visibility = View.GONE
                    holder.cv_jobs.visibility = View.GONE
                    holder.lav_banner.visibility = View.GONE
                    // The extension picks the renderer: a URL ending ".json" is played by the
                    // Lottie view, and anything else, such as a ".png" link, is loaded by Glide.
                    if(items[position].logo.endsWith(".json")) {
                        holder.iv_banner_image.visibility = View.GONE
                        holder.lav_banner.visibility = View.VISIBLE
                        holder.lav_banner.setAnimationFromUrl(items[position].logo)
                        holder.lav_banner.playAnimation()
                    }else{
                        Glide.with(context).load(items[position].logo).into(holder.iv_banner_image)
                        holder.lav_banner.visibility = View.GONE
                        holder.iv_banner_image.visibility = View.VISIBLE
                    }
                } else {
                    // Ordinary cards turn new_main_blue outside the new job list; inside it they
                    // get the same background restore and dark title as "ft" rows.
                    if(!isFromNewJobList) {
                        holder.ll_content.setBackgroundColor(
                            context.resources.getColor(
                                R.color.new_main_blue
                            )
                        )
                    }else{
                        holder.ll_content.background = contentBackground?.newDrawable()
                        holder.tv_title.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.col_222b45
                            )
                        )
                    }
                    // Exactly 1 gives "1 Job"; any other count, 0 included, gives text such as "0
                    // Jobs" or "5 Jobs".
                    if (items[position].jobs == 1)
                        holder.tv_jobs_count.text = items[position].jobs.toString() + " Job"
                    else
                        holder.tv_jobs_count.text = items[position].jobs.toString() + " Jobs"
                    holder.iv_logo.visibility = View.VISIBLE
                    holder.ll_jobs_bottom.visibility = View.VISIBLE
                    holder.siv_image.visibility = View.GONE
                    holder.lav_banner.visibility = View.GONE
                    holder.ll_fastrack_bottom.visibility = View.GONE
                    holder.cv_jobs.visibility = View.VISIBLE
                    holder.lav_banner.visibility = View.GONE
                    holder.iv_banner_image.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientHolder {
        val holder = ClientHolder(LayoutInflater.from(context).inflate(
            R.layout.row_employer, parent, false))
        // Only the first holder's background is kept. At bind time newDrawable builds a separate
        // Drawable for each row from that shared state, so rows never share one instance.
        if (contentBackground == null) contentBackground = holder.ll_content.background?.constantState
        return holder
    }
    interface onItemSelectedCallBack{
        /**
         * Receives the tapped card's id, name, type and adapter position.
         */
        fun onClientClick(clientId : String, clientName:String, clientType:String, position: Int)
    }

    /**
     * Does not refresh the list, so rows already shown keep their style until they are bound
     * again.
     */
    fun setNewJobListFlag(isFromNewJobList: Boolean) {
        this.isFromNewJobList = isFromNewJobList
    }

}
