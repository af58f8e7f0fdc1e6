/*
 * Defines fixed string constants and nothing else, sorted into four nested holders: EventName,
 * EventProperty, EventAction and ScreenName. Every value is a const val inside a companion object,
 * so callers write Analytics.EventName.Menu_Home without any instance, and the compiler copies the
 * literal into each call site. No method here sends, checks or combines the strings. Any pairing
 * of an event name with a property, action or screen happens only where callers reference them.
 * The identifier and its string often differ, so the quoted value, not the identifier, is what a
 * reader of the strings will see.
 */
package com.miderex.hire.utility

/**
 * Has no members of its own. The four holders are plain nested classes, not inner ones, so
 * reaching them never needs an Analytics object.
 */
class Analytics {

    /**
     * Divider comments group these constants by screen or feature, but the grouping is only
     * textual. Nothing ties a constant to the divider above it, and several values start with a
     * prefix that belongs to another group.
     */
    class EventName {
        /**
         * Because these are const val members of a companion object, each compiles to a public
         * static final field on EventName, so Java code reads EventName.Menu_Home directly. A
         * module compiled against an older value keeps the old inlined literal until it is
         * recompiled.
         */
        companion object {

            /**================================================*/
            // OTP Verification Screen
            const val OTP_VERIFY_BTN = "OTP_Verificiation_btn"

            /**
             * Separate from OTP_VERIFY_BTN: the two strings differ in the case of the v and in the
             * trailing _btn, so an exact, case-sensitive comparison treats them as different
             * events.
             */
            const val OTP_verificiation = "OTP_verificiation"

            /**================================================*/
            // Login Screen
            const val NormalLogin_OldUser = "Normal_OldUser"

            /**
             * Both normal-login values drop the word Login that their identifiers contain, giving
             * Normal_OldUser and Normal_NewUser. Only the OldUser or NewUser tail separates them.
             */
            const val NormalLogin_NewUser = "Normal_NewUser"

            /**
             * The login and failure strings in this pair share the same text before their
             * underscore, so a prefix match on that text picks up both the success and the failure
             * value.
             */
            const val TrueCallerLogin = "TrueCaller_Login"

            const val TrueCallerFailure = "TrueCaller_Failure"

            /**
             * The identifier TndC and its value TandC differ by one letter. Code must use the
             * identifier as spelled here.
             */
            const val TndC = "TandC"

            const val Privacy_Policy = "Privacy_Policy"



            /**================================================*/
            // Profile Fragment
            const val Resume_Settings = "Passport_Settings"

            /**
             * Constants in this group are named Resume_ but their strings say Passport; for
             * example, Resume_Share yields Passport_Share. Search by value, not by identifier,
             * when tracing where a string comes from.
             */
            const val Resume_Share = "Passport_Share"

            /**================================================*/
            // Share Resume Fragment
            const val Share_Resume_CompleteProfile = "Share_Passport_CompleteProfile"

            /**
             * The value repeats Passport twice, Share_Passport_SharePassport, following the
             * identifier's double Resume with Passport in its place.
             */
            const val Share_Resume_ShareResume = "Share_Passport_SharePassport"

            /**
             * All three share-screen strings begin Share_Passport_, which is
             * ScreenName.PASSPORT_SHARE's value Share_Passport plus a trailing underscore and
             * suffix.
             */
            const val Share_Resume_Cancel = "Share_Passport_Cancel"

            /**================================================*/
            // Mobile Number Fragment
            const val Settings_Change_Mobile = "Settings_changemobilenumber"

            /**
             * Settings strings keep Settings_ capitalised but run the rest together in lower case,
             * as in Settings_contactsupport, unlike the underscore-per-word style of most values.
             */
            const val Settings_Contact = "Settings_contactsupport"

            const val Settings_Rate = "Settings_rateus"

            const val Settings_Logout = "Settings_logout"

            /**================================================*/
            // Referral Screen
            const val Referral_friends = "Refer_Refer_Friends"

            /**================================================*/
            // New Referral Screen
            const val Referral_New_friends = "ReferralNew_Refer_Friends"

            /**
             * REFER_LOCKEDCARD and REFER_LOCKED_CARD look alike but hold different strings,
             * ReferralNew_LockedCard and ReferralNew_Refer_LockedCard. Using the wrong one
             * produces the other name.
             */
            const val REFER_LOCKEDCARD = "ReferralNew_LockedCard"

            const val REFER_LOCKED_CARD = "ReferralNew_Refer_LockedCard"

            /**
             * The close value extends REFER_LOCKEDCARD's string with _Close, so a prefix match on
             * ReferralNew_LockedCard also catches this close event; the scratch-card pair below
             * relates the same way.
             */
            const val REFER_LOCKED_CLOSE = "ReferralNew_LockedCard_Close"

            const val REFER_SCRATCHCARD = "ReferralNew_ScratchCard"

            const val REFER_SCRATCH_CLOSE = "ReferralNew_ScratchCard_Close"

            /**
             * The identifier says CLAIMREWARD while the string is ReferralNew_ClaimCard. No part
             * of the identifier's last word appears in the value.
             */
            const val REFER_CLAIMREWARD = "ReferralNew_ClaimCard"

            const val REFER_CLAIM_NOW = "ReferralNew_ActiveCard_ClaimNow"

            /**
             * These two submit strings start with Referral_, not ReferralNew_, so a filter on the
             * ReferralNew_ prefix excludes them. The same Positive_Submit and Negative_Submit
             * tails recur for ApplySuccess and SkillSuccess.
             */
            const val REFERRAL_POSITIVE_SUBMIT = "Referral_Positive_Submit"

            const val REFERRAL_NEGATIVE_SUBMIT = "Referral_Negative_Submit"

            /**================================================*/
            // Categories Fragment
            const val Selected_Cat = "Cand_Selected_Category"

            /**
             * Selected_Cat yields Cand_Selected_Category. Role_Selection and Category_Selection
             * below carry no screen prefix at all.
             */
            const val ROLE_SELECTION = "Role_Selection"

            const val CATEGORY_SELECTION = "Category_Selection"


            /**================================================*/
            // Jobs Listing Fragment
            const val Job_Search_Click = "Job_Search_Click"

            const val Apply_Filters = "Apply_Filters"

            /**
             * The Bulk_ strings differ only after the prefix. Bulk_Call is a prefix of
             * Bulk_CallHR, so a prefix match on the shorter one matches both, and only an exact
             * comparison separates them.
             */
            const val BULK_APPLY = "Bulk_Apply"

            const val BULK_CALL = "Bulk_Call"

            const val BULK_CALLHR = "Bulk_CallHR"

            const val BULK_WHATSAPP = "Bulk_WhatsApp"

            /**
             * Report_Recruiter is a prefix of both Report_Recruiter_Type and
             * Report_Recruiter_Submit, so an exact match is needed to count only the first.
             */
            const val REPORT_RECRUITER = "Report_Recruiter"

            const val REPORT_RECRUITER_TYPE = "Report_Recruiter_Type"

            const val REPORT_RECRUITER_SUBMIT = "Report_Recruiter_Submit"

            /**
             * The value adds _JD to the identifier text; the same _JD tail ends the
             * Client_Listing_Jobs and Search_Listing_Card values.
             */
            const val Job_Listing_Card = "Job_Listing_Card_JD"

            /**
             * From here through TRENDING_SKILL, the strings switch to SkillPage_, SkillVideo_ or
             * VideoStrip values, even though they sit under the Jobs Listing divider.
             */
            const val DISCOVER_SKILL = "SkillPage_DS"

            const val MATCHING_SKILL = "SkillPage_MatchingSkill"

            const val MATCHING_SKILL_ALL = "SkillPage_MatchingSkill_All"

            const val MATCHING_SKILL_SUBSCRIBE = "SkillPage_MatchingSkill_Subscribe"

            /**
             * SkillPage on its own is the first segment of many values in this file, such as
             * SkillPage_SkillBucket, so only an exact comparison isolates SKILL_DASHBOARD.
             */
            const val SKILL_DASHBOARD = "SkillPage"

            const val BUCKET_NAME = "SkillPage_SkillBucket"

            const val BUCKET_SUBSCRIBE = "SkillPage_SkillBucket_Subscribe"

            /**
             * This string ends in an underscore, as do LESSON_Detail_BRAND_CLICK,
             * LESSON_List_BRAND_CLICK and INAPP_BANNER. Any text concatenated onto it lands right
             * after that separator; for example, appending A1 gives
             * SkillPage_SkillBucket_Skill_A1.
             */
            const val BUCKET_SKILL = "SkillPage_SkillBucket_Skill_"

            const val SKILL_LESSON_CLICK = "SkillPage_SkillDetailPage_Lesson"

            const val SKILL_VIDEO_STORIES = "SkillVideo_stories"

            /**
             * SkillVideo_stories_watch extends SKILL_VIDEO_STORIES. ScreenName.SKILL_VIDEO_STORIES
             * is a different string, SkillVideoStories, despite the identical identifier, so
             * qualify which holder is meant.
             */
            const val SKILL_VIDEO_STORIES_WATCH = "SkillVideo_stories_watch"

            const val VIDEO_STRIPS = "VideoStrip"


            const val TRENDING_SKILL = "SkillPage_Trending"

            const val Job_Listing_Client = "Job_Listing_Client"

            /**
             * Additional_filters uses a lowercase f, while Apply_Filters and Clear_Filters use an
             * uppercase F. Comparisons on these strings are case sensitive.
             */
            const val ADDITIONAL_FILTERS = "Additional_filters"

            const val Job_Listing_Location = "Job_Listing_Location"

            const val DETECT_CURRENT_LOCATION = "Detect_current_location"

            const val NEW_JOBS_APPLY = "New_Jobs_Apply"

            /**================================================*/

            // Application Success
            const val APPLYSUCCESS_CANCELRATING = "ApplySuccess_CloseRating"

            /**
             * Together with the CloseRating string above, whose identifier says CANCEL instead,
             * this submit pair follows the Positive/Negative pattern used for the referral and
             * skill-success submits.
             */
            const val APPLYSUCCESS_POSITIVE_SUBMIT = "ApplySuccess_Positive_Submit"

            const val APPLYSUCCESS_NEGATIVE_SUBMIT = "ApplySuccess_Negative_Submit"

            const val APPLYSUCCESS_SKILLS = "ApplySuccess_Skills"

            /**
             * Every string in this group begins ApplySuccess_, so that prefix gathers the whole
             * set, from CloseRating down to Similar_JD.
             */
            const val APPLYSUCCESS_APPLYALL = "ApplySuccess_ApplyAll"

            const val APPLYSUCCESS_VIDEOS = "ApplySuccess_Videos"

            const val APPLYSUCCESS_RATINGBANNER = "ApplySuccess_RatingBanner"

            const val APPLYSUCCESS_DYNAMIC_BANNER = "ApplySuccess_Dynamic_Banner"

            const val APPLYSUCCESS_EXPLORE_TEST = "ApplySuccess_Explore_Test"

            const val APPLYSUCCESS_EXPLORE_VIDEO = "ApplySuccess_Explore_Video"

            /**
             * The CallFeed pair differs only in the final Yes or No. Those words match the
             * EventProperty Yes_Property and No_Property values.
             */
            const val APPLYSUCCESS_CALLFEED_YES = "ApplySuccess_CallFeed_Yes"

            const val APPLYSUCCESS_CALLFEED_NO = "ApplySuccess_CallFeed_No"


            const val APPLYSUCCESS_SIMILAR_CALL = "ApplySuccess_Similar_Call"

            const val APPLYSUCCESS_SIMILAR_JD = "ApplySuccess_Similar_JD"

            /**================================================*/
            //ClientListFragment

            const val Client_Listing_Jobs = "Client_Listing_Jobs_JD"

            /**
             * The ClientList, JobList and SearchList groups reuse the same tails after their
             * prefix, such as _CallHr_Failure, _Quick_Success and _Share. Swapping one list prefix
             * for another finds the matching event in a sibling group.
             */
            const val CLIENTLIST_APPLY_SUCCESS_SIMILAR = "ClientList_Apply_Success_Similar"

            const val CLIENTLIST_SHARE = "ClientList_Share"

            const val CLIENTLIST_APPLY = "ClientList_Apply"

            /**
             * The identifier mixes case, CLIENTLIST_CALLHR_Failure, while the string uses
             * CallHr_Failure. ClientList_CallHr is a prefix of this value and of the Success and
             * Feed strings.
             */
            const val CLIENTLIST_CALLHR_Failure = "ClientList_CallHr_Failure"

            const val CLIENTLIST_CALLHR = "ClientList_CallHr"

            /**
             * ClientList and SearchList each define an Answer_Submit string; the JobList group
             * does not.
             */
            const val CLIENTLIST_ANSWER_SUBMIT = "ClientList_Answer_Submit"

            const val CLIENTLIST_QUICK_SUCCESS = "ClientList_Quick_Success"

            const val CLIENTLIST_QUICK_FAILURE = "ClientList_Quick_Failure"

            const val CLIENTLIST_BLOCKER_FINDMORE = "ClientList_Blocker_FindMore"

            const val CLIENTLIST_CALLHR_SUCCESS = "ClientList_CallHr_Success"

            /**
             * FEEDBACK in identifiers becomes Feed in the strings; for example,
             * CLIENTLIST_CALLHR_FEEDBACK_YES gives ClientList_CallHr_Feed_Yes.
             */
            const val CLIENTLIST_CALLHR_FEEDBACK_YES = "ClientList_CallHr_Feed_Yes"

            const val CLIENTLIST_CALLHR_FEEDBACK_NO = "ClientList_CallHr_Feed_No"

            /**
             * Two similar-jobs strings branch from different parents: _Feed_Similar follows the
             * feedback strings and _Failure_Similar follows the failed-call string.
             */
            const val CLIENTLIST_CALLHR_FEED_SIMILARJOBS = "ClientList_CallHr_Feed_Similar"

            const val CLIENTLIST_CALLHR_FAILURE_SIMILARJOBS = "ClientList_CallHr_Failure_Similar"

            /**
             * The five PreScreen strings in this group start with ClientList_PreScreen_. FindMore
             * is a prefix of FindMoreCooling, so those two need exact comparison.
             */
            const val CLIENTLIST_PRESCREEN_FAILED = "ClientList_PreScreen_Failed"

            const val CLIENTLIST_PRESCREEN_FINDMORE = "ClientList_PreScreen_FindMore"

            const val CLIENTLIST_PRESCREEN_TRYAGAIN = "ClientList_PreScreen_TryAgain"

            const val CLIENTLIST_PRESCREEN_FINDMORECOOLING = "ClientList_PreScreen_FindMoreCooling"

            const val CLIENTLIST_PRESCREEN_BACK = "ClientList_PreScreen_Back"

            /**================================================*/
            //JoBListFragment

            const val JOBLIST_APPLY_SUCCESS_SIMILAR = "JobList_Apply_Success_Similar"

            /**
             * The JobList group has only the Failed prescreen string. It lacks the FindMore,
             * TryAgain, FindMoreCooling and Back variants that the other two list groups carry.
             */
            const val JOBLIST_SHARE = "JobList_Share"

            const val JOBLIST_APPLY = "JobList_Apply"

            const val JOBLIST_CALLHR_Failure = "JobList_CallHr_Failure"

            const val JOBLIST_CALLHR = "JobList_CallHr"

            const val JOBLIST_QUICK_SUCCESS = "JobList_Quick_Success"

            const val JOBLIST_QUICK_FAILURE = "JobList_Quick_Failure"

            const val JOBLIST_BLOCKER_FINDMORE = "JobList_Blocker_FindMore"

            const val JOBLIST_CALLHR_SUCCESS = "JobList_CallHr_Success"

            const val JOBLIST_CALLHR_FEEDBACK_YES = "JobList_CallHr_Feed_Yes"

            const val JOBLIST_CALLHR_FEEDBACK_NO = "JobList_CallHr_Feed_No"

            const val JOBLIST_CALLHR_FEED_SIMILARJOBS = "JobList_CallHr_Feed_Similar"

            const val JOBLIST_PRESCREEN_FAILED= "JobList_PreScreen_Failed"

            const val JOBLIST_CALLHR_FAILURE_SIMILARJOBS = "JobList_CallHr_Failure_Similar"

            /**
             * JOBLIST_QUICKINTERVIEW yields JobList_VideoInterview. The identifier's word Quick
             * does not appear in it, unlike in the Quick_Success and Quick_Failure strings above.
             */
            const val JOBLIST_QUICKINTERVIEW = "JobList_VideoInterview"

            /**
             * JobList_TrackStatus has counterparts SearchList_TrackStatus and
             * Job_Detail_TrackStatus; the ClientList group has none.
             */
            const val JOBLIST_TRACKSTATUS = "JobList_TrackStatus"
            /**================================================*/
            //SearchListFragment

            const val SEARCHLIST_ANSWER_SUBMIT = "SearchList_Answer_Submit"

            /**
             * The SearchList group repeats every ClientList tail and adds TrackStatus. For
             * instance, SEARCHLIST_PRESCREEN_TRYAGAIN and CLIENTLIST_PRESCREEN_TRYAGAIN differ
             * only in the prefix.
             */
            const val SEARCHLIST_APPLY = "SearchList_Apply"

            const val SEARCHLIST_TRACKSTATUS = "SearchList_TrackStatus"

            const val SEARCHLIST_CALLHR = "SearchList_CallHr"

            const val SEARCHLIST_BLOCKER_FINDMORE = "SearchList_Blocker_FindMore"

            const val SEARCHLIST_APPLY_SUCCESS_SIMILAR = "SearchList_Apply_Success_Similar"

            const val SEARCHLIST_SHARE = "SearchList_Share"

            const val SEARCHLIST_QUICK_SUCCESS = "SearchList_Quick_Success"

            const val SEARCHLIST_QUICK_FAILURE = "SearchList_Quick_Failure"

            const val SEARCHLIST_PRESCREEN_FAILED= "SearchList_PreScreen_Failed"

            const val SEARCHLIST_PRESCREEN_FINDMORE= "SearchList_PreScreen_FindMore"

            const val SEARCHLIST_PRESCREEN_BACK= "SearchList_PreScreen_Back"

            const val SEARCHLIST_PRESCREEN_TRYAGAIN= "SearchList_PreScreen_TryAgain"

            const val SEARCHLIST_PRESCREEN_FINDMORECOOLING= "SearchList_PreScreen_FindMoreCooling"

            /**
             * As in the other list groups, SearchList_CallHr is a prefix of the Failure, Success,
             * Feed and Failure_Similar strings.
             */
            const val SEARCHLIST_CALLHR_Failure = "SearchList_CallHr_Failure"

            const val SEARCHLIST_CALLHR_SUCCESS = "SearchList_CallHr_Success"

            const val SEARCHLIST_CALLHR_FEEDBACK_YES = "SearchList_CallHr_Feed_Yes"

            const val SEARCHLIST_CALLHR_FEEDBACK_NO = "SearchList_CallHr_Feed_No"

            const val SEARCHLIST_CALLHR_FEED_SIMILARJOBS = "SearchList_CallHr_Feed_Similar"

            const val SEARCHLIST_CALLHR_FAILURE_SIMILARJOBS = "SearchList_CallHr_Failure_Similar"


            /**================================================*/
            //NormalJobs

            const val NORMALJOB_RESULT_SCREEN = "Screen_Normal_Result"

            /**
             * NormalJob strings start with Normal_, which also starts the two NormalLogin values.
             * A Normal_ prefix match therefore catches those login events too.
             */
            const val NORMALJOB_CALLHR = "Normal_CallHr"

            const val NORMALJOB_WhatsApp = "Normal_WhatsApp"

            const val NORMALJOB_FINDMORE = "Normal_FindMore"

            const val NORMALJOB_SIMILAR = "Normal_Similar_Job"

            /**
             * This value and NORMALJOB_RESULT_SCREEN begin with Screen_, the same first segment as
             * the values under the Screen Name divider and the Screen_View string.
             */
            const val NORMALJOB_PRESCREEN_SCREEN = "Screen_Normal_PreScreen"

            /**================================================*/
            //SimilarJobs

            const val SIMILARJOB_APPLY = "SIMILARJOB_AFTER_APPLY"

            /**
             * Both similar-job strings are in full upper case. SIMILARJOB_APPLY's value also adds
             * AFTER_, so it does not equal its identifier text.
             */
            const val SIMILARJOB_JD = "SIMILARJOB_JD"

            /**================================================*/
            // MyJob

            const val MYJOBDETAIL_PENDING_VIEWVIDEOS = "MyJob_Detail_ViewVideos"

            /**
             * The two detail strings drop the PENDING in their identifiers, so
             * MYJOBDETAIL_PENDING_TAKEVIDEOS gives MyJob_Detail_TakeVideos, whereas
             * MYJOB_PENDING_DETAIL keeps Pending.
             */
            const val MYJOBDETAIL_PENDING_TAKEVIDEOS = "MyJob_Detail_TakeVideos"

            const val MYJOB_NOJOBS = "MyJob_NoJob"

            const val MYJOB_DETAIL_WHATSAPP = "MyJob_Detail_WhatsAppHR"

            /**
             * Detail and non-detail contact strings differ only by the _Detail segment, as in
             * MyJob_Detail_CallHR versus MyJob_CallHR.
             */
            const val MYJOB_DETAIL_CALLHR = "MyJob_Detail_CallHR"

            const val MYJOB_WHATSAPP = "MyJob_WhatsAppHR"

            /**
             * These MyJob strings end in CallHR with a capital R, while the list groups use
             * CallHr, so case-sensitive comparisons keep them apart.
             */
            const val MYJOB_CALLHR = "MyJob_CallHR"

            const val MYJOB_PENDING_DETAIL= "MyJob_Pending_Detail"

            const val MYJOB_HOW_WORKS= "MyJob_How_Works"

            const val MYJOB_PENDING_TAKEINTERVIEW= "MyJob_Pending_TakeInterview"
            /**================================================*/
            //JobDescription Screen
            const val Job_Details_Back = "Job_Details_Back"

            /**
             * Track_Job_Detail is distinct from ScreenName.TRACKJOBDETAIl, which holds
             * TrackJobDetail without underscores.
             */
            const val Track_Job_Detail= "Track_Job_Detail"

            /**================================================*/
            // ProfileV2 Fragment
            const val Job_Header_Banner = "Header_Banner"

            /**
             * Job_Header_Banner above yields only Header_Banner, without the identifier's Job
             * part. Profile_Banner is a separate string.
             */
            const val PROFILE_BANNER = "Profile_Banner"

            const val PROFILE_WIZARD = "Profile_Wizard"

            /**
             * Profile_Wizard is a prefix of Profile_Wizard_Pages.
             */
            const val PROFILE_WIZARD_PAGES = "Profile_Wizard_Pages"

            const val PROFILE_PIC_UPDATE = "Profile_Picture_Update"

            /**
             * The onboarding strings mix OnBoard_ and Boarding_ as first segments, so no single
             * prefix covers both Boarding_Step2 and the OnBoard_ values.
             */
            const val ONBOARD_SUCCESS = "OnBoard_Completed"

            const val ONBOARD_RESUME = "OnBoard_Resume_Upload"

            const val ONBOARD_BACK_PRESSED = "OnBoard_Back_Pressed"

            const val ONBOARD_PROFILE = "OnBoard_Profile_Upload"

            const val Boarding_Step2 = "Boarding_Step2"

            /**================================================*/
            //Video Interview

            const val QUESTION_RECORD = "Question_Record"

            /**
             * The video-interview question strings start with Question_, except the two PopUp_
             * strings at the end of this block.
             */
            const val QUESTION_RETAKE = "Question_Retake"

            const val QUESTION_NEXT = "Question_Next"

            const val QUESTION_NEWQUEST = "Question_NewQuest"

            const val QUESTION_CANCEL = "Question_Cancel"

            const val QUESTION_PLAY = "Question_Play"

            const val POPUP_NEXT_QUEST = "PopUp_Next_Quest"

            const val POPUP_COMPLETE_TEST = "PopUp_Complete_Test"

            /**-----------------------------------------------*/
            const val INTERVIEWDETAIL_STARTINTERVIEW = "Interview_StartInterview"

            /**
             * The identifiers say INTERVIEWDETAIL, but the strings start only with Interview_, as
             * in Interview_StartInterview above.
             */
            const val INTERVIEWDETAIL_CANCEL = "Interview_Cancel"

            const val INTERVIEWDETAIL_HOWWORKS = "Interview_How_Works"

            const val INTERVIEWDETAIL_SAMPLETEST_TAKE = "Interview_SampleTest_Take"

            const val INTERVIEWDETAIL_SAMPLEVIDEO_PLAY = "Interview_SampleVideo_Play"

            /**-----------------------------------------------*/
            const val CAMERA_MAIN_PREVIEW = "Camera_Main_Preview"

            /**
             * CAMERA_MAIN_STOP and CAMERA_STOPRECORDING hold different strings, Camera_Main_Stop
             * and Camera_Main_StopRecording, and the first is a prefix of the second.
             */
            const val CAMERA_MAIN_STOP = "Camera_Main_Stop"

            /**
             * The UseThis and Retake strings lack the Main segment that the rest of this group
             * carries.
             */
            const val CAMERA_USETHIS = "Camera_UseThis"

            const val CAMERA_RETAKE = "Camera_Retake"

            const val CAMERA_MAIN_CONTINUE = "Camera_Main_Continue"

            const val CAMERA_MAIN_COMPLETE = "Camera_Main_Complete"

            const val CAMERA_MAIN_CANCEL = "Camera_Main_Cancel"

            const val CAMERA_STOPRECORDING = "Camera_Main_StopRecording"

            /**-----------------------------------------------*/
            const val CAMERA_TEST_PREVIEW = "Camera_Sample_Preview"

            /**
             * CAMERA_TEST_ identifiers map to Camera_Sample_ strings, so CAMERA_TEST_COMPLETE
             * yields Camera_Sample_Complete. There is no sample counterpart for UseThis or Retake.
             */
            const val CAMERA_TEST_STOPRECORDING = "Camera_Sample_StopRecording"

            const val CAMERA_TEST_COMPLETE = "Camera_Sample_Complete"

            const val CAMERA_TEST_CANCEL = "Camera_Sample_Cancel"


            /**================================================*/
            // Tracking Job Detail

            const val Job_Detail_Apply = "Job_Detail_Apply"

            /**
             * These strings put an underscore between Job and Detail, while the Job Detail group
             * further down joins them as JobDetail_. The two prefixes do not overlap.
             */
            const val Job_Detail_Call = "Job_Detail_Call"

            const val Job_Detail_Share = "Job_Detail_Share"

            const val Job_Detail_TrackStatus = "Job_Detail_TrackStatus"

            const val Job_Detail_Refer_Now= "Job_Detail_Refer_Now"

            const val Job_Detail_Refer_Later= "Job_Detail_Refer_Later"

            /**
             * Job_Detail_Call is a prefix of Job_Detail_Call_Feedback, so only an exact match
             * counts the call alone.
             */
            const val Job_Detail_Call_Feedback= "Job_Detail_Call_Feedback"

            const val Job_Detail_QuickInterview = "Job_Detail_QuickInterview"

            const val Job_Detail_Additional_Question = "Job_Detail_Additional_Question"

            const val Job_Detail_Role_Question = "Job_Detail_Role_Question"

            const val Job_Detail_Answer_TryAgain = "Job_Detail_Answer_TryAgain"

            const val Job_Detail_Answer_Skip_Call = "Job_Detail_Answer_Skip_Call"

            const val Job_Detail_Help = "Job_Detail_Help"

            /**================================================*/
            // Job Detail

            const val JOBDETAIL_NEW_APPLIED_STATUS = "JobDetail_AppliedJob_ViewStatus"

            /**
             * JOBDETAIL_NEW_ identifiers drop NEW in their strings, and some reword the rest:
             * JOBDETAIL_NEW_APPLIED_STATUS yields JobDetail_AppliedJob_ViewStatus.
             */
            const val JOBDETAIL_NEW_BLOCKER_MORE = "JobDetail_Blocker_MoreJobs"

            const val JOBDETAIL_NEW_BLOCKER_SKIP = "JobDetail_Blocker_Skip"

            /**
             * JobDetail_Blocker_ prefixes the MoreJobs, Skip and SkillTest strings. Skip is not a
             * prefix of SkillTest_Skip, because the two differ at the fourth letter after
             * Blocker_.
             */
            const val JOBDETAIL_NEW_BLOCKER_SKILLTEST_BACK = "JobDetail_Blocker_SkillTest_Back"

            const val JOBDETAIL_NEW_BLOCKER_SKILLTEST_SKIP = "JobDetail_Blocker_SkillTest_Skip"

            /**
             * This string starts with Job_Detail_, the earlier group's prefix, not JobDetail_ like
             * its neighbours. It also reads Role_Fail_FindMore where JOBDETAIL_NEW_ROLE_FINDMORE
             * reads Role_Test_FindMore.
             */
            const val JOBDETAIL_NEW_ROLE_COOLING_MORE = "Job_Detail_Role_Fail_FindMore"

            const val JOBDETAIL_NEW_ROLE_FINDMORE = "JobDetail_Role_Test_FindMore"

            const val JOBDETAIL_NEW_ROLE_TRYAGAIN = "JobDetail_Role_Test_TryAgain"

            const val JOBDETAIL_NEW_SKILLTEST_COOLING = "JobDetail_SkillTest_CoolingPopUp"

            const val JOBDETAIL_NEW_SKILLTEST_TAKETEST = "JobDetail_SkillTest_TakeTest"

            /**
             * JOBDETAIL_NEW_WHATSAPP_HR's string is not a prefix of this one, because Apply_
             * follows JobDetail_ here, so prefix matching separates the two.
             */
            const val JOBDETAIL_NEW_WHATSAPP_APPLY = "JobDetail_Apply_WhatsAppHR"

            const val JOBDETAIL_NEW_WHATSAPP_HR = "JobDetail_WhatsAppHR"

            /**================================================*/
            //Deep links

            const val DEEPLINK= "Deeplink"

            /**================================================*/
            // Menu

            const val Menu_Home = "Menu_Home"

            /**
             * Menu_Home above and the entries from here to Menu_Academy share the Menu_ prefix,
             * seven strings in all.
             */
            const val Menu_Profile = "Menu_Profile"

            const val Menu_Track = "Menu_Track"

            const val Menu_Benefits = "Menu_Benefits"

            const val Menu_Refer = "Menu_Refer"

            const val Menu_Skill = "Menu_Skill"

            const val Menu_Academy = "Menu_Academy"

            /**================================================*/
            // InApp Purchase
            const val INAPP_BANNER= "InApp_"

            /**================================================*/
            const val CALLHR_SKIP_APPLY= "CallHr_Skip_Apply"

            /**
             * CallHr_TakeTest is a prefix of CallHr_TakeTest_Cooling. These CallHr_ strings and
             * the Universal_ pair carry no list-group prefix.
             */
            const val CALLHR_TAKETEST= "CallHr_TakeTest"

            const val CALLHR_TRY_AGAIN= "CallHr_TryAgain"

            const val CALLHR_TAKETEST_COOLING= "CallHr_TakeTest_Cooling"

            const val UNIVERSAL_APPLY = "Universal_Apply"

            const val UNIVERSAL_CALLHR = "Universal_CallHr"
            /**================================================*/
            //Skill Course Details

            const val EVAL_SUCCESS_SCREEN = "SkillPage_EvalTest_Success"

            /**
             * The Eval strings mix EvalTest_, EvalTestFail_, EvalTestSuccess_, EvalTestDetailPage
             * and Eval_ after SkillPage_. SkillPage_EvalTest is a prefix of all of them except
             * SkillPage_Eval_TakeTest.
             */
            const val EVAL_FAIL_TRYAGAIN = "SkillPage_EvalTestFail_TryAgain"

            const val EVAL_FAIL_MATCHING = "SkillPage_EvalTestFail_MatchingSkill"

            const val EVAL_SUCCESS_JOBDETAIL= "SkillPage_EvalTestSuccess_JobDetail"

            const val EVAL_TEST_DETAIL = "SkillPage_EvalTestDetailPage"

            const val EVAL_SUCCESS_CERT= "SkillPage_EvalTestSuccess_ViewCertificate"

            const val EVAL_TEST_FAIL = "SkillPage_EvalTest_Fail"

            /**
             * EVAL_DETAIL_TAKETEST's string SkillPage_Eval_TakeTest has no DetailPage segment,
             * unlike EVAL_DETAIL_BRAND, whose value extends SkillPage_EvalTestDetailPage.
             */
            const val EVAL_DETAIL_TAKETEST = "SkillPage_Eval_TakeTest"

            const val EVAL_DETAIL_BRAND= "SkillPage_EvalTestDetailPage_Brand"

            /**================================================*/
            // Skill Stamp detail
            const val EVALTEST_SCREEN= "SkillPage_EvalTest_Questionpage"

            /**
             * EVALTEST_SCREEN's value above ends Questionpage with a lowercase p, while this close
             * string uses QuestionPage, so the screen string is not a prefix of the close string.
             */
            const val EVALTEST_CLOSE = "SkillPage_EvalTest_QuestionPage_Close"


            /**================================================*/
            // Skill Stamp detail
            const val LEAVETEST_EVAL_CONTTEST= "SkillLeaveTest_Eval_Continue"

            /**
             * The two leave-test groups differ by the Eval_ segment: SkillLeaveTest_Eval_Close
             * here versus SkillLeaveTest_Close below.
             */
            const val LEAVETEST_EVAL_CLOSETEST = "SkillLeaveTest_Eval_Close"

            /**================================================*/
            // Skill Stamp detail
            const val LEAVETEST__CONTTEST= "SkillLeaveTest_Continue"

            /**
             * Identifiers in this pair contain a double underscore, as in LEAVETEST__CLOSETEST,
             * and must be written that way; their strings use single underscores.
             */
            const val LEAVETEST__CLOSETEST = "SkillLeaveTest_Close"

            /**================================================*/
            // For Certificate details
            const val SCREEN_CERT = "SkillPage_CertificatePage"

            /**
             * SkillPage_CertificatePage is a prefix of the Close, Download and Share strings.
             */
            const val CERT_CLOSE = "SkillPage_CertificatePage_Close"

            const val CERT_DOWNLOAD = "SkillPage_CertificatePage_Download"

            const val CERT_SHARE = "SkillPage_CertificatePage_Share"

            /**================================================*/
            // For EvaluationDetail Test
            const val LESSON_SCREENVIEW= "SkillPage_SkillDetailPage"

            /**
             * LESSON_SCREENVIEW's string above, SkillPage_SkillDetailPage, is a prefix of
             * LESSON_TAKETEST and the other SkillDetailPage strings here, and also of
             * SKILL_LESSON_CLICK's value.
             */
            const val LESSON_TAKETEST= "SkillPage_SkillDetailPage_TakeEvalTest"

            /**
             * Both brand-click strings end in an underscore and differ only in LD versus LL.
             * Anything appended follows the trailing underscore directly.
             */
            const val LESSON_Detail_BRAND_CLICK= "SkillPage_LD_Brand_"

            const val LESSON_List_BRAND_CLICK= "SkillPage_LL_Brand_"

            const val LESSON_SUBSCRIBE= "SkillPage_SkillDetailPage_Subscribe"

            const val LESSON_JOB= "SkillPage_SkillDetailPage_Jobtab"

            const val LESSON_CLOSE= "SkillPage_SkillDetailPage_Close"

            /**
             * This value extends SKILL_LESSON_CLICK's SkillPage_SkillDetailPage_Lesson, so a
             * prefix match on the lesson-click string also catches it.
             */
            const val LESSON_JOBDETAIL= "SkillPage_SkillDetailPage_Lesson_Job"

            /**
             * LESSON_BRAND ends in Brandlogo with a lowercase l, while LESSON_DETAIL_BRANDLOGO
             * ends in BrandLogo.
             */
            const val LESSON_BRAND= "SkillPage_SkillDetailPage_Brandlogo"

            /**================================================*/
            // For My Certificate Fragment
            const val MYCERT_SKILL = "SkillPage_MyCertificate"

            /**
             * SkillPage_MyCertificate prefixes every string in this group, and
             * SkillPage_MyCertificate_Empty is a prefix of the ExploreSkills string.
             */
            const val MYCERT_SKILL_CERT = "SkillPage_MyCertificate_Skill"

            const val MYCERT_EMPTY = "SkillPage_MyCertificate_Empty"

            const val MYCERT_EXPLORE = "SkillPage_MyCertificate_Empty_ExploreSkills"

            const val MYCERT_FILLED= "SkillPage_MyCertificate_Filled"

            /**
             * The three Detail strings share SkillPage_MyCertificate_Detail_.
             * MYCERT_DETAIL_SCREEN, under the screen-name divider, holds
             * Screen_SkillPage_MyCertificate_Detail instead.
             */
            const val MYCERT_DETAIL_CERT= "SkillPage_MyCertificate_Detail_ViewCertificate"

            const val MYCERT_DETAIL_JOB= "SkillPage_MyCertificate_Detail_Job"

            const val MYCERT_DETAIL_SUBS= "SkillPage_MyCertificate_Detail_Subscribe"

            /**================================================*/
            // For LessonFragment
            const val LESSON_DETAIL_BRANDLOGO= "SkillPage_Lesson_Detail_BrandLogo"

            /**
             * The lesson-detail strings share SkillPage_Lesson_Detail_. The mixed-case Recommended
             * and NextLesson identifiers do not change the values.
             */
            const val LESSON_DETAIL_TAKEQUIZ= "SkillPage_Lesson_Detail_TakeQuiz"

            const val LESSON_DETAIL_EXPLORE= "SkillPage_Lesson_Detail_Explore"

            const val LESSON_DETAIL_JOBS= "SkillPage_Lesson_Detail_Jobs"

            const val LESSON_DETAIL_Recommended= "SkillPage_Lesson_Detail_Recommended"

            const val LESSON_DETAIL_NextLesson= "SkillPage_Lesson_Detail_NextLesson"

            /**================================================*/
            // For Quiz Fragment

            const val QUIZ_CLOSE = "SkillPage_Quiz_Close"

            /**
             * SkillPage_Quiz_Success is a prefix of the Successpopup close string, and
             * SkillPage_Quiz_Failure of the Failurepopup try-again string. Exact comparison is
             * needed to tell a result from its popup action.
             */
            const val QUIZ_SUCCESS_CLOSE = "SkillPage_Quiz_Successpopup_Close"

            const val QUIZ_SUCCESS = "SkillPage_Quiz_Success"

            const val QUIZ_FAILURE_TRY = "SkillPage_Quiz_Failurepopup_TryAgain"

            const val QUIZ_FAILURE= "SkillPage_Quiz_Failure"

            /**================================================*/
            // For Rating On ApplySuccess

            const val RATINGDIALOG_OPEN =  "RatingDialog_Open"

            const val RATINGDIALOG_CLOSE =  "RatingDialog_Close"


            /**================================================*/
            // Skill Stamp detail
            const val SKILLS_TEST = "SkillStamp_TakeTest"

            /**
             * These SkillStamp_ strings differ from the SkillStampTest_ popup strings below;
             * SkillStamp_ is a prefix of neither, because Test follows Stamp directly there.
             */
            const val SKILLSTAMP_STARTTEST= "SkillStamp_StartTest"

            /**================================================*/
            //Screen Name

            const val SCREEN_JOBLIST = "Screen_JobList"

            /**
             * The screen strings in this EventName group begin with Screen_, unlike the ScreenName
             * holder's values. Screen_View's value, Screen, is their shared first segment.
             */
            const val SCREEN_SKILLPAGE = "Screen_SkillPage"

            /**
             * Screen_ReferralNewStart differs from ScreenName.REFERRAL, which holds Refer.
             */
            const val REFERRAL_SCREEN = "Screen_ReferralNewStart"

            const val LESSON_DETAIL_SCREEN = "Screen_SkillPage_Lesson_Detail"

            const val MYCERT_DETAIL_SCREEN = "Screen_SkillPage_MyCertificate_Detail"

            /**
             * Screen_SkillPage_Completed_Stamp pairs with the COMPLETED_STAMP_ strings below,
             * which drop the Screen_ prefix.
             */
            const val COMPLETED_STAMP_SCREEN = "Screen_SkillPage_Completed_Stamp"

            /**================================================*/
            // Completed Stamp Screen

            const val COMPLETED_STAMP_JOB = "SkillPage_Completed_Stamp_Job"

            const val COMPLETED_STAMP_CERT = "SkillPage_Completed_Stamp_ViewCertificate"
            /**================================================*/

            // Skill Success popup
            const val SKILLSUCCESS_NEGATIVE_SUBMIT = "SkillSuccess_Negative_Submit"

            /**
             * The SkillSuccess submit pair reuses the Positive_Submit and Negative_Submit tails of
             * the referral and ApplySuccess pairs.
             */
            const val SKILLSUCCESS_POSITIVE_SUBMIT = "SkillSuccess_Positive_Submit"
            /**================================================*/
            // Skill Test Coooling Popup
            const val SKILLCOOLINGPERIOD_DIFFTEST = "SkillCoolingPeriodPopUp_TryDiffTest"
            /**================================================*/
            // Skill Test Leave Popup
            const val SKILLTEST_LEAVETEST = "SkillStampTest_LeavePopUp"

            /**
             * SKILLTEST_LEAVETEST above and the strings from here to UNLOCKSTAMP share
             * SkillStampTest_ and end in PopUp.
             */
            const val SKILLTEST_COOLINGPERIOD = "SkillStampTest_CoolingPeriodPopUp"

            const val SKILLTEST_TRYAGAIN = "SkillStampTest_TryAgainPopUp"

            const val SKILLTEST_TIMEOUTTEST = "SkillStampTest_TimeoutPopUp"

            /**
             * SkillStampTest_UnlockStampPopUp is distinct from the SkillUnlockStampPopUp_ strings
             * further down, which put the popup name first.
             */
            const val SKILLTEST_UNLOCKSTAMP = "SkillStampTest_UnlockStampPopUp"
            /**================================================*/
            // Evaluation TImeout Test Popup
            const val TIMEOUTTEST__TRYAGAIN= "SkillTimeoutTest_TryAgain"

            /**
             * The TIMEOUTTEST__ identifiers have a double underscore, like the LEAVETEST__ pair,
             * while their strings use single underscores.
             */
            const val TIMEOUTTEST__LATER= "SkillTimeoutTest_Later"
            /**================================================*/
            // Skill Test TryAgain Popup
            const val SKILLRETRY_DIFFTEST = "SkillTryAgainPopUp_TryDiffTest"

            /**
             * The TryAgain popup strings share SkillTryAgainPopUp_. TryDiffTest also appears after
             * SkillCoolingPeriodPopUp_, so the tail alone does not identify the popup.
             */
            const val SKILLRETRY_TRYAGAIN = "SkillTryAgainPopUp_TryAgain"
            /**================================================*/
            // Skill Test Unlock Stamp Popup
            const val SKILLUNLOCKSTAMP_VIEW = "SkillUnlockStampPopUp_View"

            const val SKILLUNLOCKSTAMP_SHARE = "SkillUnlockStampPopUp_Share"
            /**================================================*/
            // Screen Viu Event
            const val Screen_View = "Screen"

            /**================================================*/
            // Search Bar
            const val TOP_EMPLOYER_CUSTOM_BANNER= "CustomBanners"

            /**
             * TOP_EMPLOYER_CUSTOM_BANNER above holds CustomBanners, whose wording does not follow
             * its identifier. Under this Search Bar divider the list runs on into Fastrack and
             * Paid_Course strings.
             */
            const val FIND_JOBS_BY_CATEGORY= "Find_Jobs_by_Category"

            const val Sorting_Joblist= "Sorting_JobList"

            const val Search_Listing_Card= "Search_Listing_Card_JD"

            const val Search_Suggestion= "Search_Suggestion"

            const val Search_Trend= "Search_Trend"

            const val Clear_Filters= "Clear_Filters"

            /**
             * The identifier PLAYSTORE_UDPATE is spelled differently from its value
             * PLAYSTORE_UPDATE, and callers must use the identifier's spelling.
             */
            const val PLAYSTORE_UDPATE = "PLAYSTORE_UPDATE"

            /**
             * FASTRACK_VIEW_DOCUMENT yields Fastrack_View_Doc, shortening the last word. Fastrack_
             * strings are spread across this group and the next.
             */
            const val FASTRACK_VIEW_DOCUMENT = "Fastrack_View_Doc"

            const val Job_Groups_Done = "Job_Groups_Done"

            /**
             * The identifier abbreviates Category, but its string Add_Category_JobList spells the
             * word out.
             */
            const val Add_Cat_JobList = "Add_Category_JobList"

            const val FASTRACK_SIMILAR_JOB = "Fastrack_Similar_Job"

            const val FASTRACK_VIEW_VIDEO = "Fastrack_View_Video"

            const val FASTRACK_RETAKE_VIDEO = "Fastrack_Retake_Video"

            /**
             * View_All_Jobs here and ScreenName.VIEW_ALL_JOBS, which is ViewAllJobs, share an
             * identifier but not a value.
             */
            const val VIEW_ALL_JOBS = "View_All_Jobs"

            /**
             * The Fastrack contact strings come in pairs per state (Delay, Pending, Waiting, Offer
             * and MyJob), each state having a CallHr string and a second contact string.
             */
            const val FASTRACK_DELAY_WHATSAPP = "Fastrack_Delay_WhatsApp"

            const val FASTRACK_DELAY_CALLHR = "Fastrack_Delay_CallHr"

            const val FASTRACK_PENDING_WHATSAPP = "Fastrack_Pending_WhatsApp"

            /**
             * Fastrack_Pending_CallHr and FASTRACK_PENDING's Fastrack_Pending_Interview share the
             * Fastrack_Pending_ prefix.
             */
            const val FASTRACK_PENDING_CALLHR = "Fastrack_Pending_CallHr"

            const val FASTRACK_WAITING_WHATSAPP = "Fastrack_Waiting_WhatsApp"

            const val FASTRACK_WAITING_CALLHR = "Fastrack_Waiting_CallHr"

            const val FASTRACK_OFFER_WHATSAPP = "Fastrack_Offer_WhatsApp"

            const val FASTRACK_OFFER_CALLHR = "Fastrack_Offer_CallHr"

            const val FASTRACK_MYJOB_CALLHR = "Fastrack_MyJob_CallHr"

            const val FASTRACK_MYJOB_WHATSAPP = "Fastrack_MyJob_WhatsApp"


            /**
             * Paid_Course_ prefixes every string from here to PAID_COURSE_Certificate.
             * ScreenName.PAID_COURSE holds Paid_Course, the same text without the trailing
             * underscore.
             */
            const val PAID_COURSE_CARD = "Paid_Course_Card"

            const val PAID_COURSE_SKILL_TEST = "Paid_Course_Skill_Test"

            const val PAID_COURSE_BUCKET = "Paid_Course_Bucket"

            /**
             * PAID_COURSE_MY_COURSES yields the singular Paid_Course_My_Course; the explore and
             * discover view-all strings below also use Course.
             */
            const val PAID_COURSE_MY_COURSES = "Paid_Course_My_Course"

            const val PAID_COURSE_APPLY_FILTER = "Paid_Course_Apply_Filter"

            /**
             * Paid_Course_Details is a prefix of the four Details_ strings below, so only exact
             * comparison isolates the details event.
             */
            const val PAID_COURSE_DETAILS = "Paid_Course_Details"

            const val PAID_COURSE_PAYMENT = "Paid_Course_Payment_Result"

            /**
             * Paid_Course_Skill_Test is a prefix of Paid_Course_Skill_Test_View_All.
             */
            const val PAID_COURSE_SKILL_TEST_VIEW_ALL = "Paid_Course_Skill_Test_View_All"

            const val PAID_COURSE_EXPLORE_COURSES_VIEW_ALL = "Paid_Course_Explore_Course_View_All"

            const val PAID_COURSE_DISCOVER_COURSES_VIEW_ALL = "Paid_Course_Discover_Course_View_All"

            const val PAID_COURSE_DETAIL_BUY_NOW = "Paid_Course_Details_Buy_Now"

            const val PAID_COURSE_DETAIL_TAKE_TEST = "Paid_Course_Details_Take_Test"

            const val PAID_COURSE_DETAIL_TAKE_QUIZ = "Paid_Course_Details_Take_Quiz"

            const val PAID_COURSE_DETAIL_View_Certificate = "Paid_Course_Details_View_Certificate"

            const val PAID_COURSE_Certificate = "Paid_Course_Certificate"

            const val FASTRACK_PENDING = "Fastrack_Pending_Interview"


            /** -------------------------------------------------*/
            const val FASTRACK_FORM_CLOSE = "Fastrack_Form_Close"

            /**
             * Interview_Feedback sits among the Fastrack_ strings without that prefix. Interview_
             * also starts the INTERVIEWDETAIL_ strings, so a match on Interview_ catches both
             * groups.
             */
            const val Interview_Feedback = "Interview_Feedback"

            const val FASTRACK_FORM_SUBMIT = "Fastrack_Form_Submit"

            /**
             * FASTRACK_INTERVIEW_ identifiers shorten to Inter in their strings.
             * Fastrack_Inter_Submit is a prefix of the _PopUp and _Try variants below.
             */
            const val FASTRACK_INTERVIEW_SUBMIT = "Fastrack_Inter_Submit"

            const val FASTRACK_INTERVIEW_SUBMIT_POPUP = "Fastrack_Inter_Submit_PopUp"

            const val FASTRACK_INTERVIEW_SUBMIT_TRY = "Fastrack_Inter_Submit_Try"

            const val FASTRACK_JOBLIST = "Fastrack_JobList"

            /**
             * Fastrack_Speak_ prefixes Close, Start and the Stop string further down.
             */
            const val FASTRACK_SPEAK_CLOSE = "Fastrack_Speak_Close"

            const val FASTRACK_SPEAK_START = "Fastrack_Speak_Start"

            const val FASTRACK_INTERVIEW_BACK = "Fastrack_Inter_Back"

            /**
             * Fastrack_Quest_Speak and Fastrack_Quest_Video are each a prefix of their _PopUp
             * variants below.
             */
            const val FASTRACK_QUEST_CUSTOM  = "Fastrack_Quest_Custom"

            const val FASTRACK_QUEST_SKILL  = "Fastrack_Quest_Skill"

            const val FASTRACK_QUEST_PAN = "Fastrack_Quest_Pan"

            const val FASTRACK_QUEST_DL = "Fastrack_Quest_DL"

            /**
             * The Quest and Fail strings spell Aadhaar with a double a, while the OTP strings
             * below use Aadhar. No single prefix matches all of them.
             */
            const val FASTRACK_QUEST_Aadhaar = "Fastrack_Quest_Aadhaar"

            const val FASTRACK_QUEST_SPEAK = "Fastrack_Quest_Speak"

            const val FASTRACK_QUEST_SPEAK_POP = "Fastrack_Quest_Speak_PopUp"

            const val FASTRACK_QUEST_VIDEO = "Fastrack_Quest_Video"

            const val FASTRACK_QUEST_VIDEO_POP = "Fastrack_Quest_Video_PopUp"

            const val FASTRACK_AADHAAR_FAIL = "Fastrack_Aadhaar_Fail"

            const val FASTRACK_PAN_FAIL  = "Fastrack_Pan_Fail"

            const val FASTRACK_SPEAK_STOP= "Fastrack_Speak_Stop"

            /**
             * Fastrack_Aadhar_Send_Otp is not a prefix of Fastrack_Aadhar_Resend_Otp, because they
             * differ right after Aadhar_.
             */
            const val FASTRACK_AADHAR_RESEND_OTP= "Fastrack_Aadhar_Resend_Otp"

            const val FASTRACK_AADHAR_SEND_OTP= "Fastrack_Aadhar_Send_Otp"

            const val FASTRACK_AADHAR_VERIFY_OTP = "Fastrack_Aadhar_Verify_Otp"

            const val FASTRACK_OFFER_TNC= "Fastrack_Offer_Tnc"

            const val FASTRACK_OFFER_LETTER= "Fastrack_Offer_Letter"

            const val FASTRACK_OFFER_DIRECTION= "Fastrack_Offer_Direction"

            /**
             * Screen_FastracK_Offer has a capital K, so it and FASTRACK_SCREEN_INTERVIEW's
             * Screen_Fastrack_Inter share only the Screen_Fastrac start.
             */
            const val FASTRACK_SCREEN_OFFER= "Screen_FastracK_Offer"

            const val FASTRACK_EDIT_FORM= "Fastrack_Edit_Form"

            const val FASTRACK_FORM_GALLERY= "Fastrack_Form_Gallery"

            const val FASTRACK_FORM_CAMERA= "Fastrack_Form_Camera"

            const val FASTRACK_ALREADY= "Fastrack_Already"

            const val FASTRACK_SEARCHLIST= "Fastrack_SearchList"

            /**
             * Fastrack_PreScreen is a prefix of Fastrack_PreScreen_Back.
             */
            const val FASTRACK_PRESCREEN= "Fastrack_PreScreen"

            const val FASTRACK_OFFER_FINDMORE= "Fastrack_Offer_FindMore"

            const val FASTRACK_RESULT_BACK= "Fastrack_Result_Back"

            const val FASTRACK_PRESCREEN_BACK= "Fastrack_PreScreen_Back"

            /**
             * FASTRACK_PRESCREEN_PROCEED and FASTRACK_PRESCREEN_RESULT yield Fastrack_Result
             * strings, not PreScreen ones. Fastrack_Result is a prefix of both
             * Fastrack_Result_Proceed and Fastrack_Result_Back.
             */
            const val FASTRACK_PRESCREEN_PROCEED= "Fastrack_Result_Proceed"

            const val FASTRACK_PRESCREEN_RESULT= "Fastrack_Result"

            const val FASTRACK_COOLING= "Fastrack_Cooling"

            const val FASTRACK_APPLIED_INTERVIEW= "Fastrack_Applied_Interview"

            /**
             * Fastrack_JobList, Fastrack_SearchList and Fastrack_ClientList echo the three
             * list-group prefixes.
             */
            const val FASTRACK_CLIENTLIST= "Fastrack_ClientList"

            const val FASTRACK_SCREEN_INTERVIEW= "Screen_Fastrack_Inter"

            const val FASTRACK_TOPEMP= "Fastrack_TopEmp"

            const val FASTRACK_JOBDESC= "Fastrack_JD"

            /**================================================*/
            // Long Tail City

            const val LONGTAIL_CITY_SELECT = "LongTail_Select_City"

            /**
             * The long-tail strings start LongTail_. LONGTAIL_CITY_SELECT above yields
             * LongTail_Select_City with City last, and the rest drop City entirely.
             */
            const val LONGTAIL_CITY_FINDJOBS = "LongTail_FindJobs"

            const val LONGTAIL_CITY_CLOSE = "LongTail_Close"

            const val LONGTAIL_CITY_YES = "LongTail_Yes"

            /**
             * LongTail_Yes and LongTail_No end in the same words as the EventProperty Yes_Property
             * and No_Property values.
             */
            const val LONGTAIL_CITY_NO = "LongTail_No"

            const val LONGTAIL_EDIT_PREF = "LongTail_Edit_Pref"
        }
    }


