/*
 * Lists interview steps as numbered rows and turns a tap into the action for each step's
 * interview_type. Binding reads status as a string code: "0" means unanswered, "1" verified and
 * "2" failed. The code decides the arrow, the result icon, the failure message and the subtext
 * colour, and a verified video step swaps its subtext for view and retake actions. Taps go through
 * dispatchClick, which opens the skill test screen itself and hands other types to abstract hooks
 * that a subclass must supply. Video and language steps first show showAnswerPrompt, whose
 * continue button dismisses the dialog and then calls the matching hook.
 */
package com.miderex.hire.adapters

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.models.fastrack.FastrackInterview
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants


/**
 * The context is used for resources, Glide, AlertDialog and startActivity, so it should be an
 * Activity context.
 */
abstract class FastrackInterviewAdapter(
    val items: ArrayList<FastrackInterview.IntDetailList>,
    val context: Context
) : RecyclerView.Adapter<FastrackViewHolder>() {

    override fun onBindViewHolder(holder: FastrackViewHolder, position: Int) {
        // The counter is 1-based: position 0 shows "Question 1".
        holder.tvQuestionCounter.text = "Question ${position + 1}"
        holder.tvQuestionName.text = items[position].name
        holder.tvQuestionSubtext.text = items[position].subtext
        Glide.with(context).load(items[position].icon).into(holder.ivQuest)

        /*If status = 0 then question not answered, show arrow icon
        * If status = 1 then question verified, show right icon
        * If status = 2 then question verification failed, show try again(wrong) icon
        * */
        when (items[position].status) {
            "0" -> {
                // Each branch sets its own view states; a status other than "0", "1" or "2"
                // matches no branch and leaves these views as they were.
                holder.tvMsgFailure.visibility = View.GONE
                holder.ivArrow.visibility = View.VISIBLE
                holder.ivAnswerSubmit.visibility = View.GONE
                holder.tvQuestionSubtext.setTextColor(context.resources.getColor(R.color.col_222b45))
            }
            "1" -> {
                holder.tvMsgFailure.visibility = View.GONE
                holder.ivAnswerSubmit.setImageResource(R.drawable.verfiyicon)
                holder.tvQuestionSubtext.setTextColor(context.resources.getColor(R.color.right_answer))
                holder.ivAnswerSubmit.visibility = View.VISIBLE
                holder.ivArrow.visibility = View.GONE
            }
            "2" -> {
                holder.tvMsgFailure.visibility = View.VISIBLE
                holder.tvQuestionSubtext.setTextColor(context.resources.getColor(R.color.wrong_answer))
                holder.ivAnswerSubmit.setImageResource(R.drawable.icon_tryalert)
                holder.ivAnswerSubmit.visibility = View.VISIBLE
                holder.ivArrow.visibility = View.GONE
            }
        }

        /**
         * If video type check for the status if it is verified then show view_answer layout
         */

        if (items[position].status == "1"){
            if(items[position].interview_type == Constants.InterviewType.VIDEO_TYPE){
                holder.llVideoActionLayout.visibility = View.VISIBLE
                holder.llSubText.visibility = View.GONE
            }else{
                holder.llVideoActionLayout.visibility = View.GONE
                holder.llSubText.visibility = View.VISIBLE
            }
        }else{
            // Unverified steps of every type show the subtext and hide the video actions, so only
            // a verified video step offers view and retake.
            holder.llSubText.visibility = View.VISIBLE
            holder.llVideoActionLayout.visibility = View.GONE
        }

        // The row and its subtext both route through dispatchClick, so either tap starts the same
        // type-specific action.
        holder.llFastInterview.setOnClickListener { dispatchClick(items[position]) }
        holder.tvQuestionSubtext.setOnClickListener { dispatchClick(items[position]) }
        holder.llViewVideoAnswer.setOnClickListener { onVideoClick(items[position]) }
        // Retake reopens the video prompt with answerType "1", the same path a first video attempt
        // takes from dispatchClick.
        holder.llRetakeVideo.setOnClickListener { showAnswerPrompt(context, "1", items[position]) }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastrackViewHolder {
        return FastrackViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_fastrack_interview,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    /**
     * The branches compare interview_type in order; a type that matches none of them does nothing.
     * PAN steps go to openFastrackCustomForm, like document and question steps.
     */
    fun dispatchClick(position: FastrackInterview.IntDetailList) {

        if (position.interview_type == Constants.InterviewType.SKILL_TYPE) {
            CommonActivity.logAnalyticsEvent("Fastrack_Quest_Skill", "button", "Clicks", context)
            // A coolingPeriod of "Y" hands the item to onCoolingPeriod instead of opening the
            // test.
            if(position.coolingPeriod.equals("Y"))
                onCoolingPeriod(position)
            else{
                // These static values are set before startActivity, so code that reads them when
                // the test screen opens sees this flow's values; the STAMPID extra carries the
                // item's ref_id.
                FastrackInterviewActivity.fromFastrack = true
                Constants.fromCallHrFlow = "-1"
                val intent = Intent(context, TestDetailsActivity::class.java)
                intent.putExtra("STAMPID", position.ref_id)
                context.startActivity(intent)
            }

        } else if (position.interview_type == Constants.InterviewType.DOCUMENT_TYPE) {
            openFastrackCustomForm(position)
        } else if (position.interview_type == Constants.InterviewType.LANGUAGE_TYPE) {

            // Language steps use the audio prompt (answerType "2"), whose continue button calls
            // onLanguageTestClicked.
            showAnswerPrompt(context, "2", position)

        } else if (position.interview_type == Constants.InterviewType.QUESTION_TYPE) {
            openFastrackCustomForm(position)
        }else if (position.interview_type == Constants.InterviewType.AADHAAR_TYPE) {
            onAadhaarClick(position)
        }else if (position.interview_type == Constants.InterviewType.PAN_TYPE) {
            openFastrackCustomForm(position)
        }else if (position.interview_type == Constants.InterviewType.DL_TYPE) {
            onDlClick(position)
        }else if (position.interview_type == Constants.InterviewType.VIDEO_TYPE) {
            showAnswerPrompt(context, "1", position)

        }

    }


    //To open video/audio prompt popup whenever type is video/audio
    fun showAnswerPrompt(context: Context, answerType : String,position: FastrackInterview.IntDetailList){

        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // it is placed in.
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.popup_interview_question, null)
        val alertDialog = AlertDialog.Builder(context)
            .setView(dialogView)
        val dialogWindow: AlertDialog = alertDialog.create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogWindow.show()
        dialogWindow.setCancelable(true)


        val ivBlockerIcon = dialogView.findViewById<ImageView>(R.id.ivBlockerIcon)
        val tvBlockerTitle = dialogView.findViewById<TextView>(R.id.tvBlockerTitle)
        val tvBlockerDesc = dialogView.findViewById<TextView>(R.id.tvBlockerDesc)
        val tvContinueForm = dialogView.findViewById<TextView>(R.id.tvContinueForm)

        tvContinueForm.visibility = View.VISIBLE

        // Any answerType other than "1" is treated as audio, so the prompt has only two variants.
        if (answerType == "1"){
            Glide.with(context).load(R.drawable.ic_video_answer)
                .into(ivBlockerIcon)
            tvBlockerTitle.text = "This is a video question"
            tvBlockerDesc.text = "Answer from a well lit place"
        }
        else{
            Glide.with(context).load(R.drawable.ic_audio_answer)
                .into(ivBlockerIcon)
            tvBlockerTitle.text = "This is an audio question"
            tvBlockerDesc.text = "Answer from a quiet place"
        }



        // The dialog is dismissed before the hook runs, so it does not remain over the screen the
        // hook opens.
        tvContinueForm.setOnClickListener {
            dialogWindow.dismiss()
            if (answerType == "1") onVideoClick(position) else onLanguageTestClicked(position)
        }
    }

    abstract fun onLanguageTestClicked(position: FastrackInterview.IntDetailList)

    abstract fun onAlreadyAnsweredClicked()

    abstract fun openFastrackCustomForm(position: FastrackInterview.IntDetailList)

    abstract fun onVideoClick(position: FastrackInterview.IntDetailList)

    abstract fun onPanClick(position: FastrackInterview.IntDetailList)

    abstract fun onAadhaarClick(position: FastrackInterview.IntDetailList)

    abstract fun onDlClick(position: FastrackInterview.IntDetailList)
    /**
     * Called instead of opening the skill test when the item's coolingPeriod is "Y".
     */
    abstract fun onCoolingPeriod(position: FastrackInterview.IntDetailList)
}
