/*
 * Holds the app's keys, flag values and endpoint paths as static members of companion objects, so
 * Kotlin reads them as Constants.X or Constants.Group.X and Java through static getters. The first
 * companion also keeps a few mutable vars that screens write and read to pass state to one
 * another. These vars are plain static fields with no locking, and they return to their defaults
 * whenever the process restarts. The nested URLS companion builds its endpoint strings once, on
 * first touch, from Constant.APP_PATH and a native call. Every other group holds fixed literals,
 * and nothing checks that a value is used with the group it belongs to.
 */
package com.miderex.hire.utility

import com.miderex.hire.Heptagon.Constant
import com.miderex.hire.Heptagon.NativeUtils

/**
 * Instances of this class carry no state; every member lives in a companion object or a nested
 * class, so callers use it only as a namespace.
 */
class Constants {
    /**
     * The vars down to firstTimeUser are shared, in-memory flags. A write from one thread has no
     * guarantee of being seen at once by another, because none of them is volatile or
     * synchronised.
     */
    companion object {
        /**
         * The default 0 is also a valid list index, so a reader cannot tell "never set" from
         * "first item" by the value alone.
         */
        var job_Desc_Position: Int = 0
        var job_Desc_Failure: Int = 0
        /**
         * Starts at 1, unlike the other Int flags in this block, which start at 0.
         */
        var showLessonList: Int = 1
        var fromJobDescription: Boolean = false
        /**
         * Empty until set, so a check against any named page type fails by default.
         */
        var callPageType: String = ""
        /**
         * Renaming the generated JVM setter lets the explicit setFromCallHrFlow below compile.
         * Without it, the property's own setter would have the same JVM signature,
         * setFromCallHrFlow(String), and the two would clash. The default "-1" is a String, not a
         * number, so readers compare text, not an Int.
         */
        @set:JvmName("fromCallHrFlowValue")
        var fromCallHrFlow: String = "-1"

        /** The same value, for the callers that use the setter form. */
        fun setFromCallHrFlow(value: String) {
            // Assigns through the property, so the write goes through the renamed setter into the
            // one backing field; there is no second copy to keep in step.
            fromCallHrFlow = value
        }

        var afterApply: Int = 0
        /**
         * -1 means no position, unlike afterApply's 0. A caller that uses it as an index must
         * check it first; for example, ArrayList.get(-1) throws IndexOutOfBoundsException.
         */
        var afterApplyPosition: Int = -1
        var firstTimeUser: Int = 0

        /**
         * These keys are var, so any code can reassign them at runtime. After a reassignment,
         * every later reader uses the new string, and anything written under the old string is no
         * longer found by it.
         */
        var SHOW_SKILLS_TAB: String = "show_skills_tab"
        var SHOW_REFER_TAB: String = "show_refer_tab"
        var TAG_ICON: String = "TAG_ICON"
        var PROFILE_SCORE: String = "PROFILE_SCORE"
        var APP_LANDING_ICONS: String = "APP_LANDING_ICONS"
        var SOURCE_ATTRIBUTE_FLAG: String = "SOURCE_ATTRIBUTE_FLAG"
        var SOURCE_ATTRIBUTE_MANDATORY_FLAG: String = "SOURCE_ATTRIBUTE_MANDATORY_FLAG"

        @JvmStatic
        val USER_NOTIF_TOKEN = "NotiToken"

        @JvmStatic
        val USER_NAME = "UserName"

        @JvmStatic
        val USER_MOBILE = "MOBILE"

        @JvmStatic
        val USER_GENDER = "GENDER"

        @JvmStatic
        val USER_IMAGE = "UserImage"

        @JvmStatic
        val LOGIN_TYPE = "login_type"

        /**
         * Spelled "ApplicantId". PARAMS.APPLICANT_ID further down is "applicant_id", a different
         * string, so the two must not be swapped.
         */
        @JvmStatic
        val APPLICANT_ID = "ApplicantId"

        @JvmStatic
        val ACCESS_TOKEN = "accesstoken"

        @JvmStatic
        val USER_TYPE = "usertype"

        /**
         * Only the exact string matters here, not its wording. If it is used as a lookup key,
         * changing it makes anything written under the old string unreachable; the same holds for
         * USER_REFRESH_TOKEN.
         */
        @JvmStatic
        val USER_BEARER_TOKEN = "sjfhalfjhfka"

        @JvmStatic
        val USER_REFRESH_TOKEN = "rehajfhakjfhfeajksha"

        @JvmStatic
        val USER_ID = "UserId"

        @JvmStatic
        val LANG_ID = "lang_id"

        @JvmStatic
        val LANG_NAME = "lang_name"

        /**
         * An Int among Strings. Because it is a plain val, not const, callers read it through a
         * getter at run time instead of having 10 copied into their code.
         */
        @JvmStatic
        val LIMIT = 10

        @JvmStatic
        val IS_FRESHER = ""

        @JvmStatic
        val USER_HIGH_QUALNAME = "qualiname"

        @JvmStatic
        val USER_ENG_COMM = "engcomm"

        @JvmStatic
        val accessKey = "acsdgcedgdgssKgdsgdsgdsgdsfgdfsey"

        @JvmStatic
        val appId = "apvdvsdvdfgdsgdsgpid"

        @JvmStatic
        val secretKey = "segdsfcsdgdsgretKsdgeygsdgsdgsdgdsg"

        /**
         * Like the others down to educationList and salaryList, this is a var holding a literal.
         * Reassigning one changes it for every later reader in the process, and the default
         * returns on restart.
         */
        @JvmStatic
        var yearStart: String = "jfsjkfhsfj"

        @JvmStatic
        var yearEnd: String = "kajlsfhajkfahf"

        @JvmStatic
        var minSalr: String = "fjshfasjkfjk"

        @JvmStatic
        var maxSalr: String = "snsjkfhsfkjsf"

        @JvmStatic
        var expList: String = "fsadfmsfm"

        @JvmStatic
        var educationId: String = "oioiuoiu"

        @JvmStatic
        var educationList: String = "afadadfa"

        /**
         * The only const val in this companion. The compiler copies the literal into each Kotlin
         * call site, and Java sees a plain static field, Constants.ENCRYPT_PARAM, with no getter.
         * A new value therefore reaches a caller only once that caller is recompiled.
         */
        const val ENCRYPT_PARAM = "HepUId"

        @JvmStatic
        var salaryList: String = "afadadfad"

        /** The title of the home screen's alert dialogs, the app's name. */
        @JvmStatic
        val APP_NAME = "Hire"

        /** The store key of the app link that the refer screen shares. */
        @JvmStatic
        val DOWNLOAD_LINK = "DOWNLOAD_LINK"

        /**
         * The envelope of the onboarding job-preference update: whether the body is encrypted, and
         * the fields themselves.
         */
        @JvmStatic
        val ENCRYPTED = "encrypted"

        @JvmStatic
        val PAY_LOAD = "payload"

        /** Request code of the change-mobile screen started from settings. */
        @JvmStatic
        val MOBIL_UPDATE = 1005

        /** Analytics action and page values of the fast-track offer screen's contact buttons. */
        @JvmStatic
        val WHATSAPP = "WhatsApp"

        @JvmStatic
        val ACT_FROM_CIRCLE = "FromCircle"

        /** What the onboarding pickers select: experience years, months, year of passing. */
        @JvmStatic
        val TYPE_YEAR = SelectionType.YEAR

        @JvmStatic
        val TYPE_MONTH = SelectionType.MONTH

        /**
         * TYPE_YEAR and TYPE_MONTH above are SelectionType enum values, while this one is a
         * String. Kotlin rejects == between a SelectionType and a String, and in Java equals
         * between them returns false, so the three cannot be tested against one variable without
         * first converting.
         */
        @JvmStatic
        val TYPE_PASSING_YEAR = "PASSING_YEAR"

        /** Extras of the skill web page opened after an apply, and the type value it gets. */
        @JvmStatic
        val bucketId = "bucketId"

        @JvmStatic
        val type = "type"

        @JvmStatic
        val AfterApply = "AfterApply"

        @JvmStatic
        val userSkillId = "userSkillId"

        @JvmStatic
        val userSkillStatus = "userSkillStatus"

        @JvmStatic
        val screeningQuestion = "screeningQuestion"

        /** "Y" as the replies write a yes flag. */
        @JvmStatic
        val YES = "Y"

        /** Key of the alias-name label in the language texts. */
        @JvmStatic
        val ALIAS_NAME = "alias_name"

        /** Set while a skill result should lead to the jobs that match the skill; read once. */
        @JvmStatic
        var SKILLS_RECOMMENDATION_JOBS: String = ""
    }

