package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * Stands in for the app's backend: one job and acting on it. Job details and similar jobs, the blocker
 * check, pre-screen questions scored against the data's correct options, apply / call HR / WhatsApp /
 * quick interview (recorded, listed in My Jobs), call connection status (set by a test), call, interview
 * and app feedback (interview feedback asked for each job whose HR was called), recruiter reports and the
 * after-apply widgets.
 */
final class ApplyApi {
    private ApplyApi() {
    }

    static void register() {
        Routes.on("profile/jobdescription", ApplyApi::details);
        Routes.on("profile/similarjobs", ApplyApi::similar);
        Routes.on("profile/relevantjobs", ApplyApi::similar);
        Routes.on("profile/blockercheck", ApplyApi::blockerCheck);
        Routes.on("profile/blockers", c -> {
            c.user.feedback.add(J.o("JobId", c.s("JobId"), "Type", "blocker", "Reason", c.s("Reason")));
            return J.ok("message", "Noted");
        });
        Routes.on("profile/callhrnew", ApplyApi::action);
        Routes.on("profile/applybulkwidgetjob", ApplyApi::bulkApply);
        Routes.on("profile/qjobssaveanswers", ApplyApi::saveAnswers);
        Routes.on("v2/getPrescreenQuestions", ApplyApi::prescreenQuestion);
        Routes.on("v2/savePrescreenAnswers", ApplyApi::prescreenAnswer);
        Routes.on("profile/feedback", c -> {
            c.user.feedback.add(J.pick(c.body, "JobId", "Reason", "SpeakWithHR", "AttendingInterview", "CallHistorId"));
            return J.ok("message", "Thanks for your feedback", "reason", "Thanks for your feedback");
        });
        Routes.on("profile/interviewfeedback", c -> {
            c.user.feedback.add(J.pick(c.body, "Feedback", "Reason", "ReasonId", "RefType", "ApplicationId", "InterviewFeedback"));
            return J.ok("message", "Thanks for your feedback", "reason", "Thanks for your feedback");
        });
        Routes.on("api/v1/job/checkCallConnected", c -> {
            int status = Store.CALL_STATUS.getOrDefault(c.any("job_id", "JobId"), 0);
            return J.ok("status", status, "message", status == 1 ? "Call connected" : "Call not connected");
        });
        Routes.on("api/v1/job/triggerApplicantCall", c -> {
            c.user.actions.add(J.o("JobId", c.any("job_id", "JobId"), "ActionType", "Call Trigger", "Time", System.currentTimeMillis()));
            return J.ok("status", 1, "message", "You will get a call from the HR shortly");
        });
        Routes.on("api/v1/job/callFeedback", c -> {
            c.user.feedback.add(J.o("JobId", c.any("job_id", "JobId"), "Type", "call", "call_status", c.s("call_status")));
            return J.ok("status", 1, "message", "Thanks for your feedback");
        });
        Routes.on("v2/job/getRecruiterReportList", ApplyApi::reportList);
        Routes.on("v2/job/saveRecruiterReportList", c -> {
            if (c.arr("report_list").size() == 0) throw Call.refuse("Please choose a reason");
            c.user.reports.add(J.o("JobId", c.any("job_id", "JobId"), "report_list", c.arr("report_list")));
            return J.ok("message", "Thanks, we will look into it", "title", "Report submitted");
        });
        Routes.on("profile/myjobs", ApplyApi::myJobs);
        Routes.on("profile/myvideointerviews", ApplyApi::myJobs);
        Routes.on("profile/jobdetail", ApplyApi::myJobs);
        Routes.on("profile/widgetcontrollist", ApplyApi::widgets);
    }

    private static JsonArray hr(JsonObject job) {
        JsonObject hr = job.getAsJsonObject("hr");
        return J.a(J.o("EmployeeId", J.s(hr, "id"), "PhoneNumber", J.s(hr, "phone"), "employee_name", J.s(hr, "name"),
                "contact_person", J.s(hr, "name"), "VerifiedEmployee", "Y", "TrustedEmployer", "Y"));
    }

    /** Whether HR takes WhatsApp messages for the job, as the app's screens read it: "1" or "0". */
    private static String whatsapp(JsonObject job) {
        return "Y".equals(Store.whatsapp(job)) ? "1" : "0";
    }

    private static String whatsappText(JsonObject job) {
        return "Hi, I would like to know more about the " + J.s(job, "jobName") + " job at " + J.s(job, "client") + ".";
    }

