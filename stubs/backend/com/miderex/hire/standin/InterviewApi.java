package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the app's backend: interviews. Video interview questions and uploaded answers, and the
 * fast-track steps of a job (pre-screen, then Aadhaar / PAN / DL checks by format, a video, a form and
 * a spoken-language answer, then the offer).
 */
final class InterviewApi {
    private static final String[][] STEPS = {{"aadhaar", "Verify Aadhaar"}, {"pan", "Verify PAN"}, {"dl", "Verify driving licence"},
            {"video", "Record a video"}, {"question", "Answer a few questions"}, {"language", "Speak in English"}};

    private InterviewApi() {
    }

    static void register() {
        Routes.on("profile/vidintquestions", InterviewApi::videoQuestions);
        Routes.on("profile/videointupload", InterviewApi::videoUpload);
        Routes.on("api/v1/fasttrack/interviewlist", InterviewApi::checklist);
        Routes.on("api/v1/fasttrack/adrsendotp", KycApi::sendAadhaarOtp);
        Routes.on("api/v1/fasttrack/adrotpverify", c -> {
            JsonObject r = KycApi.verifyAadhaarOtp(c).getAsJsonObject();
            r.add("response", J.o("success", "Y", "aadhaar_no", J.s(r.getAsJsonObject("result"), "aadhaar_no")));
            return r;
        });
        Routes.on("api/v1/fasttrack/panverify", c -> {
            String pan = c.any("PanNumber", "pan_number").toUpperCase().trim();
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) throw Call.refuse("Invalid PAN number");
            c.user.profile.addProperty("pan_number", pan);
            return J.ok("status", 1, "message", "PAN verified", "reason", "PAN verified");
        });
        Routes.on("api/v1/fasttrack/dlverify", c -> {
            String dl = c.any("DlNumber", "dl_number").toUpperCase().replaceAll("[\\s-]", "");
            if (!dl.matches("[A-Z]{2}[0-9]{13}")) throw Call.refuse("Invalid driving licence number");
            c.user.profile.addProperty("dl_number", dl);
            return J.ok("status", 1, "message", "Driving licence verified", "reason", "Driving licence verified");
        });
        Routes.on("api/v1/fasttrack/interviewdetails", InterviewApi::form);
        Routes.on("api/v1/fasttrack/interviewdetailsadd", InterviewApi::saveForm);
        Routes.on("api/v1/fasttrack/submitinterview", InterviewApi::submit);
    }

    /** Where a fast-track job stands for the user: "prescreen", "interview" or "offer"; "" for other jobs. */
    static String nextStage(User u, JsonObject job) {
        if (!"Y".equals(J.s(job, "isFT"))) return "";
        if (!ApplyApi.prescreenPassed(u, job)) return "prescreen";
        JsonObject i = u.interviews.get(J.s(job, "jobId"));
        return i != null && "Y".equals(J.s(i, "submitted")) ? "offer" : "interview";
    }

    private static JsonObject state(User u, String jobId) {
        return u.interviews.computeIfAbsent(jobId, k -> new JsonObject());
    }

    private static boolean done(User u, JsonObject i, String type) {
        switch (type) {
            case "aadhaar": return !u.profileValue("aadhaar_no").isEmpty();
            case "pan": return !u.profileValue("pan_number").isEmpty() || i.has("pan");
            case "dl": return !u.profileValue("dl_number").isEmpty();
            default: return i.has(type);
        }
    }

    private static JsonElement checklist(Call c) {
        JsonObject job = JobsApi.job(c.any("JobId", "job_id"));
        JsonObject i = state(c.user, J.s(job, "jobId"));
        JsonArray items = new JsonArray();
        boolean all = true;
        for (int n = 0; n < STEPS.length; n++) {
            String type = STEPS[n][0];
            boolean ok = done(c.user, i, type);
            all &= ok;
            items.add(J.o("ft_jb_interw_detail_id", String.valueOf(J.i(job, "jobId", 0) * 10 + n + 1), "ft_interview_type_id", String.valueOf(n + 1),
                    "ref_type", type, "CoolingPeriodMsg", "", "interview_type", type, "is_editable", ok ? "1" : "0",
                    "ref_id", J.s(job, "jobId"), "subtext", ok ? "Done" : "Pending", "status", ok ? "1" : "0", "CoolingPeriod", "",
                    "name", STEPS[n][1], "iconimg", "", "icon", "", "locked", "0", "answer", J.s(i, type),
                    "popup_data", "", "popup_otp_message", "Enter the OTP sent to your Aadhaar mobile", "popup_title", STEPS[n][1]));
        }
        return J.ok("submit", all ? "Y" : "N", "popup", "N", "ft_select_top", "",
                "job_data", J.o("SalaryTo", J.s(job, "salaryTo"), "Client", J.s(job, "client"), "JobRole", J.s(job, "jobName")),
                "interviewdetaillist", items);
    }

    private static String stepType(Call c) {
        String type = c.any("ref_type", "RefType");
        int id = c.i("ft_interview_type_id", c.i("InterviewDetailsId", 0) % 10);
        if (type.isEmpty() && id > 0 && id <= STEPS.length) type = STEPS[id - 1][0];
        return type;
    }

    /** The job of a step: named in the request, or the tens of the step's detail id (job id * 10 + step). */
    private static String jobOf(Call c) {
        String jobId = c.any("ref_id", "JobId");
        return jobId.isEmpty() ? String.valueOf(c.i("InterviewDetailsId", 0) / 10) : jobId;
    }

    private static JsonElement form(Call c) {
        String type = stepType(c);
        if (type.isEmpty()) type = "question";
        String jobId = jobOf(c);
        JsonObject i = state(c.user, jobId);
        JsonObject saved = i.has(type) && i.get(type).isJsonObject() ? i.getAsJsonObject(type) : new JsonObject();
        JsonArray fields = new JsonArray();
        if (type.equals("language")) {
            fields.add(J.o("form_name", "language", "form_field_type", "speech", "answer", J.s(saved, "answer_text"),
                    "max_value", "", "min_value", "", "form_field_label", "Describe your last job in English", "form_field_icon", "",
                    "form_field_name", "answer_text", "ft_interw_form_id", "2", "ft_interw_form_field_id", "9", "language_code", "en-IN"));
        } else if (type.equals("pan")) {
            fields.add(J.o("form_name", "pan", "form_field_type", "upload", "answer", J.s(saved, "8"), "max_value", "", "min_value", "",
                    "form_field_label", "Upload your Pan card", "form_field_icon", "", "form_field_name", "pan_image",
                    "ft_interw_form_id", "3", "ft_interw_form_field_id", "8", "language_code", "en"));
        } else {
            for (JsonObject f : J.objects(Data.list("lists.interview_form"))) {
                JsonObject row = f.deepCopy();
                row.addProperty("form_name", "additional_info");
                row.addProperty("answer", J.s(saved, J.s(f, "ft_interw_form_field_id")));
                row.addProperty("form_field_icon", "");
                row.addProperty("ft_interw_form_id", "1");
                row.addProperty("language_code", "en");
                fields.add(row);
            }
        }
        int n = 1;
        for (int k = 0; k < STEPS.length; k++) if (STEPS[k][0].equals(type)) n = k + 1;
        return J.ok("reason", "", "interviewdetaillist", J.a(J.o("iconimg", "", "name", STEPS[n - 1][1],
                "ft_jb_interw_detail_id", c.s("InterviewDetailsId"), "ref_id", jobId, "ref_type", type,
                "ft_jb_interw_list_id", String.valueOf(n), "ft_interview_type_id", String.valueOf(n), "form_fields", fields)));
    }

    private static JsonElement saveForm(Call c) {
        String jobId = jobOf(c);
        JobsApi.job(jobId);
        String type = stepType(c);
        if (type.isEmpty()) type = "question";
        JsonObject answers = new JsonObject();
        for (JsonObject a : J.objects(c.arr("InterviewDetailsJson"))) {
            String answer = J.s(a, "answer").trim().isEmpty() ? J.s(a, "answer_text").trim() : J.s(a, "answer");
            if (answer.isEmpty()) throw Call.refuse("Please answer all the questions");
            answers.addProperty(J.s(a, "ft_interw_form_field_id"), answer);
        }
        if (!c.s("answer_text").isEmpty()) answers.addProperty("answer_text", c.s("answer_text"));
        if (answers.size() == 0) throw Call.refuse("Please answer all the questions");
        state(c.user, jobId).add(type, answers);
        return J.ok("message", "Saved", "reason", "Saved");
    }

    /**
     * The offer as the employer's decision leaves it (Backend.setOfferDecision): "waiting" with the hours left of the
     * 48 from the first submit, "delay", "rejected" with the reason, else "selected".
     */
    private static JsonElement submit(Call c) {
        JsonObject job = JobsApi.job(c.any("JobId", "job_id"));
        JsonObject i = state(c.user, J.s(job, "jobId"));
        for (String[] s : STEPS) if (!done(c.user, i, s[0])) throw Call.refuse("Please complete: " + s[1]);
        i.addProperty("submitted", "Y");
        if (!i.has("submittedAt")) i.addProperty("submittedAt", System.currentTimeMillis());
        long left = Math.max(0, 48 - (System.currentTimeMillis() - i.get("submittedAt").getAsLong()) / 3_600_000);
        String stage = J.s(i, "decision").isEmpty() ? "selected" : J.s(i, "decision");
        String client = J.s(job, "client");
        JsonArray messages;
        switch (stage) {
            case "waiting":
                messages = J.a(J.o("icon", "", "title", "", "text", "Your interview is with " + client, "action", "ft_waiting_top"),
                        J.o("icon", "", "title", "", "text", client + " will answer within <b>" + left + " hours</b>", "action", "ft_waiting_bottom"));
                break;
            case "delay":
                messages = J.a(J.o("icon", "", "title", "", "text", client + " needs more time", "action", "ft_delay_top"),
                        J.o("icon", "", "title", "Sorry for the wait", "text", "We will tell you as soon as " + client + " decides", "action", "ft_delay_bottom"));
                break;
            case "rejected":
                messages = J.a(J.o("icon", "", "title", "", "text", "Not selected this time", "action", "ft_reject_top"),
                        J.o("icon", "", "title", J.s(job, "jobName") + " at " + client, "text", "Try these jobs instead", "action", "ft_reject_bottom"));
                break;
            default:
                messages = J.a(J.o("icon", "", "title", "Offer", "text", "Congratulations! You got the offer", "action", "ft_select_top"),
                        J.o("icon", "", "title", "", "text", "Join within 7 days", "action", "ft_select_bottom"));
        }
        JsonObject hr = job.getAsJsonObject("hr");
        return J.ok("stage", stage, "hr_no", J.s(hr, "phone"), "hr_name", J.s(hr, "name"),
                "TnCUrl", Backend.base() + "web/offer/terms", "confirm_letter", Backend.base() + "web/offer/" + c.user.applicantId + "/" + J.s(job, "jobId"),
                "offer_desc", "You are selected for " + J.s(job, "jobName") + " at " + client, "WhatsappTxt", "Hi, I got the offer for " + J.s(job, "jobName"),
                "reject_reason", J.s(i, "reason"), "office_address", J.s(job, "locality") + ", " + J.s(job, "city"), "latitude", J.s(job, "latitude"),
                "longitude", J.s(job, "longitude"), "job_data", J.o("SalaryTo", J.s(job, "salaryTo"), "Client", client, "JobRole", J.s(job, "jobName")),
                "EnableWhatsapp", "Y".equals(Store.whatsapp(job)) ? "1" : "0", "EnableCallHr", "1", "total_hours", "48", "hours_remaining", String.valueOf(left),
                "messages", messages);
    }

    private static JsonElement videoQuestions(Call c) {
        JsonObject job = JobsApi.job(c.any("JobId", "job_id"));
        JsonObject i = state(c.user, J.s(job, "jobId"));
        JsonArray qs = new JsonArray();
        JsonArray preview = new JsonArray();
        int answered = 0;
        for (JsonObject q : J.objects(Data.list("lists.video_questions"))) {
            String url = J.s(i, "video:" + J.s(q, "VideoQuestionId"));
            if (!url.isEmpty()) {
                answered++;
                preview.add(J.o("VideoQuestionId", J.s(q, "VideoQuestionId"), "Question", J.s(q, "Question"), "PreviewUrl", url, "Thumbnail", ""));
            }
            qs.add(J.o("VideoQuestionId", J.s(q, "VideoQuestionId"), "Question", J.s(q, "Question"), "Duration", J.s(q, "Duration"),
                    "SubmittedUrl", url, "Answered", url.isEmpty() ? "N" : "Y", "MinimumDuration", J.s(q, "MinimumDuration"),
                    "EnableTag", "N", "TagText", "", "TagIcon", ""));
        }
        return J.ok("Total", qs.size(), "Answered", answered, "HowVidWorksUrl", "", "Role", J.s(job, "jobName"), "Client", J.s(job, "client"),
                "TagText", "", "QjobsVidIntCompted", answered == qs.size() ? "Y" : "N", "Questions", qs, "Preview", preview,
                "TextIcons", J.a(J.o("Text", "Video interview", "Icon", "", "Place", "1"), J.o("Text", "How it works", "Icon", "", "Place", "2"),
                        J.o("Text", "Start the interview", "Icon", "", "Place", "3"), J.o("Text", "Record each answer", "Icon", "", "Place", "4"),
                        J.o("Text", "Submit", "Icon", "", "Place", "5"), J.o("Text", "Questions", "Icon", "", "Place", "6")));
    }

    private static JsonElement videoUpload(Call c) {
        if (c.file == null) throw Call.refuse("Please record the video again");
        String jobId = c.any("JobId", "job_id");
        JobsApi.job(jobId);
        String url = Store.store(c.file.fileName, c.file.bytes);
        JsonObject i = state(c.user, jobId);
        String q = c.any("VideoQuestionId", "QuestionId");
        if (!q.isEmpty()) i.addProperty("video:" + q, url);
        i.addProperty("video", url);
        int total = Data.list("lists.video_questions").size();
        int answered = 0;
        for (JsonObject vq : J.objects(Data.list("lists.video_questions"))) if (i.has("video:" + J.s(vq, "VideoQuestionId"))) answered++;
        return J.ok("status", 1, "message", "Video uploaded", "reason", "Video uploaded", "FileUrl", url, "DisplayUrl", url,
                "Total", String.valueOf(total), "Answered", String.valueOf(answered));
    }
}