    /**
     * These short values are separate constants from EventName, and nothing in this file decides
     * which property goes with which event.
     */
    class EventProperty {
        companion object {
            /**
             * Click_Property is clicks in lower case, while Clicks below is capitalised. The two
             * strings are unequal under exact comparison.
             */
            const val Click_Property = "clicks"

            const val No_Property = "No"

            const val Yes_Property = "Yes"

            /**
             * View_Property is views, lower case like clicks.
             */
            const val View_Property = "views"

            const val Manual = "Manual"

            /**
             * True_Caller's string has no underscore, unlike its identifier.
             */
            const val True_Caller = "TrueCaller"

            const val Clicks = "Clicks"

            /**
             * AUTOFILL, TAKE_SELFIE, UPLOAD_GALLERY and RESEND use joined capitalised words with
             * no underscores, such as UploadFromGallery.
             */
            const val AUTOFILL= "AutoFill"

            const val TAKE_SELFIE= "TakeSelfie"

            const val UPLOAD_GALLERY= "UploadFromGallery"

            const val RESEND= "Resend"
        }
    }

    /**
     * These action strings are independent of EventName. Button_Action's value is the lowercase
     * word button, not Button_Click.
     */
    class EventAction {
        companion object {
            const val Button_Click = "Button_Click"

            const val Play_Audio = "Play_Audio"

            const val Button_Action = "button"

            const val Banner_Click = "Banner_Click"

            /**
             * Cross_Clicks uses a plural, unlike Button_Click and Banner_Click.
             */
            const val Cross_Clicks = "Cross_Clicks"

            const val Client_Card = "Client_Card"
        }
    }

