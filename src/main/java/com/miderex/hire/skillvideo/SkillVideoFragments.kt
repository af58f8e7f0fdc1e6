/*
 * Shows one story page from a SkillStoriesList passed in its arguments: a streamed video, a GIF or
 * a still image, plus an optional heading and a styled action button. onCreateView binds the views
 * and reads the data, and onActivityCreated sets visibility and styling. onResume and onPause
 * start and stop the video and keep the playback offset in savedPosition. The host
 * SkillVideoActivity's progress is paused while a video buffers, and started again once it plays,
 * fails, or when the page has no video.
 */
package com.miderex.hire.skillvideo

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse.SkillStoriesList

class SkillVideoFragments : Fragment() {

    /**
     * Playback offset in milliseconds, saved in onPause and used by setVideoType to seek on
     * resume; 0 means start from the beginning.
     */
    var savedPosition = defaultPosition

    /**
     * Set only in onAttach when the host is a SkillVideoActivity; with any other host it stays
     * unset and any later access throws.
     */
    lateinit var activity: SkillVideoActivity

    lateinit var tvHeading: TextView
    lateinit var tvAction: TextView
    lateinit var ivImage: ImageView
    lateinit var llVideoView: LinearLayout
    lateinit var vpVideoPlayer: VideoView
    lateinit var progressBar: ProgressBar

    lateinit var skillVideoData: SkillStoriesList

    companion object {
        const val defaultPosition = 0
    }

    /**
     * Stores the story under the "SKILL_DATA" key, which onCreateView reads back when the view is
     * built.
     */
    fun newInstance(storiesList: SkillStoriesList): SkillVideoFragments {
        val fragment = SkillVideoFragments()
        val args = Bundle()
        args.putSerializable("SKILL_DATA", storiesList)
        fragment.arguments = args
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Video pages only switch visibility here; loading is left to onResume so that it restarts
        // each time the page is shown, and resetting savedPosition makes a recreated view play
        // from 0.
        if (skillVideoData.assetType == "video") {
            ivImage.visibility = View.GONE
            llVideoView.visibility = View.VISIBLE
            savedPosition = 0
        } else if (skillVideoData.assetType == "gif") {
            // With an empty URL neither container's visibility is changed, so the layout's
            // defaults apply.
            if (skillVideoData.assetUrl != "") {
                ivImage.visibility = View.VISIBLE
                llVideoView.visibility = View.GONE
                Glide.with(activity).asGif().load(skillVideoData.assetUrl).into(ivImage)
            }
        } else {
            if (skillVideoData.assetUrl != "") {
                ivImage.visibility = View.VISIBLE
                llVideoView.visibility = View.GONE
                Glide.with(activity).load(skillVideoData.assetUrl).into(ivImage)
            }
        }
        if (skillVideoData.title != "") {
            tvHeading.visibility = View.VISIBLE
            tvHeading.text = skillVideoData.title
        } else {
            tvHeading.visibility = View.GONE
        }

        if (skillVideoData.buttonText != "") {
            tvAction.visibility = View.VISIBLE
            tvAction.text = skillVideoData.buttonText
        } else {
            tvAction.visibility = View.GONE
        }

        if (skillVideoData.buttonTextColor != "") {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so a
            // non-empty buttonTextColor or buttonBg must be a colour string such as "#RRGGBB".
            tvAction.setTextColor(Color.parseColor(skillVideoData.buttonTextColor))
        } else {
            tvAction.setTextColor(Color.parseColor("#FFFFFF"))
        }

        val gradientDrawable = GradientDrawable()
        // A 50 px radius rounds the ends of any button up to 100 px tall into a pill shape.
        gradientDrawable.cornerRadius = 50.0f
        gradientDrawable.setColor(Color.parseColor(if (skillVideoData.buttonBg != "") skillVideoData.buttonBg else "#fa591d"))

        tvAction.background = gradientDrawable
        tvAction.setOnClickListener {
            Log.e("onAction", "")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SkillVideoActivity) {
            activity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.row_stories, container, false)
        tvHeading = view.findViewById(R.id.tv_heading)
        tvAction = view.findViewById(R.id.tv_action)
        ivImage = view.findViewById(R.id.iv_image)
        llVideoView = view.findViewById(R.id.ll_video_view)
        vpVideoPlayer = view.findViewById(R.id.vp_video_player)
        progressBar = view.findViewById(R.id.progress_bar)

        // Read in onCreateView so that skillVideoData is set before onActivityCreated and onResume
        // use it; if the argument is missing, the cast throws.
        skillVideoData = (arguments?.getSerializable("SKILL_DATA")) as SkillStoriesList

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved offset so that playback begins from 0 if this instance is used again.
        savedPosition = defaultPosition

    }

    override fun onPause() {
        super.onPause()
        // Captures the offset before stopPlayback releases the player; onResume reloads the URI
        // from scratch, so this value is the only way back to where playback stopped.
        savedPosition = vpVideoPlayer.currentPosition
        vpVideoPlayer.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        if (skillVideoData.assetType == "video") {
            setVideoType()
        } else {
            // Non-video pages have nothing to buffer, so the host's progress starts at once.
            activity.videoProgressStart()
        }
    }

    fun setVideoType() {
        vpVideoPlayer.setVideoURI(Uri.parse(skillVideoData.assetUrl))
        vpVideoPlayer.requestFocus()
        progressBar.visibility = View.VISIBLE
        // Holds the host progress while the stream prepares; onPrepared or onError starts it
        // again, so it never stays paused after either outcome.
        activity.videoProgressPause()
        vpVideoPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                progressBar.visibility = View.GONE
                vpVideoPlayer.bringToFront()
                vpVideoPlayer.isFocusable = true
                // resume from the saved position, then start playback
                if (savedPosition > 0)
                    vpVideoPlayer.seekTo(savedPosition)
                vpVideoPlayer.start()
                activity.videoProgressStart()
            }
        })

        vpVideoPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                progressBar.visibility = View.GONE
                activity.videoProgressStart()
                // Returning false leaves the error unhandled, so VideoView's own error reporting
                // still runs.
                return false
            }

        })

    }
}
