/*
 * Lists preview questions, each with a thumbnail loaded through Glide from a URL derived from the
 * row's preview link. Tapping the video frame hands that link's video id to the subclass through
 * the abstract onSampleVideoClicked.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.IntDetail

abstract class IntSampleQuestionAdapter(val items:ArrayList<IntDetail.PreviewQuestions> , val context: Context) : RecyclerView.Adapter<IntSampleQuesViewHolder>() {
    override fun onBindViewHolder(holder: IntSampleQuesViewHolder, position: Int) {
        holder.tvSampleQuestion.text = items[position].question
        holder.ivThumIcon.setImageResource(R.drawable.ic_youtube_play)
        // The label is one-based, so index 0 reads "Question 1".
        holder.tvSampleQuestionCount.text = "Question ${position +1}"
        Glide.with(context).load(NativeUtils.getYoutubeThumbnailUrl(items[position].previewUrl)).into(holder.ivThumbnail)

        // The listener is replaced on every bind, so a recycled frame always reports the video of
        // the item it currently shows.
        holder.flSampleVideo.setOnClickListener {
            onSampleVideoClicked(NativeUtils.getYoutubeVideoId(items[position].previewUrl))
        }
    }

    /**
     * Subclasses decide what happens with the video id, for example opening a player.
     */
    abstract fun onSampleVideoClicked(videoId : String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntSampleQuesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_sample_video_answer, parent, false)
        return IntSampleQuesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
