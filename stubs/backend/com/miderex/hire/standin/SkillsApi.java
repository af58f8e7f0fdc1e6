package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the app's backend: skills and learning. Courses, lessons and their progress,
 * subscriptions (a paid course stays unpaid until a test calls Backend.markPaid), quizzes and skill
 * tests scored against the data's correct answers, certificates issued for passed tests and finished
 * courses (images served by this server), invoices for paid courses and the after-apply widgets.
 */
final class SkillsApi {
    private SkillsApi() {
    }

    static void register() {
        for (String home : new String[]{"api/v2/skill/promotedcourseslist", "api/v2/skill/trendinglist",
                "api/v2/skill/continuelearning", "api/v2/skill/skilltestlist", "api/v2/skill/bucketlist",
                "api/v2/skill/jobpromotedcourseslist", "api/v2/widget/skilllist"}) {
            Routes.on(home, SkillsApi::home);
        }
        Routes.on("api/v2/skill/courseslist", SkillsApi::courseList);
        Routes.on("api/v2/skill/mycourselist", SkillsApi::courseList);
        Routes.on("api/v2/skill/coursefilterlist", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : J.objects(Data.list("skills.buckets"))) {
                out.add(J.o("ref_id", J.i(b, "skill_bucket_id", 0), "course_count", courses(b).size(),
                        "ref_type_name", J.s(b, "bucket_name"), "ref_icon", J.s(b, "bucket_icon")));
            }
            return J.ok("filterList", out);
        });
        Routes.on("api/v2/skill/coursedetail", SkillsApi::courseDetail);
        Routes.on("api/v2/skill/updatecourseview", c -> J.ok("message", ""));
        Routes.on("api/v2/skill/updatecoursesubscription", SkillsApi::subscribe);
        Routes.on("api/v2/skill/updatelessonprogress", SkillsApi::progress);
        Routes.on("api/v1/skill/videotracking", c -> {
            if ("Completed".equalsIgnoreCase(c.s("ActionType"))) c.user.lessonProgress.put(c.s("LessonId"), 2);
            return J.ok("message", "");
        });
        Routes.on("api/v2/skill/myinvoicelist", SkillsApi::invoices);
        Routes.on("api/v1/skill/mycertificate", SkillsApi::certificates);
        Routes.on("api/v1/skill/viewskillcertificate", SkillsApi::certificate);
        Routes.on("api/v1/skill/downloadskillcertificate", SkillsApi::certificate);
        Routes.on("api/v1/skill/skilldetail", SkillsApi::lessonBucket);
        Routes.on("api/v1/skill/lessondetail", SkillsApi::lessonBucket);
        Routes.on("api/v1/skill/recommendedlesson", SkillsApi::lessonBucket);
        Routes.on("api/v1/skill/skillbucketsubscription", c -> {
            // A second call on a subscribed skill or bucket unsubscribes it (the app flips its state on success).
            String id = c.any("Id", "Type", "BucketId", "SkillId");
            boolean added = c.user.subscribed.add(id);
            if (!added) c.user.subscribed.remove(id);
            return J.ok("message", added ? "Subscribed" : "Unsubscribed");
        });
        Routes.on("api/v1/skill/skillbucket", SkillsApi::bucket);
        Routes.on("api/v1/skill/quizquestion", SkillsApi::quiz);
        Routes.on("api/v1/skill/applicantquizsubmition", SkillsApi::submitQuiz);
        Routes.on("api/v1/skill/skillbatchdetail", SkillsApi::testDetail);
        Routes.on("profile/skillbatchdetail", SkillsApi::stamps);
        Routes.on("profile/skillbatchlist", SkillsApi::stamps);
        Routes.on("api/v1/skill/skillbatchquestiondetail", SkillsApi::testQuestions);
        Routes.on("profile/skillbatchquestiondetail", SkillsApi::testQuestions);
        Routes.on("api/v1/skill/saveapplicantskillquestion", SkillsApi::submitTest);
        Routes.on("profile/qjobssaveskillanswers", SkillsApi::submitTest);
        Routes.on("api/v1/skill/skillsimilarjob", SkillsApi::skillJobs);
        Routes.on("api/v2/widget/lessonlist", SkillsApi::lessonWidget);
        Routes.on("api/v2/widget/bannerlist", c -> J.ok("BannerList", J.a()));
        Routes.on("api/v1/stories/getStories", c -> storyReply(c.user, true));
        // The home's stories ring: the counts alone.
        Routes.on("api/v1/stories/jobOpeningListParam", c -> storyReply(c.user, false));
        Routes.on("api/v1/stories/seenStory", c -> {
            c.user.results.put("story:" + c.s("qjobsStoryId"), J.o("Seen", "Y"));
            return J.ok("message", "");
        });
    }

    static JsonObject course(String id) {
        JsonObject c = J.find(Data.list("skills.courses"), "skill_id", id);
        if (c == null) throw Call.refuse("Course not found");
        return c;
    }

    static JsonObject test(String id) {
        JsonObject t = J.find(Data.list("skills.tests"), "StampId", id);
        // A course's Take test asks for its test by the course id.
        JsonObject course = t == null ? J.find(Data.list("skills.courses"), "skill_id", id) : null;
        if (course != null && !J.s(course, "test_id").isEmpty()) t = J.find(Data.list("skills.tests"), "StampId", J.s(course, "test_id"));
        if (t == null) throw Call.refuse("Test not found");
        return t;
    }

    static boolean passed(User u, String testId) {
        JsonObject r = u.results.get("test:" + testId);
        return r != null && "Y".equals(J.s(r, "Passed"));
    }

    private static List<JsonObject> courses(JsonObject bucket) {
        return J.filter(Data.list("skills.courses"), c -> J.s(c, "bucket_id").equals(J.s(bucket, "skill_bucket_id")));
    }

    private static boolean paid(User u, JsonObject course) {
        return "free".equals(J.s(course, "course_type")) || u.paidCourses.contains(J.s(course, "skill_id"));
    }

    private static int done(User u, JsonObject course) {
        int n = 0;
        for (JsonObject l : J.objects(course.getAsJsonArray("lessons"))) if (u.lessonProgress.getOrDefault(J.s(l, "skill_lesson_id"), 0) == 2) n++;
        return n;
    }

    /** 0 not started, 1 ongoing, 2 completed: every lesson done and the course's test, if it has one, passed. */
    private static int completion(User u, JsonObject course) {
        int lessons = course.getAsJsonArray("lessons").size();
        int d = done(u, course);
        boolean tested = J.s(course, "test_id").isEmpty() || passed(u, J.s(course, "test_id"));
        return d == lessons && tested ? 2 : d > 0 || u.subscribed.contains(J.s(course, "skill_id")) ? 1 : 0;
    }

    private static JsonObject courseItem(User u, JsonObject c) {
        int lessons = c.getAsJsonArray("lessons").size();
        return J.o("stamp_id", J.i(c, "skill_id", 0), "certificate", 1, "difficulty_level_id", 1, "course_completed_users_count", 120,
                "title", J.s(c, "title"), "about", J.s(c, "about"), "description", J.s(c, "description"), "banner_url", "",
                "external_redirect_url", "", "external_redirection_type", "", "difficulty_level_text", J.s(c, "difficulty"),
                "course_type", J.s(c, "course_type"), "orginal_price", J.s(c, "original_price"), "listing_price", J.s(c, "listing_price"),
                "total_users_learning_text", "300 people learning", "categoryTags", c.get("categoryTags"), "available_languages", J.a(),
                "subscription_details", J.o("payment_status", paid(u, c) ? 1 : 0, "completion_status", completion(u, c),
                        "subscribed", u.subscribed.contains(J.s(c, "skill_id")) ? 1 : 0, "play_time", 0,
                        "progress_in_percent", done(u, c) * 100 / Math.max(1, lessons), "completed_at", ""));
    }

    private static JsonObject matching(User u, JsonObject t) {
        JsonObject r = u.results.get("test:" + J.s(t, "StampId"));
        boolean cooling = r != null && "N".equals(J.s(r, "Passed"));
        return J.o("StampId", J.i(t, "StampId", 0), "LessonCount", 0, "CoolingPeriod", J.i(t, "coolingPeriod", 0),
                "StampName", J.s(t, "name"), "StampIcon", "", "IsLesson", "N", "IsNew", r == null ? "Y" : "N",
                "IsTestClear", passed(u, J.s(t, "StampId")) ? "Y" : "N", "ClearedOn", r == null ? "" : J.s(r, "Date"),
                "IsCertificateAvailable", passed(u, J.s(t, "StampId")) ? "Y" : "N", "CoolingPeriodComplete", cooling ? "N" : "Y",
                "Unit", J.s(t, "unit"), "DsiplayMessage", cooling ? "Try again after " + J.s(t, "coolingPeriod") + " " + J.s(t, "unit") : "");
    }

    /** The Skills tab lists (PromotedSkillsResult), filtered by bucket when one is sent. */
    private static JsonElement home(Call c) {
        User u = c.user;
        String bucket = c.any("bucket_id", "BucketId");
        JsonArray promoted = new JsonArray();
        JsonArray continuing = new JsonArray();
        JsonArray trending = new JsonArray();
        int mine = 0;
        for (JsonObject course : J.objects(Data.list("skills.courses"))) {
            if (!bucket.isEmpty() && !bucket.equals(J.s(course, "bucket_id"))) continue;
            promoted.add(courseItem(u, course));
            trending.add(J.o("skill_id", J.i(course, "skill_id", 0), "name", "Priya", "profile_image_url", "",
                    "action_text", "is learning", "course_name", J.s(course, "title"), "statement_text", "Learners got jobs after this course"));
            if (u.subscribed.contains(J.s(course, "skill_id"))) mine++;
            if (completion(u, course) == 1) {
                for (JsonObject l : J.objects(course.getAsJsonArray("lessons"))) {
                    if (u.lessonProgress.getOrDefault(J.s(l, "skill_lesson_id"), 0) == 2) continue;
                    continuing.add(J.o("skill_id", J.i(course, "skill_id", 0), "progress_in_percent",
                            done(u, course) * 100 / course.getAsJsonArray("lessons").size(), "skill_lesson_id", J.i(l, "skill_lesson_id", 0),
                            "stamp", J.s(course, "title"), "lesson_title", J.s(l, "lesson_name"), "lesson_default_text", J.s(l, "description"),
                            "lesson_watch_text", "Continue", "lession_thumbnail_url", "", "lesson_url_type", J.s(l, "lesson_url_type"),
                            "lesson_url", Backend.asset(J.s(l, "lesson_url"))));
                    break;
                }
            }
        }
        JsonArray tests = new JsonArray();
        for (JsonObject t : J.objects(Data.list("skills.tests"))) if (bucket.isEmpty() || bucket.equals(J.s(t, "bucket_id"))) tests.add(matching(u, t));
        JsonArray buckets = new JsonArray();
        for (JsonObject b : J.objects(Data.list("skills.buckets"))) {
            int n = courses(b).size();
            buckets.add(J.o("skill_bucket_id", J.i(b, "skill_bucket_id", 0), "course_count", n, "bucket_name", J.s(b, "bucket_name"),
                    "bucket_icon", J.s(b, "bucket_icon"), "bucket_color", J.s(b, "bucket_color"), "course_count_text", n + " courses"));
        }
        return J.ok("MyCourseCount", mine, "goldUser", 0, "redirection_url", "", "redirection_type", "",
                "continueLearingList", continuing, "PromotedCourses", promoted, "coursesLists", promoted, "MatchingSkill", tests,
                "DiscoverSkill", buckets, "trendingList", trending, "data", promoted);
    }

    /** Skill stories: one per course, opening its first lesson. */
    static JsonArray storyList() {
        JsonArray out = new JsonArray();
        for (JsonObject course : J.objects(Data.list("skills.courses"))) {
            JsonObject first = course.getAsJsonArray("lessons").get(0).getAsJsonObject();
            out.add(J.o("id", J.s(course, "skill_id"), "title", J.s(course, "title"), "title_text_color", "#FFFFFF",
                    "type", "lesson_detail", "asset_type", "image", "asset_url", "", "duration", 5,
                    "button_text", "Start learning", "button_text_color", "#FFFFFF", "button_bg", "#FA591D", "banner_image", "",
                    "data", J.o("skillId", J.s(course, "skill_id"), "lessionId", J.s(first, "skill_lesson_id"), "skillName", J.s(course, "title"))));
        }
        return out;
    }

    /** The stories with their counts; seen ones are counted from the seen log. */
    private static JsonObject storyReply(User u, boolean withList) {
        JsonArray list = storyList();
        int seen = 0;
        for (JsonObject s : J.objects(list)) if (u.results.containsKey("story:" + J.s(s, "id"))) seen++;
        return J.ok("total_stories", list.size(), "seen_stories", seen, "unseen_stories", list.size() - seen,
                "thumbnail_image", "", "data", J.a(), "skillStoriesList", withList ? list : J.a());
    }

    /** Lessons to prepare for a job's interview (SkillRecommendBucket): those of courses tagged with its category. */
    private static JsonElement lessonWidget(Call c) {
        JsonObject job = c.s("JobId").isEmpty() ? null : J.find(JobsApi.jobs(), "jobId", c.s("JobId"));
        JsonArray banners = new JsonArray();
        for (JsonObject course : J.objects(Data.list("skills.courses"))) {
            if (job != null && !course.get("categoryTags").toString().contains(J.s(job, "category"))) continue;
            for (JsonObject l : J.objects(course.getAsJsonArray("lessons"))) {
                banners.add(J.o("BannerImageType", "image", "BannerType", "lesson", "BannerText", J.s(l, "lesson_name"),
                        "RedirectionType", "TYPE_LESSON", "RedirectUrl", "", "BannerUrl", "",
                        "BannerKey", J.o("SkillId", J.s(course, "skill_id"), "LessonId", J.s(l, "skill_lesson_id"), "BucketId", J.s(course, "bucket_id"))));
            }
        }
        return J.ok("PageTitle", J.o("MatchingSkillHeading", "Skills for this job", "TrendingHeading", "Prepare for the interview",
                "DiscoverSkillHeading", "Discover"), "LessonList", banners, "MatchingSkill", J.a(), "DiscoverSkill", J.a());
    }

    private static JsonElement courseList(Call c) {
        User u = c.user;
        String bucket = c.any("bucket_id", "filter_id");
        String filter = c.s("filter_type");
        JsonArray out = new JsonArray();
        for (JsonObject course : J.objects(Data.list("skills.courses"))) {
            if (!bucket.isEmpty() && !bucket.equals(J.s(course, "bucket_id"))) continue;
            if (c.path.endsWith("mycourselist")) {
                int status = completion(u, course);
                if (!u.subscribed.contains(J.s(course, "skill_id"))) continue;
                if (filter.equalsIgnoreCase("Completed") ? status != 2 : status == 2) continue;
            }
            out.add(courseItem(u, course));
        }
        // The category screen reads the same list as coursesLists.
        return J.ok("myCourses", out, "coursesLists", out, "paginateResult", J.o("TotalCount", out.size()));
    }

    private static JsonElement courseDetail(Call c) {
        User u = c.user;
        JsonObject course = course(c.any("skill_id", "SkillId"));
        JsonArray lessons = course.getAsJsonArray("lessons");
        String wanted = c.any("skill_lesson_id", "LessonId");
        JsonObject current = null;
        JsonArray list = new JsonArray();
        boolean unlocked = paid(u, course);
        for (JsonObject l : J.objects(lessons)) {
            boolean open = unlocked || J.i(l, "is_demo_lesson", 0) == 1;
            if (current == null && open && (wanted.isEmpty() || wanted.equals("0") || wanted.equals(J.s(l, "skill_lesson_id")))) current = l;
            list.add(J.o("skill_lesson_id", J.i(l, "skill_lesson_id", 0), "enable_lock", open ? 0 : 1,
                    "lession_completion_status", u.lessonProgress.getOrDefault(J.s(l, "skill_lesson_id"), 0),
                    "is_demo_lesson", J.i(l, "is_demo_lesson", 0), "lesson_name", J.s(l, "lesson_name"), "description", J.s(l, "description"),
                    "lession_thumbnail_url", "", "lesson_url", open ? Backend.asset(J.s(l, "lesson_url")) : "",
                    "lesson_url_type", J.s(l, "lesson_url_type"), "available_languages", J.a()));
        }
        if (current == null) current = lessons.get(0).getAsJsonObject();
        boolean open = unlocked || J.i(current, "is_demo_lesson", 0) == 1;
        int status = completion(u, course);
        JsonObject result = u.results.get("course:" + J.s(course, "skill_id"));
        return J.ok("goldUser", 0,
                "currentPlay", J.o("stamp_id", J.i(course, "skill_id", 0), "skill_lesson_id", J.i(current, "skill_lesson_id", 0),
                        "certificate", 1, "is_quiz_available", current.getAsJsonArray("quiz").size() > 0 ? 1 : 0, "difficulty_level_id", 1,
                        "difficulty_level_text", J.s(course, "difficulty"),
                        "lession_completion_status", u.lessonProgress.getOrDefault(J.s(current, "skill_lesson_id"), 0),
                        "play_time", 0, "course_type", J.s(course, "course_type"),
                        "progress_in_percent", done(u, course) * 100 / lessons.size(), "title", J.s(course, "title"),
                        "about", J.s(course, "about"), "description", J.s(course, "description"), "banner_url", "",
                        "lession_thumbnail_url", "", "lesson_url_type", J.s(current, "lesson_url_type"),
                        "lession_url", open ? Backend.asset(J.s(current, "lesson_url")) : "", "external_redirect_url", "",
                        "pricing_detail", J.o("orginal_price", J.s(course, "original_price"), "listing_price", J.s(course, "listing_price"),
                                "skill_pricing_id", J.i(course, "skill_id", 0), "stamp_id", J.i(course, "skill_id", 0)),
                        "available_languages", J.a()),
                "lessonsList", list,
                "paymentInfo", J.o("payment_redirection_type", "INTERNAL", "payment_redirect_url", Backend.base() + "web/payment",
                        "payment_success_key", "payment-success", "payment_failure_key", "payment-failure"),
                "subscriptionDetails", J.o("payment_status", paid(u, course) ? 1 : 0, "is_certificate_issued", result == null ? 0 : 1,
                        "completion_status", status, "is_all_lessons_completed", done(u, course) == lessons.size() ? 1 : 0, "completed_at", "",
                        "completed_at_text", ""),
                "skillDetails", J.o("is_certificate_available", 1, "is_test_available", J.s(course, "test_id").isEmpty() ? 0 : 1,
                        "certificate_issuer_sign", ""),
                "SkillBrand", J.a());
    }

    private static JsonElement subscribe(Call c) {
        JsonObject course = course(c.any("skill_id", "SkillId"));
        if (c.i("payment_status", 0) == 1 && !paid(c.user, course)) throw Call.refuse("We have not received your payment yet");
        c.user.subscribed.add(J.s(course, "skill_id"));
        return J.ok("message", "Subscribed", "payment_status", paid(c.user, course) ? 1 : 0);
    }

    private static JsonElement progress(Call c) {
        JsonObject course = course(c.any("skill_id", "SkillId"));
        String lesson = c.any("skill_lesson_id", "LessonId");
        int status = c.i("lesson_completion_status", 1);
        c.user.subscribed.add(J.s(course, "skill_id"));
        c.user.lessonProgress.merge(lesson, status, Math::max);
        if (completion(c.user, course) == 2) issue(c.user, "course:" + J.s(course, "skill_id"), J.s(course, "title"), 100);
        return J.ok("message", "", "progress_in_percent", done(c.user, course) * 100 / course.getAsJsonArray("lessons").size(),
                "completion_status", completion(c.user, course));
    }

    private static JsonElement invoices(Call c) {
        JsonArray out = new JsonArray();
        for (String id : c.user.paidCourses) {
            JsonObject course = J.find(Data.list("skills.courses"), "skill_id", id);
            if (course == null) continue;
            String key = "invoice:" + id;
            JsonObject r = c.user.results.get(key);
            if (r == null) {
                String text = "Invoice INV-" + c.user.applicantId + "-" + id + "\n" + J.s(course, "title") + "\nRs. " + J.s(course, "listing_price") + "\n";
                r = J.o("url", Store.store("Invoice_INV-" + id + ".txt", text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                c.user.results.put(key, r);
            }
            out.add(J.o("title", J.s(course, "title"), "purchased_on", new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date()),
                    "invoice_url", J.s(r, "url"), "invoice_number", "INV-" + c.user.applicantId + "-" + id));
        }
        return J.ok("list", out);
    }

    /** Gives a certificate image (served by this server) for a passed test or finished course, once. */
    private static JsonObject issue(User u, String key, String title, int score) {
        JsonObject r = u.results.computeIfAbsent(key, k -> J.o("Passed", "Y"));
        if (J.s(r, "CertificateUrl").isEmpty()) {
            r.addProperty("Passed", "Y");
            r.addProperty("Title", title);
            r.addProperty("Date", new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date()));
            r.addProperty("CertificateUrl", Store.store("certificate-" + key.replace(':', '-') + ".png", Certificates.png(u.name, title, score)));
            r.addProperty("FirstTime", "Y");
        }
        return r;
    }

    private static JsonElement certificates(Call c) {
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, JsonObject> e : c.user.results.entrySet()) {
            if (!e.getKey().startsWith("test:") || !"Y".equals(J.s(e.getValue(), "Passed"))) continue;
            out.add(J.o("StampId", e.getKey().substring(5), "StampName", J.s(e.getValue(), "Title"), "StampIcon", "",
                    "CompletedOn", J.s(e.getValue(), "Date"), "IsCertificateAvailable", "Y", "Subscribed", "Y"));
        }
        return J.ok("StampList", out);
    }

    private static JsonElement certificate(Call c) {
        String id = c.any("StampId", "ID", "skill_id");
        JsonObject r = c.user.results.get("test:" + id);
        if (r == null || !"Y".equals(J.s(r, "Passed"))) r = c.user.results.get("course:" + id);
        if (r == null || J.s(r, "CertificateUrl").isEmpty()) throw Call.refuse("Certificate not available yet");
        String first = J.s(r, "FirstTime");
        if (c.path.endsWith("viewskillcertificate")) r.addProperty("FirstTime", "N");
        return J.ok("SkillCertificate", J.o("FirstTime", first, "Heading", "Congratulations!",
                "HeadingText", "You earned the " + J.s(r, "Title") + " certificate", "CertificateUrl", J.s(r, "CertificateUrl")));
    }

    /** The older skill screen: a course as LessonBucket (lessons, matching jobs). */
    private static JsonElement lessonBucket(Call c) {
        User u = c.user;
        JsonObject course = course(c.any("SkillId", "skill_id", "StampId"));
        JsonArray lessons = new JsonArray();
        int n = 0;
        for (JsonObject l : J.objects(course.getAsJsonArray("lessons"))) {
            // A lesson opens with the purchase (or as a demo), not after a wait: no unlock time is pending ("0" minutes).
            boolean open = paid(u, course) || J.i(l, "is_demo_lesson", 0) == 1;
            lessons.add(J.o("LessonId", J.s(l, "skill_lesson_id"), "LessonNumber", String.valueOf(++n), "LessonName", J.s(l, "lesson_name"),
                    "LessonDefaultText", J.s(l, "description"), "LessonUrl", open ? Backend.asset(J.s(l, "lesson_url")) : "",
                    "LessonUrlType", J.s(l, "lesson_url_type"), "LessonThumbNail", "", "QuizAvailable", l.getAsJsonArray("quiz").size() > 0 ? "Y" : "N",
                    "LessonUnlock", open ? "Y" : "N", "LessonCompleted", u.lessonProgress.getOrDefault(J.s(l, "skill_lesson_id"), 0) == 2 ? "Y" : "N",
                    "LessonUnlockTime", "0", "LessonWatchText", "Watch"));
        }
        JsonArray jobs = new JsonArray();
        for (JsonObject j : J.objects(JobsApi.jobs())) {
            if (!course.get("categoryTags").toString().contains(J.s(j, "category"))) continue;
            String[] button = JobsApi.button(u, j);
            jobs.add(J.o("JobId", J.s(j, "jobId"), "JobName", J.s(j, "jobName"), "JobLocation", J.s(j, "city"), "SalaryFrom", J.s(j, "salaryFrom"),
                    "SalaryTo", J.s(j, "salaryTo"), "TotalVacancy", J.s(j, "noOfOpenings"), "Address", J.s(j, "locality"),
                    "Distance", JobsApi.distance(c, j), "CategoryImage", "", "SalaryType", J.s(j, "salaryType"), "Client", J.s(j, "client"),
                    "VerifiedJob", J.s(j, "verifiedJob"), "JobStatus", button[0], "JobStatusText", button[1]));
        }
        return J.ok("PageTitle", J.o("NextLessonHeading", "Next lessons", "JobMatchingHeading", "Jobs for this skill",
                        "RecommendLessonHeading", "Recommended"), "NoOfMatchingJob", String.valueOf(jobs.size()),
                "Subscribed", u.subscribed.contains(J.s(course, "skill_id")) ? "Y" : "N", "LessonDesc", J.s(course, "description"),
                "IsFinalTestAvailable", J.s(course, "test_id").isEmpty() ? "N" : "Y", "StampName", J.s(course, "title"), "StampIcon", "",
                "SkillAttendCount", "300", "SkillBrand", J.a(), "SkillLesson", lessons, "SkillNextLessons", lessons, "SkillBanner", J.a(),
                "SkillSimilarJobs", J.o("JobList", jobs));
    }

    private static JsonElement bucket(Call c) {
        JsonObject b = J.find(Data.list("skills.buckets"), "skill_bucket_id", c.any("BucketId", "bucket_id"));
        if (b == null) throw Call.refuse("Not found");
        JsonArray tests = new JsonArray();
        for (JsonObject t : J.filter(Data.list("skills.tests"), t -> J.s(t, "bucket_id").equals(J.s(b, "skill_bucket_id")))) {
            JsonObject m = matching(c.user, t);
            m.addProperty("IsSubscribed", c.user.subscribed.contains(J.s(b, "skill_bucket_id")) ? "Y" : "N");
            tests.add(m);
        }
        return J.ok("BucketDetail", tests, "BucketSubscriptionDetail", J.a(J.o("BucketId", J.s(b, "skill_bucket_id"),
                "BucketName", J.s(b, "bucket_name"), "BucketColor", J.s(b, "bucket_color"), "Skillcount", String.valueOf(tests.size()),
                "Subscribed", c.user.subscribed.contains(J.s(b, "skill_bucket_id")) ? "Y" : "N", "BucketIcon", "")));
    }

    /**
     * Questions with each answer's CorrectAnswer "Y" / "N" (the quiz screens mark the picked answer with it);
     * IsMultiple is "Multiple" where several answers may be picked (the answer list compares it with that text).
     */
    private static JsonElement questions(JsonArray qs, String duration) {
        JsonArray out = new JsonArray();
        for (JsonObject q : J.objects(qs)) {
            JsonArray answers = new JsonArray();
            for (JsonObject a : J.objects(q.getAsJsonArray("answers"))) {
                answers.add(J.o("AnswerId", J.s(a, "AnswerId"), "Answer", J.s(a, "Answer"), "CorrectAnswer", a.get("correct").getAsBoolean() ? "Y" : "N"));
            }
            out.add(J.o("QuestionId", J.s(q, "QuestionId"), "IsMultiple", "Y".equals(J.s(q, "IsMultiple")) ? "Multiple" : "Single", "QuestionType", "Normal",
                    "QuestionUrl", "", "QuestionThumbUrl", "", "Question", J.s(q, "Question"), "AnswerList", answers));
        }
        return J.ok("NumberOfQuestions", String.valueOf(out.size()), "Duration", duration, "QuestionDetailList", out);
    }

    private static JsonArray quizOf(Call c) {
        JsonObject course = course(c.any("skill_id", "SkillId"));
        String lesson = c.s("LessonId");
        if (lesson.isEmpty() || lesson.equals("0")) {
            if (J.s(course, "test_id").isEmpty()) throw Call.refuse("No test for this course");
            return test(J.s(course, "test_id")).getAsJsonArray("questions");
        }
        JsonObject l = J.find(course.getAsJsonArray("lessons"), "skill_lesson_id", lesson);
        if (l == null) throw Call.refuse("Lesson not found");
        return l.getAsJsonArray("quiz");
    }

    private static JsonElement quiz(Call c) {
        return questions(quizOf(c), "5");
    }

    /** Correct answers of AnswerDetail (a JSON array, or its text, of {QuestionId, AnswerId or SubmittedAnswer[{AnswerId}]}). */
    private static int score(JsonArray questions, JsonArray answers) {
        int correct = 0;
        for (JsonObject q : J.objects(questions)) {
            Set<String> right = new HashSet<>();
            for (JsonObject a : J.objects(q.getAsJsonArray("answers"))) if (a.get("correct").getAsBoolean()) right.add(J.s(a, "AnswerId"));
            Set<String> given = new HashSet<>();
            for (JsonObject a : J.objects(answers)) {
                if (!J.s(a, "QuestionId").equals(J.s(q, "QuestionId"))) continue;
                for (JsonElement id : J.arr(a, "AnswerId")) given.add(id.getAsString());
                for (JsonObject picked : J.objects(J.arr(a, "SubmittedAnswer"))) given.add(J.s(picked, "AnswerId"));
            }
            if (!given.isEmpty() && given.equals(right)) correct++;
        }
        return correct;
    }

    private static JsonElement submitQuiz(Call c) {
        JsonArray qs = quizOf(c);
        int correct = score(qs, c.arr("AnswerDetail"));
        boolean passed = correct * 2 >= qs.size();
        String lesson = c.s("LessonId");
        if (passed && !lesson.isEmpty() && !lesson.equals("0")) c.user.lessonProgress.put(lesson, 2);
        JsonObject course = course(c.any("skill_id", "SkillId"));
        if ((lesson.isEmpty() || lesson.equals("0")) && passed) issue(c.user, "test:" + J.s(course, "test_id"), J.s(course, "title"), correct * 100 / qs.size());
        return answerReply(c.any("skill_id", "SkillId"), J.s(course, "title"), qs.size(), correct, passed, "3", "days");
    }

    private static JsonElement answerReply(String id, String name, int total, int correct, boolean passed, String cooling, String unit) {
        return J.ok("StampId", id, "Passed", passed ? "Y" : "N", "NumberOfQuestion", String.valueOf(total),
                "NumberOfCorrectanswer", String.valueOf(correct), "NumberOfWronganswer", String.valueOf(total - correct),
                "StampName", name, "IsCertificateAvailable", passed ? "Y" : "N", "ActiveIcon", "", "ShareText", "I passed " + name,
                "ShareUrl", "", "CoolingPeriod", passed ? "" : cooling, "Unit", unit,
                "DsiplayMessage", passed ? "You passed " + name : "You can try again after " + cooling + " " + unit,
                "DisplayText", passed ? "Passed" : "Failed", "ShowRatingPopup", passed ? "Y" : "N", "SkipViewCetificate", 0,
                "MatchingSkills", J.a());
    }

    private static JsonObject batchDetail(User u, JsonObject t) {
        JsonObject r = u.results.get("test:" + J.s(t, "StampId"));
        boolean cooling = r != null && "N".equals(J.s(r, "Passed"));
        return J.o("StampId", J.s(t, "StampId"), "StampName", J.s(t, "name"), "ActiveIcon", "", "InactiveIcon", "",
                "NumberOfQuestion", String.valueOf(t.getAsJsonArray("questions").size()), "Duration", J.s(t, "duration"),
                "Tips", J.s(t, "tips"), "Role", "", "Description", J.s(t, "description"), "CoolingPeriodComplete", cooling ? "N" : "Y",
                "CoolingPeriod", J.i(t, "coolingPeriod", 0), "Unit", J.s(t, "unit"), "TestClear", passed(u, J.s(t, "StampId")) ? "Y" : "N",
                "ClearedOn", r == null ? "" : J.s(r, "Date"));
    }

    private static JsonElement testDetail(Call c) {
        JsonObject t = test(c.any("StampId", "STAMPID"));
        return J.ok("Heading", J.s(t, "name"), "SkillBatchDetail", J.a(batchDetail(c.user, t)), "SkillBrandDetail", J.a());
    }

    private static JsonElement stamps(Call c) {
        String id = c.s("StampId");
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objects(Data.list("skills.tests"))) {
            if (!id.isEmpty() && !id.equals(J.s(t, "StampId"))) continue;
            JsonObject stamp = batchDetail(c.user, t);
            // Subscribed through the test's bucket (as the bucket screen subscribes) or the test itself.
            stamp.addProperty("IsSubscribed", c.user.subscribed.contains(J.s(t, "bucket_id")) || c.user.subscribed.contains(J.s(t, "StampId")) ? "Y" : "N");
            out.add(stamp);
        }
        return J.ok("PageHeading", "Skill tests", "PageDescription", "Pass a test to get a certificate", "SkillBadgeList", out);
    }

    private static JsonElement testQuestions(Call c) {
        JsonObject t = test(c.any("StampId", "STAMPID"));
        JsonObject r = c.user.results.get("test:" + J.s(t, "StampId"));
        if (r != null && "N".equals(J.s(r, "Passed"))) throw Call.refuse("You can take this test again after " + J.s(t, "coolingPeriod") + " " + J.s(t, "unit"));
        return questions(t.getAsJsonArray("questions"), J.s(t, "duration"));
    }

    private static JsonElement submitTest(Call c) {
        JsonObject t = test(c.any("StampId", "STAMPID"));
        JsonArray qs = t.getAsJsonArray("questions");
        int correct = score(qs, c.arr("AnswerDetail"));
        boolean passed = correct * 100 >= J.i(t, "passPercent", 60) * qs.size();
        if (passed) {
            issue(c.user, "test:" + J.s(t, "StampId"), J.s(t, "name"), correct * 100 / qs.size());
            // A course whose lessons are done completes with its test.
            for (JsonObject course : J.filter(Data.list("skills.courses"), k -> J.s(k, "test_id").equals(J.s(t, "StampId")))) {
                if (completion(c.user, course) == 2) issue(c.user, "course:" + J.s(course, "skill_id"), J.s(course, "title"), 100);
            }
        } else c.user.results.put("test:" + J.s(t, "StampId"), J.o("Passed", "N", "Title", J.s(t, "name"),
                "Date", new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date())));
        JsonObject reply = answerReply(J.s(t, "StampId"), J.s(t, "name"), qs.size(), correct, passed, J.s(t, "coolingPeriod"), J.s(t, "unit")).getAsJsonObject();
        // The test screen takes an unsuccessful reply as a fail (and opens the fail screen).
        if (!passed) reply.addProperty("success", "N");
        return reply;
    }

    private static JsonElement skillJobs(Call c) {
        String id = c.any("StampId", "skill_id");
        JsonObject t = J.find(Data.list("skills.tests"), "StampId", id);
        String category = t == null ? "" : J.s(t, "categoryId");
        JsonArray out = new JsonArray();
        JsonArray cards = new JsonArray();
        // A skill's (course's) jobs are those of its category tags, as its lesson list counts them.
        JsonObject course = t == null ? J.find(Data.list("skills.courses"), "skill_id", id) : null;
        List<JsonObject> all = J.filter(JobsApi.jobs(), j -> course != null ? course.get("categoryTags").toString().contains(J.s(j, "category"))
                : category.isEmpty() || category.equals(J.s(j, "categoryId")));
        for (JsonObject j : J.page(all, c.i("Page", 1), c.i("Limit", 20))) {
            JsonObject card = JobsApi.card(c, j);
            // The skill job rows read the distance as a number of km (0 when the location is unknown).
            String km = JobsApi.distance(c, j).replace(" km", "");
            card.addProperty("distance", km.isEmpty() ? "0" : km);
            cards.add(card);
            out.add(J.o("JobId", J.s(j, "jobId"), "JobName", J.s(j, "jobName"), "JobLocation", J.s(j, "city"), "SalaryFrom", J.s(j, "salaryFrom"),
                    "SalaryTo", J.s(j, "salaryTo"), "TotalVacancy", J.s(j, "noOfOpenings"), "Address", J.s(j, "locality"),
                    "Distance", JobsApi.distance(c, j), "CategoryImage", "", "SalaryType", J.s(j, "salaryType"), "Client", J.s(j, "client"),
                    "VerifiedJob", J.s(j, "verifiedJob"), "JobStatus", J.s(card, "jobStatus"), "JobStatusText", J.s(card, "jobStatusText")));
        }
        // The skill screens read recommendedJobs (JobResponse); the older lesson screen JobList.
        return J.ok("count", all.size(), "JobList", out, "SimilarJobs", out, "recommendedJobs", cards);
    }
}
