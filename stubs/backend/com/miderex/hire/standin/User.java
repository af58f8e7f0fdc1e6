package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stands in for the app's backend: one candidate account, found by mobile number, and all it has done. */
final class User {
    String mobile;
    final String userId;
    final String applicantId;
    String name = "";
    /** The value the app keeps as "AccessToken" (its sign-in flag); changes with each sign-in. */
    String accessToken = "";
    /** The newest bearer and the session's refresh token; the refresh token stays good until the session ends. */
    String bearer = "";
    String refresh = "";
    /** The session's bearers that have not expired (every bearer of the session stays known until it ends). */
    final Set<String> liveBearers = new LinkedHashSet<>();
    boolean otpVerified;
    String registrationType = "normal";
    /** The install-referrer text sent at sign-up; a referral names the referrer's applicant id in it. */
    String utm = "";
    String langId = "";
    /** Whether the home has asked this account, which has no language on record, for its app language. */
    boolean languageAsked;
    String pushToken = "";
    String notification = "Y";
    /** The home list the tab count names: NEW (sections) or OLD (the older list). */
    String jobListType = "NEW";
    /** Whether the home tab offers this account the custom banners (a test sets it). */
    boolean customBanners;
    /** The onboarding step still to do (1 about ... 6 job category, as OnBoardingActivity counts); 0 when done. */
    int onboardingStage = 1;
    /** What the onboarding and profile screens saved, by the keys they send. */
    final JsonObject profile = new JsonObject();
    final JsonArray education = new JsonArray();
    final JsonArray experience = new JsonArray();
    final JsonArray documents = new JsonArray();
    /** Applications, calls, WhatsApp and quick-interview requests: {JobId, ActionType, ...}. */
    final JsonArray actions = new JsonArray();
    final JsonArray feedback = new JsonArray();
    final JsonArray reports = new JsonArray();
    /** In-app campaigns not yet reported read: {campaignId, campaign, action, webPageUrl, banner}. */
    final JsonArray campaigns = new JsonArray();
    /** Pre-screen outcome by job id: {passed, correct, total}. */
    final Map<String, JsonObject> prescreen = new HashMap<>();
    /** Skill test and quiz results by test id: {score, total, passed, certificateId}. */
    final Map<String, JsonObject> results = new HashMap<>();
    final Set<String> subscribed = new LinkedHashSet<>();
    final Set<String> paidCourses = new LinkedHashSet<>();
    final Map<String, Integer> lessonProgress = new HashMap<>();
    /** Whether the refer tab has asked this account to rate the app (it asks once). */
    boolean ratingAsked;
    /** Whether the home has offered this account the nearby cities (it offers them once). */
    boolean longTailAsked;
    /** Refer cards scratched and claimed, by card id. */
    final Set<String> scratched = new LinkedHashSet<>();
    final Set<String> claimed = new LinkedHashSet<>();
    /** Fast-track and video interview answers by job id. */
    final Map<String, JsonObject> interviews = new HashMap<>();

    User(String mobile, int number) {
        this.mobile = mobile;
        this.userId = String.valueOf(5000 + number);
        this.applicantId = String.valueOf(9000 + number);
    }

    String profileValue(String key) {
        return J.s(profile, key);
    }

    boolean hasAction(String jobId, String actionType) {
        for (JsonObject a : J.objects(actions)) {
            if (J.s(a, "JobId").equals(jobId) && (actionType == null || J.s(a, "ActionType").equalsIgnoreCase(actionType))) return true;
        }
        return false;
    }
}