    /** A domain value of callPostEnData that is neither "SKILLS" nor "DASH", so the app domain. */
    class VALUE {
        companion object {
            @JvmStatic
            val SKIP = "SKIP"
        }
    }

    /** Request keys of the wizard's add-education call (URLS.URL_PROFILE_V2_EDUCATION_ADD). */
    class PARAMS {
        companion object {
            @JvmStatic
            val APPLICANT_ID = "applicant_id"

            @JvmStatic
            val USER_ID = "user_id"

            @JvmStatic
            val EDUCATION_STATE_ID = "education_state_id"

            @JvmStatic
            val EDUCATION_CITY_ID = "education_city_id"

            @JvmStatic
            val DEGREE_STATE_ID = "degree_state_id"

            @JvmStatic
            val DEGREE_ID = "degree_id"

            @JvmStatic
            val DEGREE_YEAR = "year_passing"

            @JvmStatic
            val COLLEGE_CODE = "college_code"

            @JvmStatic
            val COLLEGE_NAME = "school_college"

            @JvmStatic
            val THROUGH_ID = "through_id"

            @JvmStatic
            val THROUGH_NAME = "through_name"

            /**
             * The request carries "education_id", not "applicant_degree_id"; the server sees the
             * value, not the constant's name.
             */
            @JvmStatic
            val APPLICANT_DEGREE_ID = "education_id"
        }
    }

    /** The result extra that tells a pre-screen result which widget was closed. */
    class TransferData {
        companion object {
            @JvmStatic
            val cancelWidget = "cancelWidget"
        }
    }

    /** Extras of the profile wizard telling where it was opened from. */
    class QRA {
        companion object {
            @JvmStatic
            val isFromJobsAdapter = "isFromJobsAdapter"
        }
    }

    /**
     * Inside Constants, the simple name Bundle refers to this nested class. Code here that needs
     * another type called Bundle must therefore use its full name.
     */
    class Bundle {
        companion object {
            @JvmStatic
            val isFromJobNav = "isFromJobNav"
        }
    }

    /** The screen that asks for a request, passed with onboarding calls. */
    class ACTIVITIES {
        companion object {
            @JvmStatic
            val ACT_JOB_PREF = "ACT_JOB_PREF"
        }
    }

    /** Analytics event names of the fast-track offer screen. */
    class Fastrack {
        companion object {
            @JvmStatic
            val FASTRACK_SHARE_DOCUMENT = "Fastrack_Share_Document"

            @JvmStatic
            val FASTRACK_CONTACT = "Fastrack_Contact"
        }
    }

    /**
     * Types of the entries in the home screen's filter header: the sort entry, a single filter
     * shown on its own ("OTHERS"), the category group; and the type of a filter that takes several
     * answers.
     */
    class SortByFilter {
        /**
         * Only ADDITIONAL_FILTER_TYPE is upper case ("OTHERS"); the rest are lower case. Since
         * String.equals is case-sensitive, a type from elsewhere must keep its exact case to
         * match.
         */
        companion object {
            @JvmStatic
            val SORTBY_TYPE = "sorting"

            @JvmStatic
            val ADDITIONAL_FILTER_TYPE = "OTHERS"

            @JvmStatic
            val CATEGORY_TYPE = "category"

            @JvmStatic
            val MULTI_TYPE = "multiple"
        }
    }

    /** Tasks that a PostToActivityModel event asks for. */
    class TASKS {
        companion object {
            @JvmStatic
            val NAVIGATE_TO_SKILL_MATCH_JOBS = "NAVIGATE_TO_SKILL_MATCH_JOBS"
        }
    }

    /** The page a recruiter report is sent from. */
    class ReportRecruiterFrom {
        /**
         * The value sent is "Job Detail", not the words in the constant's name.
         */
        companion object {
            @JvmStatic
            val JOB_DESCRIPTION = "Job Detail"
        }
    }

    /**
     * The five values all differ from one another, so each guide step can be told apart by its
     * string.
     */
    class GuideTour {
        companion object {
            @JvmStatic
            val SKILL_GUIDE1 = "fjashfaskfhasjkf"

            @JvmStatic
            val SKILL_GUIDE2 = "ih23hruihruir"

            @JvmStatic
            val JOB_GUIDE1 = "afajkfahsfj31f"

            @JvmStatic
            val JOB_GUIDE2 = "rqbfadfsfkfs23f"

            @JvmStatic
            val JOB_GUIDE3 = "32rurqhrlahf4"
        }
    }