    /** Open pre-screen questions of the job for this user, and whether they passed. */
    static boolean prescreenPassed(User u, JsonObject job) {
        JsonObject p = u.prescreen.get(J.s(job, "jobId"));
        return job.getAsJsonArray("prescreen").size() == 0 || p != null && "Y".equals(J.s(p, "passed"));
    }

    static boolean blocked(User u, JsonObject job) {
        return !J.s(job, "gender").equals("Any") && !u.profileValue("gender").isEmpty()
                && !J.s(job, "gender").equalsIgnoreCase(u.profileValue("gender"));
    }

    private static JsonArray skillTest(User u, JsonObject job) {
        String id = J.s(job, "skillTestId");
        if (id.isEmpty()) return J.a();
        JsonObject test = SkillsApi.test(id);
        boolean passed = SkillsApi.passed(u, id);
        boolean failed = !passed && u.results.containsKey("test:" + id);
        // Passed as the apps' test lists read it: "0" not taken, "1" cleared, "2" failed.
        return J.a(J.o("SkillTestId", id, "SkillTest", J.s(test, "name"), "Icon", "", "PassedText", passed ? "Passed" : "",
                "Passed", passed ? "1" : failed ? "2" : "0", "TestDescription", J.s(test, "description"),
                "CoolingPeriod", failed ? J.s(test, "coolingPeriod") : "", "LessonFlag", "N"));
    }

    private static JsonElement details(Call c) {
        JsonObject j = JobsApi.job(c.any("JobId", "job_id"));
        User u = c.user;
        boolean applied = u.hasAction(J.s(j, "jobId"), "Apply");
        String[] button = JobsApi.button(u, j);
        JsonArray benefits = new JsonArray();
        for (JsonElement b : j.getAsJsonArray("benefits")) benefits.add(J.o("Benefit", b.getAsString()));
        JsonArray mandate = J.a(J.o("Id", "1", "Name", "Qualification", "Value", J.s(j, "qualification"), "Icon", ""),
                J.o("Id", "2", "Name", "Experience", "Value", J.s(j, "experienceFrom") + " - " + J.s(j, "experienceTo") + " years", "Icon", ""),
                J.o("Id", "3", "Name", "Gender", "Value", J.s(j, "gender"), "Icon", ""));
        boolean blocked = blocked(u, j);
        JsonArray tests = skillTest(u, j);
        boolean testPending = tests.size() > 0 && !"1".equals(J.s(tests.get(0).getAsJsonObject(), "Passed"));
        JsonObject d = J.o("JobId", J.s(j, "jobId"), "JobName", J.s(j, "jobName"), "JobDescription", J.s(j, "description"),
                "SalaryFrom", J.s(j, "salaryFrom"), "SalaryTo", J.s(j, "salaryTo"), "ExperienceFrom", J.s(j, "experienceFrom"),
                "ExperienceTo", J.s(j, "experienceTo"), "ExperienceYear", J.s(j, "experienceFrom"), "ExperienceMonth", "0",
                "JobStatusText", button[1], "Industry", J.s(j, "category"), "State", "", "Category", J.s(j, "category"),
                "Location", J.s(j, "locality") + ", " + J.s(j, "city"), "Skill", String.join(", ", strings(j.getAsJsonArray("skills"))),
                "Skills", String.join(", ", strings(j.getAsJsonArray("skills"))), "Qualification", J.s(j, "qualification"),
                "QualificationId", J.s(j, "educationId"), "AppliedText", applied ? "You have applied for this job" : "",
                "JobTag", J.s(j, "tag"), "TagType", "", "HeText", "HR: " + J.s(j.getAsJsonObject("hr"), "name"),
                "ExpireText", "", "JobStatus", button[0], "next_stage", InterviewApi.nextStage(u, j),
                "JobTypes", j.get("jobTypes"), "InterViewTimings", J.a(J.o("Day", "Mon - Sat", "StartTime", "10:00 AM", "EndTime", "5:00 PM")),
                "HrDetails", hr(j), "MandateRequirementDetails", mandate, "AdditionalRequirementsQuestions", additional(j),
                "MandateSkilltest", tests, "SalaryBenifits", benefits, "AudioFileUrl", media(j, "audio", "Audio"), "VideoFileUrl", media(j, "video", "Video"),
                "Blocker", blocked ? J.a(blocker(j)) : J.a(), "InterviewLocation", J.s(j, "locality") + ", " + J.s(j, "city"),
                "Distance", JobsApi.distance(c, j), "JobRole", J.s(j, "jobName"), "JobInterviewLocation", J.s(j, "locality"),
                "Icon", "", "PendingSkillTest", testPending ? "Y" : "N", "InterviewLocationLat", J.s(j, "latitude"),
                "InterviewLocationLon", J.s(j, "longitude"), "IsFT", J.s(j, "isFT"), "Client", J.s(j, "client"),
                "VerifiedEmployee", "Y", "TrustedEmployer", "Y", "VerifiedJob", J.s(j, "verifiedJob"),
                "JobSkillMandatory", tests.size() > 0 ? "Y" : "N", "WorkforQuess", "N", "QuickInterview", J.s(j, "quickInterview"),
                "WorkforQuessText", "", "JobDetailShareButtonLink", Backend.base() + "web/job/" + J.s(j, "jobId"),
                "JobDetailPositiveFbLink", "", "ShareResumeLink", "", "WfhAvailable", j.get("jobTypes").toString().contains("home") ? "Y" : "N",
                "WfhIcon", "", "WfhText", "", "EnableAdditionalRequirementCheck", additional(j).size() > 0 && !answeredAdditional(u, j) ? "Y" : "N", "JobShift", J.s(j, "shift"),
                "WorkingDays", J.s(j, "workingDays"), "EnableCall", "Y", "WorkHours", J.s(j, "workHours"),
                "EnableWhatsapp", whatsapp(j), "RedirectDialer", "1".equals(J.s(j, "callBased")) && !blocked ? "Y" : "N", "JobActivityHistorId", lastActionId(u, J.s(j, "jobId")),
                "ShiftIcon", "", "WorkTimingIcon", "", "WorkDayIcon", "",
                "EnableQuestionCheck", prescreenPassed(u, j) ? "N" : "Y", "BlockerAvailability", blocked ? "1" : "0",
                "SkillTestAvailablity", testPending && "2".equals(J.s(tests.get(0).getAsJsonObject(), "Passed")) ? "1" : "0", "CanApply", testPending ? "N" : "Y", "CanApplyText", "Apply", "Gender", J.s(j, "gender"), "WhatsappTxt", whatsappText(j),
                "AppliedSuccessMsg", "Your application has been sent to " + J.s(j, "client"), "ExpRoleHeading", "",
                "RoleExpRange", "", "AgeRange", "18 - 45", "ShowAudioVideo", J.arr(j, "audio").size() > 0 ? "1" : J.arr(j, "video").size() > 0 ? "2" : "N", "QJobsHtml", "", "DistanceCheckMessage", "",
                "BannerTwoHTML", "");
        return J.ok("EmptyList", "N", "MandateDetail", d);
    }