    /**
     * Screen strings here carry no Screen_ prefix, unlike the screen values inside EventName.
     * Several also differ from same-named EventName constants, such as VIEW_ALL_JOBS and
     * SKILL_VIDEO_STORIES.
     */
    class ScreenName {
        companion object {
            /**
             * PROFILEV2 yields Profile_v2 with a lowercase v.
             */
            const val PROFILEV2 = "Profile_v2"

            const val OTPVERIFY = "OTPVerification"

            /**
             * SKILLDETAIL_TEST yields SkillStampDetailScreen, whose words do not follow the
             * identifier.
             */
            const val SKILLDETAIL_TEST= "SkillStampDetailScreen"

            const val INVOICES = "Invoice"

            const val SETTINGS = "Settings"

            /**
             * LANDINGPAGE yields AppLanding.
             */
            const val LANDINGPAGE = "AppLanding"

            const val REFERRAL = "Refer"

            const val MYJOBS = "MyJobs"

            /**
             * PASSPORT_SHARE is Share_Passport and RESUME below is Passport, matching the Passport
             * wording of EventName's Resume_ strings.
             */
            const val PASSPORT_SHARE = "Share_Passport"

            const val RESUME = "Passport"

            const val FILTERS = "Filters"

            const val JOBDETAIL = "JobDetail"

            const val SKILL_VIDEO_STORIES = "SkillVideoStories"

            const val VIEW_ALL_JOBS= "ViewAllJobs"

            const val JOB_LISTING= "JobListing"

            const val SEARCH_SCREEN= "SearchScreen"

            /**
             * The identifier's final letter is lowercase, so it must be typed exactly as
             * TRACKJOBDETAIl.
             */
            const val TRACKJOBDETAIl= "TrackJobDetail"

            /**
             * Paid_Course is the Paid_Course_ event prefix without its trailing underscore.
             */
            const val PAID_COURSE= "Paid_Course"
        }
    }
}