    /**
     * Separate from BANNER_REDIRECTION further down: this group holds REDIRECT_* strings and that
     * one TYPE_* strings, with no value shared between them.
     */
    class BannerRedirection {
        companion object {
            @JvmStatic
            val redirect_joblist = "REDIRECT_JOBLIST"

            @JvmStatic
            val redirect_skills = "REDIRECT_SKILLS"

            @JvmStatic
            val redirect_interview = "REDIRECT_INTERVIEW"

            @JvmStatic
            val redirect_passport = "REDIRECT_PASSPORT"

            @JvmStatic
            val redirect_earn = "REDIRECT_EARN"

            @JvmStatic
            val redirect_search = "REDIRECT_SEARCH"

            @JvmStatic
            val redirect_settings = "REDIRECT_SETTINGS"

            @JvmStatic
            val redirect_rating = "REDIRECT_RATING"
        }
    }

    /**
     * Unlike most groups, these are var, so any code can replace them at runtime for every later
     * reader in the process.
     */
    class FASTRACK_JOB {
        companion object {
            @JvmStatic
            var JOBNAME = "afkjasfhasfsf"

            @JvmStatic
            var JOBCOMP = "cioafafnsfjaaf"

            @JvmStatic
            var JOBSALARY = "safkahadfjalf"

            @JvmStatic
            var JOBBANNER = "JOb_BANNER_ICON"
        }
    }

    /**
     * The values mix forms: snake case, two words with a space, and a single capitalised word.
     * Matches must use the exact text; for example, "Call Hr" with its space is not "CallHr".
     */
    class CallHr_ActionType {
        companion object {
            @JvmStatic
            val QUICK_INTERVIEW = "quick_interview"

            @JvmStatic
            val CALL_HR = "Call Hr"

            @JvmStatic
            val APPLY = "Apply"
        }
    }

    /**
     * QUICKINTERVIEW here is "QuickInterview", while CallHr_ActionType.QUICK_INTERVIEW is
     * "quick_interview", so the two groups cannot stand in for one another.
     */
    class JobDetailEvents {
        companion object {
            @JvmStatic
            val JOBVIEW = "JobView"

            @JvmStatic
            val JOBAPPLY = "JobApply"

            @JvmStatic
            val TALKHR = "TalkHr"

            @JvmStatic
            val WHATSAPPHR = "WhatsAppHr"

            @JvmStatic
            val QUICKINTERVIEW = "QuickInterview"
        }
    }

    /**
     * Every value in this group differs from the others, so the onboarding, current and chosen
     * location entries stay apart. onBoardingCityId's value is a prefix of onBoardingCity's,
     * though, so only an exact comparison keeps those two apart; a prefix match would not.
     */
    class Location {
        companion object {
            @JvmStatic
            val LATITUDE: String = "latitude"

            @JvmStatic
            val LONGITUDE: String = "longitude"

            @JvmStatic
            val onBoardingLat: String = "fjhasfkfjonBoarddh"

            @JvmStatic
            val onBoardingLong: String = "affjahonsfboardjkashf"

            @JvmStatic
            val onBoardingCity: String = "fhsdonbaordcutyfafn"

            @JvmStatic
            val onBoardingCityId: String = "fhsdonbaordcut"

            @JvmStatic
            val CITYNAME: String = "ciadasdtyad"

            @JvmStatic
            val CITYID: String = "asdadadadada"

            @JvmStatic
            val STATEID: String = "saasddtastate"

            @JvmStatic
            val LOCALITY_NAME: String = "LOCALITY_NAME"

            @JvmStatic
            val LOCALITY_ID: String = "LOCALITY_ID"

            @JvmStatic
            val NEIGHBOUR_CITY: String = "NEIGHBOUR_CITY"

            @JvmStatic
            val USER_LCAOTIOn = "asfhasjfhasflcoadharh"

            @JvmStatic
            val CURR_LAT = "afahsfjkasflddsdf"

            @JvmStatic
            val CURR_LANG = "adfjasfkljasflangfjhdcurrfajf"

            @JvmStatic
            val CURR_CITY = "afafcitysfsafs"

            @JvmStatic
            val CURR_CITY_ID = "CURREBT_CITY_ID"
        }
    }

    /**
     * SUCCESS has the same value as the outer YES. ERROR and FAILED both hold "N", so a check
     * against either one also matches the other, and code cannot tell them apart by value.
     */
    class RESPONSE {
        companion object {
            @JvmStatic
            val SUCCESS: String = "Y"

            @JvmStatic
            val ERROR: String = "N"

            @JvmStatic
            val FAILED: String = "N"
        }
    }

    /**
     * SKILL's "skill" also appears as InterviewType.SKILL_TYPE and FORM_NAME.SKILL_FORM, so a bare
     * "skill" does not show which group it came from.
     */
    class SUBSCRIBE_TYPE {
        companion object {
            @JvmStatic
            val SKILL: String = "skill"

            @JvmStatic
            val BUCKET: String = "bucket"
        }
    }

    /**
     * Upper case only. String.equals is case-sensitive, so "web" would match none of these.
     */
    class REDIRECT_TYPE {
        companion object {
            @JvmStatic
            val APP: String = "APP"

            @JvmStatic
            val WEB: String = "WEB"

            @JvmStatic
            val EXTERNAL: String = "EXTERNAL"
        }
    }

    /**
     * These are capitalised, while LESSON_TYPE's values are lower case. For example, QUEST_VIDEO
     * is "Video" and LESSON_VIDEO is "video", which String.equals treats as different.
     */
    class QUESTION_TYPE {
        companion object {
            @JvmStatic
            val QUEST_IMAGE: String = "Image"

            @JvmStatic
            val QUEST_NORMAL: String = "Normal"

            @JvmStatic
            val QUEST_YOUTUBE: String = "Youtube"

            @JvmStatic
            val QUEST_VIDEO: String = "Video"

            @JvmStatic
            val QUEST_AUDIO: String = "Audio"
        }
    }

    class LESSON_TYPE {
        companion object {
            @JvmStatic
            val LESSON_YOUTUBE: String = "youetube"

            @JvmStatic
            val LESSON_VIDEO: String = "video"

            @JvmStatic
            val LESSON_PDF: String = "pdf"

            @JvmStatic
            val LESSON_PPT: String = "ppt"

            @JvmStatic
            val LESSON_DOC: String = "document"
        }
    }