    /** The job's audio descriptions (files the backend serves) or its videos (YouTube ids), as the details list them. */
    private static JsonArray media(JsonObject j, String key, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(j, key)) out.add(J.o(field, key.equals("audio") ? Backend.asset(e.getAsString()) : e.getAsString()));
        return out;
    }

    /** The job's additional requirement questions (yes / no), as the details list them. */
    private static JsonArray additional(JsonObject j) {
        JsonArray out = new JsonArray();
        for (JsonObject q : J.objects(J.arr(j, "additional"))) out.add(J.o("Id", J.s(q, "Id"), "Question", J.s(q, "Question"), "Options", q.get("Options"), "Icon", ""));
        return out;
    }

    static boolean answeredAdditional(User u, JsonObject j) {
        JsonObject p = u.prescreen.get(J.s(j, "jobId"));
        return p != null && J.arr(p, "AdditionalAns").size() >= additional(j).size();
    }

    private static List<String> strings(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsString).toList();
    }

    private static JsonObject blocker(JsonObject j) {
        return J.o("type", "gender", "icon", "", "heading", "This job is not for you",
                "message", "This job is open to " + J.s(j, "gender") + " candidates only.",
                "buttons", J.o("FIND_MORE", J.o("button_name", "Find more jobs", "enable", "Y"), "SKIP", J.o("button_name", "Skip", "enable", "N")));
    }

    private static String lastActionId(User u, String jobId) {
        String id = "";
        for (JsonObject a : J.objects(u.actions)) if (J.s(a, "JobId").equals(jobId)) id = J.s(a, "Id");
        return id;
    }

    /** SimilarJobs: jobs of the same category first, then the rest; after apply only those not applied. */
    private static JsonElement similar(Call c) {
        String jobId = c.any("JobId", "ParentJobId");
        JsonObject parent = jobId.isEmpty() ? null : J.find(JobsApi.jobs(), "jobId", jobId);
        List<JsonObject> all = J.filter(JobsApi.jobs(), j -> !J.s(j, "jobId").equals(jobId)
                && !(c.s("Type").equals("after_apply") && c.user.hasAction(J.s(j, "jobId"), "Apply")));
        if (parent != null) all.sort((a, b) -> Boolean.compare(!J.s(a, "categoryId").equals(J.s(parent, "categoryId")),
                !J.s(b, "categoryId").equals(J.s(parent, "categoryId"))));
        int limit = c.i("pglimit", 10);
        List<JsonObject> page = J.page(all, c.i("page", 1), limit <= 0 ? 10 : limit);
        JsonArray out = new JsonArray();
        for (JsonObject j : page) {
            out.add(J.o("ButtonText", "Apply", "EnableWhataspp", whatsapp(j), "ActionFlag", c.user.hasAction(J.s(j, "jobId"), "Apply") ? "1" : "0",
                    "JobId", J.s(j, "jobId"), "IsVidIntAvail", "N", "JobName", J.s(j, "jobName"),
                    "JobLocation", J.s(j, "locality") + ", " + J.s(j, "city"), "SalaryFrom", J.s(j, "salaryFrom"),
                    "SalaryTo", J.s(j, "salaryTo"), "ExperienceFrom", J.s(j, "experienceFrom"), "ExperienceTo", J.s(j, "experienceTo"),
                    "TotalVacancy", J.s(j, "noOfOpenings"), "Address", J.s(j, "locality"), "JobTypeId", "1",
                    "Qualification", J.s(j, "qualification"), "Distance", JobsApi.distance(c, j), "CategoryImage", "",
                    "Category", J.s(j, "category"), "QualificationId", J.s(j, "educationId"), "SalaryType", J.s(j, "salaryType"),
                    "Client", J.s(j, "client"), "VerifiedJob", J.s(j, "verifiedJob"), "AudioAvailable", "0", "JobTag", J.s(j, "tag"),
                    "TagType", "", "JobTypes", j.get("jobTypes"), "HrDetails", hr(j)));
        }
        return J.ok("count", String.valueOf(all.size()), "start", "1", "end", String.valueOf(out.size()), "IsVidIntAvail", "N",
                "BulkApplyText", "Apply to all", "DisplayText", "Similar jobs", "SimilarJobs", out);
    }

    /** The interview feedback asked of the account: for each job whose HR it called, until it answers on that job. */
    static JsonArray interviewQuestions(User u) {
        JsonArray out = new JsonArray();
        java.util.Set<String> asked = new java.util.HashSet<>();
        for (JsonObject a : J.objects(u.actions)) {
            JsonObject j = J.find(JobsApi.jobs(), "jobId", J.s(a, "JobId"));
            if (j == null || !J.s(a, "ActionType").equalsIgnoreCase("Call Hr") || !asked.add(J.s(a, "JobId"))
                    || !interviewAnswer(u, J.s(a, "JobId")).isEmpty()) continue;
            out.add(J.o("ApplicationId", J.s(a, "Id"), "Question", "Did your interview for " + J.s(j, "jobName") + " at "
                    + J.s(j, "client") + " happen?", "Options", J.a("Yes", "No")));
        }
        return out;
    }

    /** The account's interview feedback on a job (the option it sent), or "". */
    private static String interviewAnswer(User u, String jobId) {
        for (JsonObject f : J.objects(u.feedback)) {
            JsonObject a = J.find(u.actions, "Id", J.s(f, "ApplicationId"));
            if ("interviewfeedback".equals(J.s(f, "RefType")) && a != null && J.s(a, "JobId").equals(jobId)) return J.s(f, "InterviewFeedback");
        }
        return "";
    }

    /** The next unanswered pre-screen question of the job, as the blocker check lists it (or none). */
    private static JsonArray openQuestion(User u, JsonObject j) {
        JsonObject p = u.prescreen.get(J.s(j, "jobId"));
        int answered = p == null ? 0 : J.i(p, "answered", 0);
        JsonArray qs = j.getAsJsonArray("prescreen");
        if (prescreenPassed(u, j) || answered >= qs.size()) return J.a();
        JsonObject q = qs.get(answered).getAsJsonObject();
        JsonArray options = new JsonArray();
        for (JsonObject o : J.objects(q.getAsJsonArray("Options"))) options.add(J.o("OptionId", J.s(o, "OptionId"), "Option", J.s(o, "Option"), "Answer", ""));
        return J.a(J.o("QuestionId", J.s(q, "QuestionId"), "Question", J.s(q, "Question"), "Options", options));
    }

    private static JsonElement blockerCheck(Call c) {
        JsonObject j = JobsApi.job(c.any("JobId", "job_id"));
        User u = c.user;
        boolean blocked = blocked(u, j);
        boolean passed = prescreenPassed(u, j);
        JsonArray tests = skillTest(u, j);
        boolean testPending = tests.size() > 0 && !"1".equals(J.s(tests.get(0).getAsJsonObject(), "Passed"));
        JsonObject p = u.prescreen.get(J.s(j, "jobId"));
        boolean failed = p != null && "N".equals(J.s(p, "passed"));
        return J.ok("BlockerAvailability", blocked ? "1" : "0", "PendingSkillTest", testPending ? "Y" : "N", "SkipSKill", "N",
                "PrescreenPassed", passed ? "Y" : "N", "skill_button_text", "Take test", "ft_select_top", "",
                "ft_message", "", "PreScrCooling", failed ? "7 days" : "", "CoolingPeriod", failed ? "7 days" : "",
                "MandateSkilltest", tests, "SimJobsAvail", "Y", "AppliedSuccessMsg", "Your application has been sent to " + J.s(j, "client"),
                "EnableWhatsapp", whatsapp(j), "EnableCallHr", "Y", "Applied", u.hasAction(J.s(j, "jobId"), "Apply") ? "Y" : "N",
                "next_stage", InterviewApi.nextStage(u, j), "WhatsappTxt", whatsappText(j), "HrDetails", hr(j),
                "EnableQuestionCheck", passed ? "N" : "Y", "Blocker", blocked ? J.a(blocker(j)) : J.a(),
                "TotalQuestions", String.valueOf(j.getAsJsonArray("prescreen").size()), "JobQuestions", openQuestion(u, j),
                "blockerType", blocked ? "1" : "0",
                "blocker", J.o("prescreenJob", passed ? "0" : "1", "dynamicForm", "0", "questionId", "", "type", blocked ? "gender" : "",
                        "heading", blocked ? "This job is not for you" : "", "message", "", "icon", ""));
    }

    /** Scores one pre-screen answer (JobAns) against the data's correct option; the last one decides. */
    private static JsonElement saveAnswers(Call c) {
        String jobId = c.any("JobId", "job_id");
        JsonObject j = JobsApi.job(jobId);
        JsonObject p = c.user.prescreen.computeIfAbsent(jobId, k -> J.o("answered", 0, "correct", 0, "passed", ""));
        JsonArray qs = j.getAsJsonArray("prescreen");
        boolean correct = true;
        for (JsonObject a : J.objects(c.arr("JobAns"))) {
            if (J.s(a, "QuestionId").isEmpty()) continue; // no answer: the app asks where the questions stand
            JsonObject q = J.find(qs, "QuestionId", J.s(a, "QuestionId"));
            if (q == null) throw Call.refuse("Unknown question");
            boolean right = J.s(q, "correct").equals(J.s(a, "OptionId"));
            correct &= right;
            p.addProperty("answered", J.i(p, "answered", 0) + 1);
            if (right) p.addProperty("correct", J.i(p, "correct", 0) + 1);
        }
        for (JsonObject a : J.objects(c.arr("ActionItems"))) p.add(J.s(a, "ActionType"), a.get("Action"));
        if (c.arr("AdditionalAns").size() > 0) p.add("AdditionalAns", c.arr("AdditionalAns"));
        boolean more = J.i(p, "answered", 0) < qs.size();
        if (!more) p.addProperty("passed", J.i(p, "correct", 0) == qs.size() ? "Y" : "N");
        boolean passed = "Y".equals(J.s(p, "passed"));
        return J.ok("CorrectAnswer", correct ? "Y" : "N", "NextQuestion", more ? "Y" : "N", "ProceedFurther", more || passed ? "Y" : "N",
                "heading", more || passed ? "" : "You are not eligible for this job",
                "message", more || passed ? "" : "Your answers do not match what this job needs. You can try again after 7 days.",
                "icon", "", "JobQuestions", more ? openQuestionAt(j, J.i(p, "answered", 0)) : J.a());
    }

    private static JsonArray openQuestionAt(JsonObject j, int index) {
        JsonObject q = j.getAsJsonArray("prescreen").get(index).getAsJsonObject();
        JsonArray options = new JsonArray();
        for (JsonObject o : J.objects(q.getAsJsonArray("Options"))) options.add(J.o("OptionId", J.s(o, "OptionId"), "Option", J.s(o, "Option"), "Answer", ""));
        return J.a(J.o("QuestionId", J.s(q, "QuestionId"), "Question", J.s(q, "Question"), "Options", options));
    }

    /** The general pre-screen (fast-track): the next unanswered question, or question_exist "N" when done. */
    private static JsonElement prescreenQuestion(Call c) {
        JsonObject j = JobsApi.job(c.any("JobId", "job_id"));
        JsonObject p = c.user.prescreen.get(J.s(j, "jobId"));
        int answered = p == null ? 0 : J.i(p, "answered", 0);
        JsonArray qs = j.getAsJsonArray("prescreen");
        if (answered >= qs.size()) {
            return J.ok("question_exist", "N", "data", J.o(), "passed", prescreenPassed(c.user, j) ? "Y" : "N");
        }
        JsonObject q = qs.get(answered).getAsJsonObject();
        JsonArray options = new JsonArray();
        for (JsonObject o : J.objects(q.getAsJsonArray("Options"))) {
            options.add(J.o("jb_role_question_option_id", J.i(o, "OptionId", 0), "option", J.s(o, "Option"), "answer", J.s(o, "OptionId")));
        }
        return J.ok("question_exist", "Y", "data", J.o("jb_role_question_id", J.i(q, "QuestionId", 0), "question_type", "options",
                "question", J.s(q, "Question"), "type", "general", "answer", "", "options", options));
    }

    private static JsonElement prescreenAnswer(Call c) {
        String jobId = c.any("job_id", "JobId");
        JsonObject j = JobsApi.job(jobId);
        String option = c.any("option", "answer");
        JsonObject answer = J.o("QuestionId", c.s("jb_role_question_id"), "OptionId", option);
        Call inner = new Call(c.path, J.o("JobId", jobId, "JobAns", J.a(answer)), c.user, null);
        saveAnswers(inner);
        return J.ok("question_exist", J.i(c.user.prescreen.get(jobId), "answered", 0) < j.getAsJsonArray("prescreen").size() ? "Y" : "N",
                "data", J.o());
    }

    /** Apply, Call Hr, WhatsApp or quick_interview on a job; recorded for My Jobs. */
    private static JsonElement action(Call c) {
        JsonObject j = JobsApi.job(c.any("JobId", "job_id"));
        String type = c.s("ActionType").isEmpty() ? "Apply" : c.s("ActionType");
        User u = c.user;
        if (blocked(u, j)) throw Call.refuse("This job is open to " + J.s(j, "gender") + " candidates only");
        boolean again = u.hasAction(J.s(j, "jobId"), type);
        if (type.equalsIgnoreCase("Apply") && !again) {
            if (!prescreenPassed(u, j)) throw Call.refuse("Please answer the pre-screening questions first");
            if (!J.s(j, "skillTestId").isEmpty() && !SkillsApi.passed(u, J.s(j, "skillTestId"))) throw Call.refuse("Please pass the skill test first");
        }
        String id = String.valueOf(++Store.counter);
        u.actions.add(J.o("Id", id, "JobId", J.s(j, "jobId"), "ActionType", type, "Page", c.s("Page"), "Time", System.currentTimeMillis()));
        if (!type.equalsIgnoreCase("Apply") && !u.hasAction(J.s(j, "jobId"), "Apply") && prescreenPassed(u, j)) {
            u.actions.add(J.o("Id", String.valueOf(++Store.counter), "JobId", J.s(j, "jobId"), "ActionType", "Apply", "Page", c.s("Page"),
                    "Time", System.currentTimeMillis()));
        }
        String hrPhone = J.s(j.getAsJsonObject("hr"), "phone");
        boolean callBased = "1".equals(J.s(j, "callBased"));
        // HR takes calls (EnableCall), so the screens go on to their confirmation ("Call"); another text shows the no-call alert.
        JsonObject r = J.ok("Success", "True", "EnableCall", "Y", "EnableWhatsapp", whatsapp(j), "JobEnableWhatsapp", whatsapp(j),
                "WhatsAppEnable", whatsapp(j), "HRNumber", hrPhone, "WhatsappText", whatsappText(j),
                "IsCallBasedJob", callBased ? "1" : "0", "CallBasedJobFlag", callBased ? "1" : "0", "EnableCallPopup", callBased ? "Y" : "N",
                "ErrorCode", again && type.equalsIgnoreCase("Apply") ? "301" : "", "JobActivityHistorId", id,
                "Message", again && type.equalsIgnoreCase("Apply") ? "You have already applied for this job" : "Your application has been sent to " + J.s(j, "client"),
                "Icon", "", "heading", "Applied", "JobActionButtonText", "Call",
                "AppliedSuccessMsg", "Your application has been sent to " + J.s(j, "client"));
        return J.a(r);
    }

    private static JsonElement bulkApply(Call c) {
        JsonArray done = new JsonArray();
        for (JsonElement id : c.arr("JobId")) {
            JsonObject j = J.find(JobsApi.jobs(), "jobId", id.getAsString());
            if (j == null || c.user.hasAction(id.getAsString(), "Apply") || !prescreenPassed(c.user, j)) continue;
            c.user.actions.add(J.o("Id", String.valueOf(++Store.counter), "JobId", id.getAsString(), "ActionType", "Apply",
                    "Page", "bulk_apply", "ParentJobId", c.s("ParentJobId"), "Time", System.currentTimeMillis()));
            done.add(id.getAsString());
        }
        return J.ok("Message", done.size() + " applications sent", "AppliedJobs", done, "ErrorCode", "",
                "EnableCall", "N", "EnableWhatsapp", "N", "heading", "Applied");
    }

    private static JsonElement reportList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject r : J.objects(Data.list("lists.report_reasons"))) {
            JsonArray choices = new JsonArray();
            for (JsonObject o : J.objects(r.getAsJsonArray("options"))) choices.add(J.o("id", J.i(o, "id", 0), "text", J.s(o, "name"), "selected", J.s(o, "selected")));
            out.add(J.o("id", J.i(r, "id", 0), "icon", "", "title", J.s(r, "name"), "fields", J.a(
                    J.o("fieldId", J.i(r, "id", 0) * 10, "fieldTitle", "What happened?", "fieldType", "radio", "requiredFlag", 1,
                            "minLenght", 0, "maxLenght", 0, "fieldSelectionList", choices),
                    J.o("fieldId", J.i(r, "id", 0) * 10 + 1, "fieldTitle", "Tell us more", "fieldType", "text", "requiredFlag", 0,
                            "minLenght", 0, "maxLenght", 500, "fieldSelectionList", J.a()))));
        }
        return J.ok("recruiterReportList", out);
    }

    /** My Jobs: each job the user acted on, its history, and the fast-track jobs waiting for an interview. */
    private static JsonElement myJobs(Call c) {
        User u = c.user;
        String only = c.path.equals("profile/jobdetail") ? c.any("JobId", "MY_JOB_ID") : "";
        JsonArray jobs = new JsonArray();
        JsonArray pending = new JsonArray();
        java.util.LinkedHashMap<String, JsonArray> history = new java.util.LinkedHashMap<>();
        for (JsonObject a : J.objects(u.actions)) {
            history.computeIfAbsent(J.s(a, "JobId"), k -> new JsonArray()).add(J.o("Action", J.s(a, "ActionType"), "SubText", "",
                    "ScheduledTime", "", "Interview", "", "ActionTime", new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date(
                            a.has("Time") ? a.get("Time").getAsLong() : System.currentTimeMillis())), "AvailableStatus", "", "Icon", "",
                    "Reason", "", "DirectionEnabled", "Y"));
        }
        for (java.util.Map.Entry<String, JsonArray> e : history.entrySet()) {
            if (!only.isEmpty() && !only.equals(e.getKey())) continue;
            JsonObject j = J.find(JobsApi.jobs(), "jobId", e.getKey());
            if (j == null) continue;
            JsonArray h = e.getValue();
            String last = J.s(h.get(h.size() - 1).getAsJsonObject(), "Action");
            JsonObject hr = j.getAsJsonObject("hr");
            jobs.add(J.o("JobActiveStatus", 1, "ClientName", J.s(j, "client"), "IsFT", J.s(j, "isFT"), "Distance", JobsApi.distance(c, j),
                    "next_stage", InterviewApi.nextStage(u, j), "AppliedSuccessMessage", "Applied", "CurColorCode", "2E7D32",
                    "StatusIcon", "", "Interview", "", "JobId", J.s(j, "jobId"), "JobName", J.s(j, "jobName"), "LastAction", last,
                    "JobCity", J.s(j, "city"), "CurrentStage", stage(u, J.s(j, "jobId")), "CalledDate", J.s(h.get(0).getAsJsonObject(), "ActionTime"),
                    "ScheduledTime", "", "Icon", "", "Address", J.s(j, "locality") + ", " + J.s(j, "city"), "Category", J.s(j, "category"),
                    "SalaryRange", JobsApi.salary(j), "History", h, "SalaryType", J.s(j, "salaryType"),
                    "InterviewLocationLat", J.s(j, "latitude"), "InterviewLocationLon", J.s(j, "longitude"), "PhoneNumber", J.s(hr, "phone"),
                    "EnableWhatsapp", whatsapp(j), "WhatsappTxt", whatsappText(j), "EnableCall", "Y", "EmployeeId", J.s(hr, "id")));
            if ("Y".equals(J.s(j, "isFT")) && !"offer".equals(InterviewApi.nextStage(u, j))) {
                pending.add(J.o("ClientName", J.s(j, "client"), "PhoneNumber", J.s(hr, "phone"), "next_stage", InterviewApi.nextStage(u, j),
                        "EnableCall", "Y", "EnableWhatsapp", whatsapp(j), "IsFT", "1", "WhatsappTxt", whatsappText(j),
                        "AppliedSuccessMessage", "Applied", "Distance", JobsApi.distance(c, j), "JobId", J.s(j, "jobId"),
                        "EmployeeId", J.s(hr, "id"), "JobName", J.s(j, "jobName"), "JobCity", J.s(j, "city"), "Category", J.s(j, "category"),
                        "SalaryRange", JobsApi.salary(j), "Icon", "", "SalaryType", J.s(j, "salaryType"), "CalledDate", "",
                        "VidIntExpTxt", "", "VidIntProgress", "0"));
            }
        }
        if (!only.isEmpty() && jobs.size() == 0) throw Call.refuse("You have not applied for this job");
        JsonArray feedback = interviewQuestions(u);
        return J.ok("PendingInterviews", String.valueOf(pending.size()), "AppHeaderText", "My Jobs", "ReportText", "Report",
                "AppHeaderDescription", "Jobs you applied for", "ShowAppHeaderText", "Y", "HowVidWorksUrl", "", "VidIntHead", "",
                "VidIntQues", "", "VidIntQuesIcon", "", "MyjobHead", jobs.size() + " jobs",
                "InterviewFeedback", feedback.size() > 0 ? "Y" : "N", "InterviewFeedbackQues", feedback, "MyJobs", jobs, "MyJobsForInterviews", pending);
    }

    /** A job's stage in My Jobs: applied, then what the account said of the interview. */
    private static String stage(User u, String jobId) {
        String said = interviewAnswer(u, jobId);
        return said.isEmpty() ? "Applied" : said.equals("Yes") ? "Interview attended" : "Interview not held";
    }

    private static JsonElement widgets(Call c) {
        JsonObject j = JobsApi.job(c.any("JobId", "job_id"));
        JsonArray order = new JsonArray();
        for (String w : new String[]{"RATING", "SKILL", "COURSES", "BULKJOBS", "MATCHINGJOBS", "WIZARD"}) order.add(J.o("WidgetType", w, "ShowFlag", "Y"));
        return J.ok("RatingPopup", "N", "JobStatusSuccessFlag", "1", "JobStatusMessage", "Your application has been sent to " + J.s(j, "client"),
                "RatingIcon", "", "BenifetsIcon", "", "AcademyIcon", "", "ft_select_top", "",
                "widget_content", J.o("matching_job", "Jobs matching your profile", "apply_for_all", "Apply to all",
                        "jobs_interested", "You may also like", "prepare_interview", "Prepare for the interview",
                        "upgrade_skills", "Upgrade your skills", "hr_time", "HR is available 10 AM - 5 PM", "contact_hr", "Contact HR"),
                "HrDetails", hr(j), "WidgetListControlOrder", order);
    }
}