    /**
     * These are display-style words, including a space and capitals, so a match must carry both
     * exactly.
     */
    class LIVECLASS_BUTTON {
        companion object {
            @JvmStatic
            val SLOT: String = "Book a Slot"

            @JvmStatic
            val VIEW: String = "View"
        }
    }

    /**
     * lang_Version is a val, while langJson and LANGUAGE_LIST are vars that any code may reassign
     * for every later reader.
     */
    class LANGUAGES {
        companion object {
            @JvmStatic
            val lang_Version: String = "lang_version"

            @JvmStatic
            var langJson: String = "LanguageJson"

            /**
             * Shares its name with URLS.LANGUAGE_LIST, which is an endpoint path rather than this
             * "LANGUAGE_LIST" string. Code that imports both must qualify them.
             */
            @JvmStatic
            var LANGUAGE_LIST: String = "LANGUAGE_LIST"
        }
    }

    class SCREEN_SAVER {
        companion object {
            @JvmStatic
            val LANG_SELECT: String = "language_select"

            @JvmStatic
            val CAT_SELECT: String = "category_select"

            @JvmStatic
            val BASIC_SELECT: String = "basic_select"
        }
    }

    /**
     * Shares its name with the companion key LOGIN_TYPE ("login_type"). That key is a single
     * string, while this class groups the values it may take.
     */
    class LOGIN_TYPE {
        companion object {
            @JvmStatic
            val LOGIN_FORM: String = "normal"

            @JvmStatic
            val LOGIN_TRUECALLER: String = "truecaller"
        }
    }

    class REFER_PAGE_TYPE {
        companion object {
            @JvmStatic
            val OLD_TYPE: String = "OLD"

            @JvmStatic
            val NEW_TYPE: String = "NEW"

            @JvmStatic
            val IN_APP: String = "IN_APP"

            @JvmStatic
            val IN_WEB: String = "IN_WEB"
        }
    }

    class SKILL_PAGE_TYPE {
        companion object {
            @JvmStatic
            val VIEW_TYPE: String = "SKILL_VIEW_TYPE"

            @JvmStatic
            val SKILL_REDIRECT_URL: String = "SKILL_REDIRECT_URL"
        }
    }

    class INTERVIEW_PAGE_TYPE {
        companion object {

            /**
             * Same string as SKILL_PAGE_TYPE.VIEW_TYPE, so both page types use one identical key,
             * and a value put under one is read back under the other.
             */
            @JvmStatic
            val VIEW_TYPE: String = "SKILL_VIEW_TYPE"

            @JvmStatic
            val INTERVIEW_REDIRECT_URL: String = "INTERVIEW_REDIRECT_URL"
        }
    }

    /**
     * Every property here is initialised together, in declaration order, the first time any member
     * of URLS is touched. That one step calls NativeUtils.getSkillMicroServiceDomain() and builds
     * every path below. If any of them throws, the JVM reports ExceptionInInitializerError,
     * and every later access to URLS fails with NoClassDefFoundError for the rest of the process.
     */
    class URLS {
        companion object {
            /**
             * The first property set during URLS initialisation. Because it is a val, the native
             * result is read once and kept for the process. None of the paths below includes it.
             */
            @JvmStatic
            val MICROSERVICE_URL = NativeUtils.getSkillMicroServiceDomain()

            /**
             * Each path is APP_PATH and the endpoint, fixed at class initialisation, unlike the plain
             * literal paths further down, which are only relative paths with no scheme or host.
             */
            @JvmStatic
            val TRUECALLER_REGISTER: String = Constant.APP_PATH + "referral/trueCallerRegistration"

            @JvmStatic
            val USER_REGISTER: String = Constant.APP_PATH + "referral/register"

            @JvmStatic
            val URL_USER_CHECK_EXISTING: String = Constant.APP_PATH + "referral/checkcandidateexistjwt"

            @JvmStatic
            val VERIFY_OTP: String = Constant.APP_PATH + "referral/verifyotp"

            @JvmStatic
            val VERIFY_OTP_JWT: String = Constant.APP_PATH + "referral/verifyotpjwt"

            @JvmStatic
            val JOB_BLOCKER_CHECK: String = Constant.APP_PATH + "profile/blockercheck"

            /**
             * This is a bare relative path, without APP_PATH. Values of this form and
             * the built ones above are not interchangeable.
             */
            @JvmStatic
            val JOB_PRE_SCREEN_QUESTION: String = "v2/getPrescreenQuestions"

            @JvmStatic
            val JOB_PRE_SCREEN_ANSWER_SAVE: String = "v2/savePrescreenAnswers"

            @JvmStatic
            val LANGUAGE_LIST: String = Constant.APP_PATH + "referral/applanguagelist"

            @JvmStatic
            val INTEREST_LIST: String = Constant.APP_PATH + "position/categorylist"

            @JvmStatic
            val APPLICANT_UPDATE: String = Constant.APP_PATH + "job/updateapplicantinfo"

            @JvmStatic
            val TRENDING_CATEGORY: String = Constant.APP_PATH + "referral/trendingcategory"

            @JvmStatic
            val TOP_CITY: String = Constant.APP_PATH + "referral/topcities"

            @JvmStatic
            val TOP_CITY_LOCALITY: String = Constant.APP_PATH + "referral/citylocalitylist"

            @JvmStatic
            val JOB_LIST: String = Constant.APP_PATH + "profile/jobopeninglistnew"

            @JvmStatic
            val JOB_LIST_NEW: String = Constant.APP_PATH + "profile/jobopeninglistupdated"

            @JvmStatic
            val JOB_LIST_V1_MSS: String = Constant.APP_PATH + "job/jobList"

            /**
             * JOB_LIST_V1_MSS above is built with APP_PATH, but this one is relative, even though
             * both end in job/jobList.
             */
            @JvmStatic
            val JOB_LIST_V2_MSS: String = "v2/job/jobList"

            /**
             * Three configuration paths exist side by side, and the version in each path does not
             * match the suffix in its name; for example, JOB_LIST_V3_MSS_CONFIGURATION_V2 is
             * v3/job/jobListConfigurationV2.
             */
            @JvmStatic
            val JOB_LIST_V2_MSS_CONFIGURATION: String = "v2/job/jobListConfiguration"

            @JvmStatic
            val JOB_LIST_V2_MSS_CONFIGURATION_V1: String = "v2/job/jobListConfigurationV1"

            @JvmStatic
            val JOB_LIST_V3_MSS_CONFIGURATION_V2: String = "v3/job/jobListConfigurationV2"

            /**
             * Same string as JOB_LIST_V2_MSS, so either name reaches the same path.
             */
            @JvmStatic
            val JOB_LIST_V2_MSS_JOB_LIST: String = "v2/job/jobList"

            @JvmStatic
            val JOB_LIST_V2_MSS_LONG_TAIL_CITIES: String = "v2/job/getLongTailCities"

            @JvmStatic
            val JOB_DASH_TOP_EMPLOYER_MSS: String = Constant.APP_PATH + "job/topEmployers"

            @JvmStatic
            val JOB_DASH_CATEGORY_MSS: String = Constant.APP_PATH + "job/categoryList"

            @JvmStatic
            val JOB_DASH_BASIC_INFO_MSS: String = Constant.APP_PATH + "job/jobListInformation"

            @JvmStatic
            val JOB_DASH_ATTRIBUTE_QUESTIONS: String = "v2/job/sourceAttributeQuestionList"

            @JvmStatic
            val JOB_DASH_SUBMIT_ATTRIBUTE_QUESTIONS: String = "v2/job/saveSourceAttribute"

            @JvmStatic
            val MANDATE_DETAIL: String = Constant.APP_PATH + "user/mandatedetail"

            @JvmStatic
            val SEARCH_SUGGESTION: String = Constant.APP_PATH + "referral/searchsuggestions"

            @JvmStatic
            val CATEGORY_FILTER: String = Constant.APP_PATH + "referral/categorylist"

            @JvmStatic
            val EDUCATION_BASED_CATEGORY_FILTER: String = Constant.APP_PATH + "referral/educationcategorylist"

            @JvmStatic
            val USER_LOGOUT: String = Constant.APP_PATH + "user/logout"

            @JvmStatic
            val USER_SETTINGS: String = Constant.APP_PATH + "referral/qjobssettings"

            @JvmStatic
            val USER_PUSH_NOTI: String = Constant.APP_PATH + "push/addpushtoken"

            @JvmStatic
            val USER_CHANGE_MOBILE: String = Constant.APP_PATH + "referral/changemobileno"

            /**
             * Relative under v1/passport, unlike the APP_PATH-built account calls just above it.
             */
            @JvmStatic
            val USER_DELETE_ACCOUNT: String = "v1/passport/deleteCandidateProfile"

            /** Resending and checking the code sent to a new mobile number, on the dash domain. */
            @JvmStatic
            val URL_AUTH_RESEND_CODE: String = "v2/auth/resendCode"

            @JvmStatic
            val URL_AUTH_VERIFY: String = "v2/auth/verify"

            @JvmStatic
            val IMAGE_UPLOAD: String = Constant.APP_PATH + "profile/updateprofileimage"

            @JvmStatic
            val VIDEO_UPLOAD: String = Constant.APP_PATH + "profile/videointupload"

            @JvmStatic
            val FILTER_DETAILS: String = Constant.APP_PATH + "referral/filterdetails"

            @JvmStatic
            val PROFILE_DETAILS: String = Constant.APP_PATH + "profile/applicantprofileinfo"

            @JvmStatic
            val PROFILE_REMOVE_DETAILS: String = Constant.APP_PATH + "profile/removedetails"

            @JvmStatic
            val PROFILE_ADD_UPDATE: String = Constant.APP_PATH + "profile/updateprofile"

            @JvmStatic
            val PROFILE_LANGUAGE_LIST: String = Constant.APP_PATH + "profile/languageslist"

            @JvmStatic
            val PROFILE_EDUCATION_LIST: String = Constant.APP_PATH + "profile/educationlist"

            @JvmStatic
            val PROFILE_HIGH_EDUCATION_LIST: String = Constant.APP_PATH + "profile/highesteducationlist"

            @JvmStatic
            val PROFILE_ROLE_LIST: String = Constant.APP_PATH + "profile/rolelist"

            @JvmStatic
            val PROFILE_SKILL_LIST: String = Constant.APP_PATH + "profile/skilllist"

            @JvmStatic
            val PROFILE_PROFICIENCY: String = Constant.APP_PATH + "profile/englishproficiencylist"

            @JvmStatic
            val PROFILE_OTPSTATUS: String = Constant.APP_PATH + "profile/checkotpstatus"

            @JvmStatic
            val URL_LANDING_ICON_LIST: String = Constant.APP_PATH + "profile/landingbannerlist"

            @JvmStatic
            val JD_CALL_HR: String = Constant.APP_PATH + "profile/callhrnew"

            @JvmStatic
            val JD_CALL_FEEDBACK: String = Constant.APP_PATH + "profile/feedback"

            @JvmStatic
            val LANGUAGE_UPDATE: String = Constant.APP_PATH + "profile/updateLanguage"

            @JvmStatic
            val MY_JOBS: String = Constant.APP_PATH + "profile/myjobs"

            @JvmStatic
            val MY_JOBS_INTERVIEW: String = Constant.APP_PATH + "profile/myvideointerviews"

            @JvmStatic
            val MY_JOB_INTERVIEW_DETAILS: String = Constant.APP_PATH + "profile/vidintquestions"

            @JvmStatic
            val FETCH_NEAR_CITY: String = Constant.APP_PATH + "profile/fetchnearestcity"

            @JvmStatic
            val LANGUAGE_DATA: String = Constant.APP_PATH + "job/languagejson"

            @JvmStatic
            val SAVE_ANSWERS: String = Constant.APP_PATH + "profile/qjobssaveanswers"

            @JvmStatic
            val INTERVIEW_FFEDBACK: String = Constant.APP_PATH + "profile/interviewfeedback"

            @JvmStatic
            val PROFILE_REFERRER: String = Constant.APP_PATH + "profile/refer"

            @JvmStatic
            val PROFILE_POPUPSHOWN: String = Constant.APP_PATH + "profile/popupshown"

            @JvmStatic
            val PROFILE_SKILLSTAMPLIST: String = Constant.APP_PATH + "profile/skillbatchlist"

            @JvmStatic
            val PROFILE_SKILLSTAMP_DETAIL: String = Constant.APP_PATH + "profile/skillbatchdetail"

            @JvmStatic
            val PROFILE_SKILL_QUESTIONS: String = Constant.APP_PATH + "profile/skillbatchquestiondetail"

            @JvmStatic
            val SEND_AADHAAR_OTP: String = Constant.APP_PATH + "verify/aadhaarotp"

            @JvmStatic
            val VERIFY_AADHAAR_OTP: String = Constant.APP_PATH + "verify/aadhaarverifyotp"

            @JvmStatic
            val UPLOAD_PAN: String = Constant.APP_PATH + "verify/panuploadverify"

            @JvmStatic
            val PASSPORT_DETAILS: String = Constant.APP_PATH + "profile/applicantpassport"

            @JvmStatic
            val UPDATE_JOBGROUP: String = Constant.APP_PATH + "profile/updatejobgroup"

            @JvmStatic
            val SUBMIT_QUERY: String = Constant.APP_PATH + "profile/submitquery"

            @JvmStatic
            val READ_PASSPORT: String = Constant.APP_PATH + "profile/updatereadpassport"

            @JvmStatic
            val READ_INAPP_BANNER: String = Constant.APP_PATH + "profile/campaignaction"

            @JvmStatic
            val TAB_COUNT: String = Constant.APP_PATH + "profile/tabcount"

            @JvmStatic
            val REFERRAL_CARDLIST: String = Constant.APP_PATH + "referral/referralcardlist"

            @JvmStatic
            val REFERRAL_SCRATCHCARD: String = Constant.APP_PATH + "referral/scratchcard"

            @JvmStatic
            val REFERRAL_CLAIMCARD: String = Constant.APP_PATH + "referral/claimcard"

            @JvmStatic
            val URL_JD: String = Constant.APP_PATH + "profile/jobdescription"

            @JvmStatic
            val URL_BLOCKER: String = Constant.APP_PATH + "profile/blockers"

            @JvmStatic
            val URL_MYJOB_DETAIL: String = Constant.APP_PATH + "profile/jobdetail"

            @JvmStatic
            val SIMILAR_JOBS: String = Constant.APP_PATH + "profile/similarjobs"

            @JvmStatic
            val REFRESH_TOKEN: String = Constant.APP_PATH + "referral/tokenrefresh"

            /**
             * From here on, the skill and fast-track paths start with api/ and carry no APP_PATH.
             * The profile paths further down mostly start with a version segment instead.
             */
            @JvmStatic
            val SKILLS_LIST_URL = "api/v1/skill/skilllist"

            @JvmStatic
            val BUCKET_DETAIL_URL = "api/v1/skill/skillbucket"

            @JvmStatic
            val BUCKET_SUBSCRIBE_URL = "api/v1/skill/skillbucketsubscription"

            @JvmStatic
            val SKILL_DETAIL_URL = "api/v1/skill/skilldetail"

            @JvmStatic
            val QUIZ_QUESTION_URL = "api/v1/skill/quizquestion"

            @JvmStatic
            val QUIZ_SUBMIT_URL = "api/v1/skill/applicantquizsubmition"

            @JvmStatic
            val TEST_DETAIL_URL = "api/v1/skill/skillbatchdetail"

            @JvmStatic
            val SKILL_QUESTION_URL = "api/v1/skill/skillbatchquestiondetail"

            @JvmStatic
            val SKILL_ANSWER_URL = "api/v1/skill/saveapplicantskillquestion"

            @JvmStatic
            val MY_CERTIFICATE_URL = "api/v1/skill/mycertificate"

            @JvmStatic
            val VIEW_CERTIFICATE_URL = "api/v1/skill/viewskillcertificate"

            @JvmStatic
            val DOWNLOAD_CERTIFICATE_URL = "api/v1/skill/downloadskillcertificate"

            @JvmStatic
            val SKILL_JOBS_URL = "api/v1/skill/skillsimilarjob"

            @JvmStatic
            val LESSON_DETAIL_URL = "api/v1/skill/lessondetail"

            @JvmStatic
            val RECOMMEND_LESSON_DETAIL_URL = "api/v1/skill/recommendedlesson"

            @JvmStatic
            val VIDEO_TRACKING_URL = "api/v1/skill/videotracking"

            @JvmStatic
            val INTERVIEWLIST_URL = "api/v1/fasttrack/interviewlist"

            @JvmStatic
            val INTERVIEW_DETAIL_URL = "api/v1/fasttrack/interviewdetails"

            /**
             * Not the same as SEND_AADHAAR_OTP above. That one is built with APP_PATH under
             * verify/, while this one is relative under api/v1/fasttrack, and the names differ
             * only by the _URL suffix.
             */
            @JvmStatic
            val SEND_AADHAAR_OTP_URL = "api/v1/fasttrack/adrsendotp"

            @JvmStatic
            val AADHAAR_OTP_VERIFY_URL = "api/v1/fasttrack/adrotpverify"

            @JvmStatic
            val PAN_VERIFY_URL = "api/v1/fasttrack/panverify"

            @JvmStatic
            val DL_VERIFY_URL = "api/v1/fasttrack/dlverify"

            @JvmStatic
            val INTERVIEW_ADD_URL = "api/v1/fasttrack/interviewdetailsadd"

            @JvmStatic
            val SUBMIT_INTERVIEW_URL = "api/v1/fasttrack/submitinterview"

            /**
             * Ends in jobopeninglistnew like JOB_LIST, but JOB_LIST is built with APP_PATH under
             * profile/, while this one is relative under api/v1/job.
             */
            @JvmStatic
            val JOBLIST_MICROSERVICE_URL = "api/v1/job/jobopeninglistnew"

            @JvmStatic
            val PREPARATION_LESSON_URL = "api/v2/widget/lessonlist"

            @JvmStatic
            val MATCH_SUCCESS_URL = "api/v2/widget/skilllist"

            @JvmStatic
            val BANNER_SUCCESS_URL = "api/v2/widget/bannerlist"

            /**
             * These v1/profile paths have no api/ segment, unlike the widget paths just above.
             */
            @JvmStatic
            val WIDGET_CONTROL_URL = "v1/profile/widgetcontrollist"

            @JvmStatic
            val WIDGET_BULK_URL = "v1/profile/relevantjobs"

            @JvmStatic
            val BULK_APPLY_URL = "v1/profile/applybulkwidgetjob"

            @JvmStatic
            val URL_UPDATE_CATEGORIES = "v2/job/updateUserCategories"

            @JvmStatic
            val NEARJOBCITIES_URL = "v1/profile/nearestjobcities"

            @JvmStatic
            val SAVECITIES_LONGTAIL_URL = "v2/job/updateUserLongTailCities"

            @JvmStatic
            val URL_VIDEO_STRIP_LIST = "v1/profile/stripList"

            @JvmStatic
            val URL_VIDEO_STRIP_ACTION_TRACK = "v1/profile/stripActionTrack"

            @JvmStatic
            val URL_SKILL_VIDEO_STORIES = "api/v1/stories/getStories"

            @JvmStatic
            val URL_SKILL_VIDEO_STORIES_SEEN_LOG = "api/v1/stories/seenStory"

            @JvmStatic
            val URL_SKILL_VIDEO_STORIES_DATA = "api/v1/stories/jobOpeningListParam"

            @JvmStatic
            val URL_CUSTOM_BANNERS = "v1/jobs/customBanner"

            @JvmStatic
            val URL_LOCATION_CITY_LOCALITY = "v2/job/getCityLocalityList"


            //NEW PROFILE
            @JvmStatic
            val URL_PROFILE_V2 = "v2/getProfile"

            /**
             * Every v2 profile path is relative, and most come in read and write pairs for one
             * section; for example, URL_PROFILE_V2_BASIC_INFO reads and
             * URL_PROFILE_V2_UPDATE_BASIC_INFO writes.
             */
            @JvmStatic
            val URL_PROFILE_V2_BASIC_INFO = "v2/getProfileBasicInfo"

            @JvmStatic
            val URL_PROFILE_V2_UPLOAD_PROFILE = "v2/updateProfileImage"

            @JvmStatic
            val URL_PROFILE_V2_UPDATE_BASIC_INFO = "v2/updateProfileBasicInfo"

            @JvmStatic
            val URL_PROFILE_V2_PERSONAL_INFO = "v2/getProfilePersonalInfo"

            @JvmStatic
            val URL_PROFILE_V2_UPDATE_PERSONAL_INFO = "v2/updateProfilePersonalInfo"

            @JvmStatic
            val URL_PROFILE_V2_EDUCATION_INFO = "v2/getEducationDetails"

            @JvmStatic
            val URL_PROFILE_V2_UPDATE_EDUCATION_INFO = "v2/updateHighestEducationId"

            @JvmStatic
            val URL_PROFILE_V2_EDUCATION_LIST = "v2/getEducationList"

            @JvmStatic
            val URL_PROFILE_V2_EDUCATION_ADD = "v2/addEducation"

            @JvmStatic
            val URL_PROFILE_V2_EDUCATION_DELETE = "v2/deleteEducation"

            @JvmStatic
            val URL_PROFILE_V2_EDUCATION_UPDATE = "v2/updateEducation"

            @JvmStatic
            val URL_PROFILE_V2_EMPLOYMENT_DETAILS = "v2/getEmploymentDetails"

            @JvmStatic
            val URL_PROFILE_V2_EMPLOYMENT_DELETE = "v2/deleteEmployment"

            @JvmStatic
            val URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST = "v2/getRoleList"

            @JvmStatic
            val URL_PROFILE_V2_EMPLOYMENT_ADD = "v2/addEmployment"

            @JvmStatic
            val URL_PROFILE_V2_EMPLOYMENT_UPDATE = "v2/updateEmployment"

            @JvmStatic
            val URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE = "v2/updateGeneralEmployment"

            @JvmStatic
            val URL_PROFILE_V2_UPLOAD = "v2/fileUpload"

            @JvmStatic
            val URL_PROFILE_V2_UPDATE_RESUME = "v2/updateResumeInfo"

            @JvmStatic
            val URL_PROFILE_V2_LANGUAGE_DETAILS = "v2/getLanguageDetails"

            @JvmStatic
            val URL_PROFILE_V2_LANGUAGE_UPDATE = "v2/updateLanguage"

            @JvmStatic
            val URL_PROFILE_V2_SKILL_DETAILS = "v2/getSkillDetails"

            @JvmStatic
            val URL_PROFILE_V2_CATEGORY_SKILL_DETAILS = "v2/getCategorySkillByApplicant"

            @JvmStatic
            val URL_PROFILE_V2_SKILL_LIST = "v2/getSkillList"

            @JvmStatic
            val URL_PROFILE_V2_SKILL_LIST_UPDATE = "v2/updateSkill"

            @JvmStatic
            val URL_PROFILE_V2_ASSET_LIST_DETAILS = "v2/getAssetsDetails"

            @JvmStatic
            val URL_PROFILE_V2_ASSET_LIST_UPDATE = "v2/updateAssets"

            @JvmStatic
            val URL_PROFILE_V2_JOB_PREF_DETAILS = "v2/getPreferenceDetails"

            @JvmStatic
            val URL_PROFILE_V2_JOB_PREF_UPDATE = "v2/updateApplicantPreference"

            @JvmStatic
            val URL_PROFILE_V2_DOCS_DETAILS = "v2/getDocumentDetails"

            @JvmStatic
            val URL_PROFILE_V2_DOCS_SHOW_DETAILS = "v2/showDocument"

            @JvmStatic
            val URL_PROFILE_V2_DOCS_UPDATE = "v2/updateDocuments"

            @JvmStatic
            val URL_PROFILE_V2_DOCS_DELETE = "v2/deleteDocuments"

            /**
             * Has no version or api segment, unlike its v2 neighbours, so it does not share their
             * prefix.
             */
            @JvmStatic
            val URL_PROFILE_V2_CLEAR_CACHE = "clearCache"

            @JvmStatic
            val URL_PROFILE_V2_UPDATE_WIZARD_INFO = "v2/updateWizardInfo"

            /**
             * This and URL_PROFILE_V2_COMPANY_LIST are the only entries after REFRESH_TOKEN built
             * with APP_PATH, even though they sit among relative v2 paths.
             */
            @JvmStatic
            val URL_PROFILE_V2_COLLEGE_LIST: String = Constant.APP_PATH + "referral/searchcollege"

            @JvmStatic
            val URL_PROFILE_V2_COMPANY_LIST: String = Constant.APP_PATH + "referral/searchcompany"

            // Referral V3
            @JvmStatic
            val URL_REFFEREL_CONTACT_IMPORT = "v3/referral/importContact"

            //Call Monetization
            @JvmStatic
            val URL_CALL_MONETIZATION_FEEDBACK = "api/v1/job/callFeedback"

            @JvmStatic
            val URL_CALL_MONETIZATION_CALL_TRIGGER = "api/v1/job/triggerApplicantCall"

            @JvmStatic
            val URL_CALL_MONETIZATION_CALL_CHECK = "api/v1/job/checkCallConnected"


            // Learning
            @JvmStatic
            val URL_SKILLS_V2_PROMOTED_COURSE_LIST = "api/v2/skill/promotedcourseslist"

            @JvmStatic
            val URL_SKILLS_V2_MATCHING_SKILLS_LIST = "api/v2/skill/skilltestlist"

            @JvmStatic
            val URL_SKILLS_V2_MATCHING_BUCKET_LIST = "api/v2/skill/bucketlist"

            @JvmStatic
            val URL_SKILLS_V2_TRENDING_LIST = "api/v2/skill/trendinglist"

            @JvmStatic
            val URL_SKILLS_V2_MY_COURSE_LIST = "api/v2/skill/mycourselist"

            /**
             * Ends like URL_PROFILE_V2_CATEGORY_SKILL_DETAILS (getCategorySkillByApplicant) but
             * sits under api/v2/skill rather than v2, so the two are different paths.
             */
            @JvmStatic
            val URL_SKILLS_V2_MY_SKILL_LIST = "api/v2/skill/getCategorySkillByApplicant"

            @JvmStatic
            val URL_SKILLS_V2_MY_COURSE_FILTER_LIST = "api/v2/skill/coursefilterlist"

            @JvmStatic
            val URL_SKILLS_V2_MY_COURSE_DETAILS = "api/v2/skill/coursedetail"

            @JvmStatic
            val URL_SKILLS_V2_CONTINUE_COURSE_LIST = "api/v2/skill/continuelearning"

            @JvmStatic
            val URL_SKILLS_V2_SUBSCRIBE_LESSON = "api/v2/skill/updatecoursesubscription"

            @JvmStatic
            val URL_SKILLS_V2_EXPLORE_COURSES = "api/v2/skill/courseslist"

            @JvmStatic
            val URL_SKILLS_V2_SKILL_VIDEO_PROGRESS_UPDATE = "api/v2/skill/updatelessonprogress"

            @JvmStatic
            val URL_SKILLS_V2_SKILL_INVOICES = "api/v2/skill/myinvoicelist"

            @JvmStatic
            val URL_SKILLS_V2_SKILL_VIEW_UPDATES = "api/v2/skill/updatecourseview"

            @JvmStatic
            val URL_SKILLS_V2_JOB_BASED_PROMOTED_COURSE_LIST = "api/v2/skill/jobpromotedcourseslist"

            @JvmStatic
            val URL_REPORT_JOB = "v2/job/getRecruiterReportList"

            @JvmStatic
            val URL_REPORT_SUBMIT = "v2/job/saveRecruiterReportList"

            @JvmStatic
            val URL_ONBOARD_SKILLS = "v1/profile/rolecategoryskilllist"

            @JvmStatic
            val URL_ONBOARD_SUGGESTED_SKILLS = "v1/profile/suggestedrolelist"

            /**
             * This and URL_TERMS_CONDITION hold absolute addresses with a scheme and host, unlike
             * the relative paths above. Both are var, so any code may replace them for every later
             * reader.
             */
            @JvmStatic
            var URL_PRIVACY_POLICY = "https://careers-portal.example/privacy-policy.html"

            @JvmStatic
            var URL_TERMS_CONDITION = "https://careers-portal.example/terms-condition.html"

        }
    }
    /**
     * Of the three values, YEAR and MONTH are exposed as TYPE_YEAR and TYPE_MONTH on the outer
     * companion, and ROLE has no such alias. A when expression over this enum must cover all three
     * or add else.
     */
    enum class SelectionType {
        YEAR,
        MONTH,
        ROLE
    }

    /**
     * "language" here equals InterviewType.LANGUAGE_TYPE, and "skill" equals SUBSCRIBE_TYPE.SKILL,
     * so a form name read as a bare string does not show its group.
     */
    class FORM_NAME {
        companion object {
            @JvmStatic
            val EDUCATION_FORM: String = "education"

            @JvmStatic
            val EMAIL_FORM: String = "email"

            @JvmStatic
            val EMPLOYMENT_FORM: String = "employment"

            @JvmStatic
            val ADDITIONAL_INFO: String = "additional_info"

            @JvmStatic
            val LANGUAGE_FORM: String = "language"

            @JvmStatic
            val SKILL_FORM: String = "skill"
        }
    }

    /**
     * Each of the nine values spells its constant's name exactly, so a logged value reads the same
     * as the constant.
     */
    class BANNER_REDIRECTION {
        companion object {
            @JvmStatic
            val TYPE_REFERRAL: String = "TYPE_REFERRAL"

            @JvmStatic
            val TYPE_LEARNING: String = "TYPE_LEARNING"

            @JvmStatic
            val TYPE_BUCKET: String = "TYPE_BUCKET"

            @JvmStatic
            val TYPE_LESSON: String = "TYPE_LESSON"

            @JvmStatic
            val TYPE_CERTIFICATE: String = "TYPE_CERTIFICATE"

            @JvmStatic
            val TYPE_PROFILE: String = "TYPE_PROFILE"

            @JvmStatic
            val TYPE_JOBS: String = "TYPE_JOBS"

            @JvmStatic
            val TYPE_INTERVIEW: String = "TYPE_INTERVIEW"

            @JvmStatic
            val TYPE_TEST_DETAIL: String = "TYPE_TEST_DETAIL"
        }
    }

    /**
     * VIDEO_TYPE and DOCUMENT_TYPE equal LESSON_TYPE.LESSON_VIDEO and LESSON_DOC, and SKILL_TYPE
     * equals SUBSCRIBE_TYPE.SKILL. Code that reads a type string must therefore already know which
     * group it came from.
     */
    class InterviewType {
        companion object {
            @JvmStatic
            val VIDEO_TYPE: String = "video"

            @JvmStatic
            val SKILL_TYPE: String = "skill"

            @JvmStatic
            val DOCUMENT_TYPE: String = "document"

            @JvmStatic
            val QUESTION_TYPE: String = "question"

            @JvmStatic
            val LANGUAGE_TYPE: String = "language"

            @JvmStatic
            val AADHAAR_TYPE: String = "aadhaar"

            @JvmStatic
            val PAN_TYPE: String = "pan"

            @JvmStatic
            val DL_TYPE: String = "dl"
        }
    }
}
