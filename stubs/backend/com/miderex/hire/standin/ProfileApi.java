/*
 * Routes profile, onboarding, document and KYC requests to handlers, most of which read the Call's
 * body, user or file, change that User's profile, education, experience or documents, and answer
 * through J.ok. Incoming keys pass through merge, which renames them by NAMES, skips COMMON keys
 * and JSON nulls, and stores deep copies, so later edits to a request never reach the stored
 * profile. Replies are rebuilt on every call by result, basicInfo and applicantDetail from the
 * user's current state joined with the Data lists, so nothing derived is kept between calls.
 * applicantUpdate moves onboardingStage forward only, picking the step from the keys that are
 * present, and it turns step 7 into 0. onboard replays seven step bodies through it, in that
 * order. New entry and document ids come from incrementing the shared Store.counter.
 */
package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: the candidate's profile. Onboarding (job/updateapplicantinfo), the
 * profile v2 reads and updates, lists for the pickers, uploads and PAN / Aadhaar checks by format.
 * Profile values are kept in User.profile under the v2 names (name, gender, dob, city_id, ...).
 */
final class ProfileApi {
    /** Request keys of the onboarding and profile screens, and the profile names they are kept under. */
    private static final Map<String, String> NAMES = Map.ofEntries(
            Map.entry("Gender", "gender"), Map.entry("Dob", "dob"), Map.entry("first_name", "name"),
            Map.entry("fName", "name"), Map.entry("Name", "name"), Map.entry("CityName", "city_name"),
            Map.entry("CITYNAME", "city_name"), Map.entry("CityId", "city_id"), Map.entry("LocalityId", "locality_id"),
            Map.entry("LocalityName", "locality"), Map.entry("email", "email_id"), Map.entry("Email", "email_id"),
            Map.entry("ApplicantLanguageId", "language_ids"), Map.entry("AssetId", "asset_ids"),
            Map.entry("ExpectedSalary", "min_expected_salary"), Map.entry("JobWorkPlaceTypeId", "work_place_ids"),
            Map.entry("JobShiftId", "shift_ids"), Map.entry("JobFullPartTimeId", "work_time_ids"),
            Map.entry("PrefCityId", "preferred_city_ids"), Map.entry("CategoryId", "category_ids"),
            Map.entry("category_id", "category_ids"), Map.entry("RoleSkillId", "role_skills"),
            Map.entry("CategorySkillId", "category_skills"), Map.entry("profile_image", "profile_img_url"),
            Map.entry("Latitude", "latitude"), Map.entry("Longitude", "longitude"), Map.entry("english_id", "communication_skill_id"),
            Map.entry("assets_id", "asset_ids"), Map.entry("applicant_asset", "asset_ids"), Map.entry("city_ids", "preferred_city_ids"),
            Map.entry("home_city", "city_id"), Map.entry("expected_salary", "min_expected_salary"), Map.entry("shift", "shift_ids"),
            Map.entry("shift_info", "shift_ids"), Map.entry("work_place_info", "work_place_ids"), Map.entry("job_pref", "work_place_ids"),
            Map.entry("work_time_info", "work_time_ids"), Map.entry("work_type", "work_time_ids"), Map.entry("skill_id", "skills"),
            Map.entry("role_experience", "total_experience_year"), Map.entry("role_experience_month", "total_experience_month"));
    private static final List<String> COMMON = List.of("Platform", "AppVersion", "AppVersionCode", "DeviceId",
            "BatteryStatus", "Language", "Country", "DeviceOffset", "DeviceDateTime", "GradleVersion", "AccessToken",
            "BookingCity", "PackageName", "UserId", "UserType", "UserRole", "LanguageId", "language_id", "applicant_id",
            "user_id", "ApplicantId", "PhoneNumber", "Personalize", "applDtlsParam", "page_source", "page_from");

    private ProfileApi() {
    }

    static void register() {
        Routes.on("job/updateapplicantinfo", ProfileApi::applicantUpdate);
        Routes.on("clearCache", c -> J.ok("message", "Cache cleared"));
        for (String read : new String[]{"v2/getProfile", "v2/getProfileBasicInfo", "v2/getProfilePersonalInfo",
                "v2/getEducationDetails", "v2/getEducationList", "v2/getEmploymentDetails", "v2/getRoleList",
                "v2/getLanguageDetails", "v2/getSkillDetails", "v2/getSkillList", "v2/getAssetsDetails",
                "v2/getPreferenceDetails"}) {
            Routes.on(read, c -> J.ok("message", "", "result", result(c.user, c.any("q", "Keyword", "keyword"))));
        }
        for (String update : new String[]{"v2/updateProfileBasicInfo", "v2/updateProfilePersonalInfo",
                "v2/updateHighestEducationId", "v2/updateGeneralEmployment", "v2/updateResumeInfo", "v2/updateLanguage",
                "v2/updateSkill", "v2/updateAssets", "v2/updateApplicantPreference", "v2/updateWizardInfo",
                "v2/updateProfileImage", "profile/updateprofile", "profile/updatejobgroup"}) {
            Routes.on(update, c -> {
                merge(c.user, c.body);
                return J.ok("message", "Profile updated", "reason", "Profile updated", "result", result(c.user, ""));
            });
        }
        Routes.on("v2/addEducation", c -> entry(c, c.user.education, "applicant_education_detail_id", false));
        Routes.on("v2/updateEducation", c -> entry(c, c.user.education, "applicant_education_detail_id", false));
        Routes.on("v2/deleteEducation", c -> entry(c, c.user.education, "applicant_education_detail_id", true));
        Routes.on("v2/addEmployment", c -> entry(c, c.user.experience, "applicant_employement_detail_id", false));
        Routes.on("v2/updateEmployment", c -> entry(c, c.user.experience, "applicant_employement_detail_id", false));
        Routes.on("v2/deleteEmployment", c -> entry(c, c.user.experience, "applicant_employement_detail_id", true));
        Routes.on("v2/getCategorySkillByApplicant", c -> J.ok("message", "", "result", categorySkills(c.user)));
        Routes.on("v2/getDocumentDetails", c -> J.ok("result", result(c.user, "")));
        Routes.on("v2/showDocument", c -> J.ok("result", J.array(J.filter(c.user.documents,
                d -> J.s(d, "additional_document_id").equals(c.any("additional_document_id", "document_id", "id"))))));
        Routes.on("v2/updateDocuments", ProfileApi::saveDocument);
        Routes.on("v2/deleteDocuments", c -> {
            String id = c.any("applicant_additional_documents_id", "additional_document_id", "document_id", "id");
            String page = c.s("page_type");
            c.user.documents.asList().removeIf(d -> (J.s(d.getAsJsonObject(), "applicant_additional_documents_id").equals(id)
                    || J.s(d.getAsJsonObject(), "additional_document_id").equals(id))
                    && (page.isEmpty() || J.s(d.getAsJsonObject(), "page_type").equals(page)));
            return J.ok("message", "Document deleted");
        });
        Routes.on("v2/fileUpload", ProfileApi::upload);
        Routes.on("profile/updateprofileimage", ProfileApi::upload);
        Routes.on("referral/searchcollege", c -> J.ok("CollegeList", search("lists.colleges", c.any("Keyword", "q"))));
        Routes.on("referral/searchcompany", c -> J.ok("CollegeList", search("lists.companies", c.any("Keyword", "q"))));
        Routes.on("profile/rolecategoryskilllist", ProfileApi::roleSkills);
        Routes.on("profile/suggestedrolelist", c -> J.ok("SuggestedRoleList", roles(c.user, ""),
                "SelectedRoleList", J.array(selectedRoles(c.user))));
        Routes.on("profile/applicantprofileinfo", c -> J.ok("ApplicantDetail", J.a(applicantDetail(c.user))));
        Routes.on("verify/panuploadverify", ProfileApi::pan);
        Routes.on("verify/aadhaarotp", c -> KycApi.sendAadhaarOtp(c));
        Routes.on("verify/aadhaarverifyotp", c -> KycApi.verifyAadhaarOtp(c));
    }

    /** Onboarding steps and the language screen: stores what they send and moves the onboarding stage on. */
    private static JsonElement applicantUpdate(Call c) {
        User u = c.user;
        JsonObject dtls = c.obj("applDtlsParam");
        if (!J.s(dtls, "langId").isEmpty()) u.langId = J.s(dtls, "langId");
        if (!J.s(dtls, "fName").isEmpty()) u.name = (J.s(dtls, "fName") + " " + J.s(dtls, "lName")).trim();
        merge(u, dtls);
        JsonObject personalize = c.obj("Personalize");
        for (String part : new String[]{"applicant", "applicant_info"}) {
            for (JsonObject o : J.objects(J.arr(personalize, part))) merge(u, o);
        }
        for (JsonObject o : J.objects(J.arr(personalize, "applicant_education_detail"))) {
            if (!J.s(o, "highest_education_id").isEmpty()) merge(u, J.pick(o, "highest_education_id"));
            if (!J.s(o, "degree").isEmpty() || !J.s(o, "school_college").isEmpty()) replaceFirst(u.education, o, "applicant_education_detail_id");
        }
        for (JsonObject o : J.objects(J.arr(personalize, "applicant_employement_detail"))) {
            replaceFirst(u.experience, o, "applicant_employement_detail_id");
        }
        merge(u, c.body);
        // The profile's skills screen sends each category with its skills as text: {skill=[Billing, Typing], category=Retail}.
        if (c.body.has("skill_details")) {
            JsonArray chosen = new JsonArray();
            java.util.regex.Matcher row = java.util.regex.Pattern.compile("\\{[^{}]*}").matcher(c.s("skill_details"));
            while (row.find()) {
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("category\\W*([^\",}]+)").matcher(row.group());
                java.util.regex.Matcher list = java.util.regex.Pattern.compile("skill\\W*\\[([^\\]]*)]").matcher(row.group());
                JsonObject cat = name.find() ? J.find(Data.list("categories"), "CategoryName", name.group(1).trim()) : null;
                if (cat != null && list.find()) chosen.add(J.o(J.s(cat, "CategoryId"), list.group(1).replace(", ", ",")));
            }
            u.profile.add("category_skills", chosen);
        }
        if (!c.s("SuggestedRoleId").isEmpty()) {
            JsonArray roleIds = new JsonArray();
            for (String id : c.s("SuggestedRoleId").split(",")) roleIds.add(id.trim());
            u.profile.add("role_id", roleIds);
        }
        int step = 0;
        if (has(c, "Gender", "Dob") || has(dtls, "gender")) step = 2;
        for (JsonObject o : J.objects(J.arr(personalize, "applicant"))) if (has(o, "gender", "dob")) step = 2;
        if (has(c, "IsFresher") || personalize.has("applicant_education_detail")) step = 3;
        boolean role = false;
        for (JsonObject o : J.objects(J.arr(personalize, "applicant_info"))) role |= !J.s(o, "role_id").isEmpty();
        if (role || has(c, "RoleSkillId", "RoleId", "role_id") || personalize.has("applicant_employement_detail")) step = 4;
        if (has(c, "ApplicantLanguageId", "AssetId")) step = 5;
        if (has(c, "ExpectedSalary", "PrefCityId", "JobShiftId")) step = 6;
        if (has(c, "CategoryId", "CategorySkillId")) step = 7;
        if (u.onboardingStage > 0 && step > u.onboardingStage) u.onboardingStage = step > 6 ? 0 : step;
        return J.ok("reason", "Details saved", "LandingPage", "", "ReferralRedirectionType", "",
                "SourceAttributeFlag", "N", "SourceAttributeFlagMandaory", "N", "onboardingStage", AuthApi.stage(u),
                "returndata", J.o("success", "Y", "reason", "", "UserId", u.userId, "ApplicantId", u.applicantId,
                        "UserName", u.name, "onboardingStage", AuthApi.stage(u)));
    }

    /**
     * A user who completes the language choice and every onboarding step as a fresher (Backend.signIn):
     * the requests those screens send, with plain values of the data, stored as theirs are.
     */
    static void onboard(User u) {
        JsonObject city = row("cities", 0);
        String education = J.s(row("education", Data.list("education").size() - 1), "EducationId");
        JsonObject role = row("lists.roles", 0);
        List<JsonObject> picked = J.filter(Data.list("categories"), o -> J.arr(o, "Educations").contains(new JsonPrimitive(education)))
                .stream().limit(3).toList();
        String categories = picked.stream().map(o -> J.s(o, "CategoryId")).collect(java.util.stream.Collectors.joining(","));
        // A skill picked for each category, as the step lets a user do.
        JsonArray skills = new JsonArray();
        for (JsonObject cat : picked) skills.add(J.o(J.s(cat, "CategoryId"), J.arr(cat, "skills").get(0).getAsString()));
        for (JsonObject step : new JsonObject[]{
                J.o("applDtlsParam", J.o("gender", "", "applicantId", u.applicantId, "fName", "", "lName", "", "dob", "",
                        "authToken", u.accessToken, "mobile", "", "email", "", "langId", J.i(row("languages", 0), "LanguageId", 1),
                        "langName", J.s(row("languages", 0), "Language"))),
                J.o("Personalize", J.o("applicant", J.a(J.o("first_name", "Test User", "gender", "female", "dob", "1996-04-10"))),
                        "CityName", J.s(city, "City"), "Latitude", 0.0, "Longitude", 0.0,
                        "LocalityId", J.s(J.objects(J.arr(city, "localities")).get(0), "LocalityId")),
                J.o("Personalize", J.o("applicant", J.a(J.o("profile_img_url", "", "highest_education_id", education,
                                "total_experience_year", "0", "total_experience_month", "0")),
                        "applicant_education_detail", J.a(J.o("highest_education_id", education, "education_id", "", "degree", "",
                                "school_college", J.s(row("lists.colleges", 0), "CollegeName"), "year_passing", "2018"))),
                        "IsFresher", "Y"),
                J.o("RoleSkillId", J.a(J.o(J.s(role, "RoleId"), J.arr(role, "skills").get(0).getAsString()))),
                J.o("Personalize", J.o("applicant", J.a(J.o()), "applicant_info", J.a(J.o("communication_skill_id",
                                J.i(row("lists.english", 1), "id", 0)))),
                        "ApplicantLanguageId", J.s(row("lists.languages", 0), "id") + "," + J.s(row("lists.languages", 1), "id"),
                        "AssetId", J.s(row("lists.assets", 0), "id")),
                J.o("ExpectedSalary", "15000", "JobWorkPlaceTypeId", J.a(J.s(row("lists.work_places", 0), "id")).toString(),
                        "JobShiftId", J.a(J.s(row("lists.shifts", 0), "id")).toString(),
                        "JobFullPartTimeId", J.a(J.s(row("lists.work_times", 0), "id")).toString(), "PrefCityId", "[]"),
                J.o("CategoryId", categories, "CategorySkillId", skills)}) {
            step.addProperty("ApplicantId", u.applicantId);
            step.addProperty("PhoneNumber", u.mobile);
            applicantUpdate(new Call("job/updateapplicantinfo", step, u, null));
        }
    }

    private static JsonObject row(String list, int index) {
        return J.objects(Data.list(list)).get(index);
    }

    private static boolean has(Call c, String... keys) {
        return has(c.body, keys);
    }

    private static boolean has(JsonObject o, String... keys) {
        for (String k : keys) if (!J.s(o, k).isEmpty()) return true;
        return false;
    }

    /** Copies the non-common keys of o into the profile, under their v2 names. */
    static void merge(User u, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (COMMON.contains(e.getKey()) || e.getValue().isJsonNull()) continue;
            String name = NAMES.getOrDefault(e.getKey(), e.getKey());
            u.profile.add(name, e.getValue().deepCopy());
            if (name.equals("name")) u.name = J.s(o, e.getKey());
        }
        if (o.has("city_id") || o.has("CityId")) {
            JsonObject city = J.find(Data.list("cities"), "CityId", u.profileValue("city_id"));
            if (city != null) u.profile.addProperty("city_name", J.s(city, "City"));
        }
    }

    private static void replaceFirst(JsonArray list, JsonObject o, String idKey) {
        JsonObject copy = o.deepCopy();
        if (list.size() > 0) {
            copy.add(idKey, list.get(0).getAsJsonObject().get(idKey));
            list.set(0, copy);
        } else {
            copy.addProperty(idKey, String.valueOf(++Store.counter));
            list.add(copy);
        }
    }

    /** Adds, edits (the id key is sent) or deletes one education or employment entry. */
    private static JsonElement entry(Call c, JsonArray list, String idKey, boolean delete) {
        String id = c.any(idKey, "id", "Id");
        JsonObject existing = id.isEmpty() ? null : J.find(list, idKey, id);
        if (delete) {
            if (existing == null) throw Call.refuse("Entry not found");
            list.remove(existing);
        } else {
            JsonObject e = existing != null ? existing : new JsonObject();
            for (Map.Entry<String, JsonElement> kv : c.body.entrySet()) if (!COMMON.contains(kv.getKey())) e.add(kv.getKey(), kv.getValue().deepCopy());
            if (existing == null) {
                e.addProperty(idKey, String.valueOf(++Store.counter));
                list.add(e);
            }
            JsonObject edu = J.find(Data.list("education"), "EducationId", J.s(e, "education_id"));
            if (edu != null) e.addProperty("education_name", J.s(edu, "Education"));
        }
        return J.ok("message", delete ? "Deleted" : "Saved", "result", result(c.user, ""));
    }

    private static JsonElement upload(Call c) {
        if (c.file == null) throw Call.refuse("Please choose a file");
        String url = Store.store(c.file.fileName, c.file.bytes);
        String path = c.any("path", "type", "Type");
        if (path.equals("profile_pic") || c.path.equals("profile/updateprofileimage") && path.isEmpty()) c.user.profile.addProperty("profile_img_url", url);
        if (path.equals("resume")) c.user.profile.addProperty("resume_url", url);
        return J.ok("status", 1, "message", "File uploaded", "reason", "File uploaded", "FileUrl", url,
                "DisplayUrl", url, "signed_url", url);
    }

    /** Keeps one row per page (front / back) of a document: the documents[] the app sends, or one top-level page. */
    private static JsonElement saveDocument(Call c) {
        String docId = c.any("additional_document_id", "document_id", "id");
        List<JsonObject> pages = J.objects(J.arr(c.body, "documents"));
        if (pages.isEmpty()) pages = List.of(c.body);
        for (JsonObject page : pages) {
            String url = J.s(page, "document_url").isEmpty() ? c.any("front_url", "file_url", "url") : J.s(page, "document_url");
            if (url.isEmpty()) throw Call.refuse("Please upload the document");
            String type = J.s(page, "page_type");
            c.user.documents.asList().removeIf(d -> J.s(d.getAsJsonObject(), "additional_document_id").equals(docId)
                    && J.s(d.getAsJsonObject(), "page_type").equals(type));
            c.user.documents.add(J.o("applicant_additional_documents_id", String.valueOf(++Store.counter),
                    "additional_document_id", docId, "page_type", type, "document_url", url, "document_src_url", url));
        }
        return J.ok("message", "Document saved", "result", J.array(J.objects(c.user.documents)));
    }

    private static JsonArray search(String list, String keyword) {
        return J.array(J.filter(Data.list(list), o -> J.contains(J.s(o, "CollegeName"), keyword)));
    }

    private static JsonElement roleSkills(Call c) {
        String roleId = c.s("RoleId");
        String catId = c.s("CategoryId");
        JsonArray skills = new JsonArray();
        for (JsonObject r : J.objects(Data.list("lists.roles"))) {
            if (!roleId.isEmpty() && !roleId.equals(J.s(r, "RoleId"))) continue;
            if (roleId.isEmpty() && !catId.isEmpty() && !catId.equals(J.s(r, "CategoryId"))) continue;
            for (JsonElement s : r.getAsJsonArray("skills")) {
                if (J.contains(s.getAsString(), c.s("Keyword"))) skills.add(J.o("Id", s.getAsString(), "SkillName", s.getAsString()));
            }
        }
        return J.ok("SkillDetails", skills, "SelectedSkill", new JsonArray(), "SelectedSkillExperience", new JsonArray());
    }

    private static JsonArray roles(User u, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonObject r : J.filter(Data.list("lists.roles"), r -> J.contains(J.s(r, "Role"), keyword))) {
            out.add(J.o("RoleId", J.s(r, "RoleId"), "Role", J.s(r, "Role"), "Skill", r.get("skills")));
        }
        return out;
    }

    private static List<JsonObject> selectedRoles(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : J.arr(u.profile, "role_id")) {
            JsonObject r = J.find(Data.list("lists.roles"), "RoleId", id.getAsString());
            if (r != null) out.add(J.o("RoleId", J.s(r, "RoleId"), "Role", J.s(r, "Role")));
        }
        return out;
    }

    private static JsonArray categorySkills(User u) {
        JsonArray out = new JsonArray();
        for (JsonElement id : J.arr(u.profile, "category_ids")) {
            JsonObject cat = J.find(Data.list("categories"), "CategoryId", id.getAsString());
            if (cat == null) continue;
            JsonArray skills = new JsonArray();
            for (String sk : chosenSkills(u, J.s(cat, "CategoryId"))) skills.add(J.o("id", sk, "skill", sk));
            out.add(J.o("id", J.s(cat, "CategoryId"), "category_name", J.s(cat, "CategoryName"), "type", "category",
                    "experience", "0", "experience_month", "0", "skill", skills));
        }
        return out;
    }

    /** The skills the account chose for a job category (as a category's or, for a fresher, a role's). */
    private static List<String> chosenSkills(User u, String categoryId) {
        List<String> out = new ArrayList<>();
        for (String key : new String[]{"category_skills", "role_skills"}) {
            for (JsonObject o : J.objects(J.arr(u.profile, key))) for (JsonElement sk : J.arr(o, categoryId)) out.add(sk.getAsString());
        }
        return out;
    }

    /** How many skills the home's skills dialog asks of the account (one for each of its job categories), and how many it has. */
    static int[] skillCount(User u) {
        int[] n = new int[2];
        for (JsonElement id : J.arr(u.profile, "category_ids")) {
            if (J.find(Data.list("categories"), "CategoryId", id.getAsString()) == null) continue;
            n[0]++;
            if (!chosenSkills(u, id.getAsString()).isEmpty()) n[1]++;
        }
        return n;
    }

    /** The listed ids of a catalogue list, as ListResponse rows. */
    private static JsonArray chosen(String list, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = J.find(Data.list(list), "id", id.isJsonPrimitive() ? id.getAsString() : J.s(id.getAsJsonObject(), "id"));
            if (row != null) out.add(row);
        }
        return out;
    }

    private static JsonObject basicInfo(User u) {
        JsonObject edu = J.find(Data.list("education"), "EducationId", u.profileValue("highest_education_id"));
        JsonObject city = J.find(Data.list("cities"), "CityId", u.profileValue("city_id"));
        JsonObject role = J.find(Data.list("lists.roles"), "RoleId", J.arr(u.profile, "role_id").size() > 0
                ? J.arr(u.profile, "role_id").get(0).getAsString() : "");
        return J.o("success", "Y", "profile_image", u.profileValue("profile_img_url"),
                "profile_img_display_url", u.profileValue("profile_img_url"), "profile_img_default",
                u.profileValue("profile_img_url").isEmpty() ? 1 : 0, "phone_number", u.mobile,
                "email_id", u.profileValue("email_id"), "applicant_id", u.applicantId, "name", u.name,
                "gender", u.profileValue("gender"), "dob", u.profileValue("dob"),
                "highest_education_id", J.i(u.profile, "highest_education_id", 0),
                "education_name", edu == null ? "" : J.s(edu, "Education"),
                "city_id", J.i(u.profile, "city_id", 0), "city_name", city == null ? u.profileValue("city_name") : J.s(city, "City"),
                "locality_id", J.i(u.profile, "locality_id", 0), "locality", u.profileValue("locality"),
                "job_role", role == null ? "" : J.s(role, "Role"), "pan_number", u.profileValue("pan_number"),
                "pan_verified", u.profileValue("pan_number").isEmpty() ? 0 : 1, "aadhaar_no", u.profileValue("aadhaar_no"),
                "ad_otp_verified", u.profileValue("aadhaar_no").isEmpty() ? 0 : 1);
    }

    /** The profile score: a share of the sections filled, and the wizard steps still open. */
    private static JsonObject score(User u) {
        String[][] steps = {{"name", "basic_details", "Basic details"}, {"highest_education_id", "education_info", "Education"},
                {"role_id", "employment_info", "Experience"}, {"language_ids", "language_info", "Languages"},
                {"asset_ids", "asset_info", "Assets"}, {"min_expected_salary", "job_preference_info", "Job preference"},
                {"resume_url", "resume_details", "Resume"}};
        int filled = 0;
        JsonArray wizard = new JsonArray();
        for (String[] s : steps) {
            boolean done = s[0].equals("name") ? !u.name.isEmpty() : !u.profileValue(s[0]).isEmpty();
            if (done) filled++;
            else wizard.add(J.o("skip", 1, "title", s[2], "type", s[1]));
        }
        int score = 30 + filled * 70 / steps.length;
        return J.o("score", score, "label", score >= 80 ? "Strong" : "Average", "redirect_to", wizard.size() > 0 ? "wizard" : "",
                "wizard", wizard);
    }

    /** The profile v2 "result": every section the profile screens read, from the user's state and the lists. */
    static JsonObject result(User u, String keyword) {
        JsonArray education = new JsonArray();
        for (JsonObject e : J.filter(Data.list("education"), e -> J.contains(J.s(e, "Education"), keyword))) {
            education.add(J.o("EducationId", J.s(e, "EducationId"), "Education", J.s(e, "Education"),
                    "InstituteFlag", J.s(e, "InstituteFlag")));
        }
        JsonObject highest = J.find(Data.list("education"), "EducationId", u.profileValue("highest_education_id"));
        JsonArray eduInfo = new JsonArray();
        for (JsonObject e : J.objects(u.education)) {
            JsonObject row = J.pick(e, "education_name", "year_passing", "degree", "school_college");
            row.addProperty("applicant_education_detail_id", J.i(e, "applicant_education_detail_id", 0));
            row.addProperty("education_id", J.i(e, "education_id", 0));
            // The entry's own level (sent with it as highest_education_id), else the profile's.
            JsonObject level = e.has("highest_education_id") ? J.find(Data.list("education"), "EducationId", J.s(e, "highest_education_id")) : highest;
            row.addProperty("highest_education_id", J.i(e, "highest_education_id", J.i(u.profile, "highest_education_id", 0)));
            row.addProperty("highest_education_name", level == null ? "" : J.s(level, "Education"));
            eduInfo.add(row);
        }
        JsonArray empInfo = new JsonArray();
        for (JsonObject e : J.objects(u.experience)) {
            JsonObject row = J.pick(e, "company_name", "designation", "from_date", "to_date", "job_title");
            row.addProperty("applicant_employement_detail_id", J.i(e, "applicant_employement_detail_id", 0));
            row.addProperty("is_currently_employed", J.i(e, "is_currently_employed", 0));
            empInfo.add(row);
        }
        JsonArray cities = new JsonArray();
        for (JsonObject c : J.objects(Data.list("cities"))) cities.add(J.o("id", J.s(c, "CityId"), "name", J.s(c, "City")));
        JsonObject home = J.find(cities, "id", u.profileValue("city_id"));
        // The onboarding about step names the city it found; the profile shows it as the home city.
        if (home == null) home = J.find(cities, "name", u.profileValue("city_name"));
        JsonArray docs = new JsonArray();
        for (JsonObject d : J.objects(Data.list("lists.documents"))) {
            JsonObject row = d.deepCopy();
            row.addProperty("is_uploaded", J.find(u.documents, "additional_document_id", J.s(d, "id")) == null ? 0 : 1);
            docs.add(row);
        }
        JsonArray uploaded = new JsonArray();
        for (JsonObject d : J.objects(docs)) if (J.i(d, "is_uploaded", 0) == 1) uploaded.add(d);
        JsonArray skills = new JsonArray();
        for (JsonElement s : J.arr(u.profile, "skills")) skills.add(J.o("id", s.getAsString(), "name", s.getAsString()));
        int years = J.i(u.profile, "total_experience_year", 0);
        JsonArray roleIds = J.arr(u.profile, "role_id");
        JsonObject role = roleIds.size() == 0 ? null : J.find(Data.list("lists.roles"), "RoleId", roleIds.get(0).getAsString());
        JsonArray roleSkills = new JsonArray();
        for (JsonObject rs : J.objects(J.arr(u.profile, "role_skills"))) {
            for (String k : rs.keySet()) for (JsonElement s : J.arr(rs, k)) roleSkills.add(s.getAsString());
        }
        JsonObject out = J.o("total_experience", years, "currently_employed", J.i(u.profile, "currently_employed", 0),
                "show_kyc_tab", 1, "show_kyc_aadhar", 1, "show_kyc_pan", 1, "education_cnt", eduInfo.size(),
                "employment_cnt", empInfo.size(), "highest_education_id", J.i(u.profile, "highest_education_id", 0),
                "basic_info", basicInfo(u), "personal_info", basicInfo(u), "gold_user", "N",
                "share_url", J.o("passport_url", Backend.base() + "web/passport/" + u.applicantId,
                        "passport_text", "My profile", "passport_image_url", u.profileValue("profile_img_url")),
                "education_id", highest == null ? J.o() : J.o("id", J.s(highest, "EducationId"), "name", J.s(highest, "Education")),
                "education_info", eduInfo, "highest_education_list", education, "education_list", education,
                "language_info", chosen("lists.languages", J.arr(u.profile, "language_ids")),
                "language_list", Data.list("lists.languages"),
                "english_info", chosen("lists.english", J.arr(u.profile, "communication_skill_id")),
                "english_list", Data.list("lists.english"),
                "role_list", roles(u, keyword), "skill_list", skills, "skill_details", skills, "default_skill_details", skills,
                "employment_info", empInfo,
                "applicant_asset", chosen("lists.assets", J.arr(u.profile, "asset_ids")), "asset_list", Data.list("lists.assets"),
                "document_list", docs, "applicant_document", uploaded, "doc_info", docs, "uploaded_info", uploaded, "upload_info", docs,
                "job_preference_info", chosen("lists.work_places", J.arr(u.profile, "work_place_ids")),
                "work_preference_info", chosen("lists.work_times", J.arr(u.profile, "work_time_ids")),
                "shift_list", Data.list("lists.shifts"), "work_time_list", Data.list("lists.work_times"),
                "work_place_list", Data.list("lists.work_places"),
                "shift_info", chosen("lists.shifts", J.arr(u.profile, "shift_ids")),
                "work_time_info", chosen("lists.work_times", J.arr(u.profile, "work_time_ids")),
                "work_place_info", chosen("lists.work_places", J.arr(u.profile, "work_place_ids")),
                "suggested_role_info", J.a(), "experience_year", years + " years", "score_info", score(u),
                "resume_info", J.o("resume_url", u.profileValue("resume_url"), "resume_display_url", u.profileValue("resume_url")),
                "banner_info", J.a(), "strip_list", J.a(),
                "preferred_city_info", chosen(cities, J.arr(u.profile, "preferred_city_ids")),
                "home_city_info", home == null ? J.o() : home,
                "min_expected_salary", J.o("min_expected_salary", u.profileValue("min_expected_salary")),
                "total_experience_year", years, "total_experience_month", J.i(u.profile, "total_experience_month", 0),
                "employment_details", empInfo, "experience_year_list", Data.list("lists.experience"),
                "current_salary_list", Data.list("lists.salary"), "role_skill_id", roleSkills,
                "role_experience", u.profileValue("total_experience_year"), "role_experience_month", u.profileValue("total_experience_month"),
                "salary_range", u.profileValue("salary_range"),
                "role", role == null ? null : J.o("RoleId", J.s(role, "RoleId"), "Role", J.s(role, "Role")));
        // Screens that read the update reply as BasicInfoDataResult find the basic fields at the top.
        for (java.util.Map.Entry<String, JsonElement> e : basicInfo(u).entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
        return out;
    }

    private static JsonArray chosen(JsonArray list, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = J.find(list, "id", id.isJsonPrimitive() ? id.getAsString() : J.s(id.getAsJsonObject(), "id"));
            if (row != null) out.add(row);
        }
        return out;
    }

    /** The ApplicantDetail row that ProjectUtils.setOnboardData copies into the app's preferences. */
    static JsonObject applicantDetail(User u) {
        JsonObject city = J.find(Data.list("cities"), "CityId", u.profileValue("city_id"));
        JsonArray eduDetail = new JsonArray();
        for (JsonObject e : J.objects(u.education)) {
            eduDetail.add(J.o("EducationId", J.s(e, "education_id"), "Degree", J.s(e, "degree"),
                    "SchoolCollege", J.s(e, "school_college"), "YearPassing", J.s(e, "year_passing")));
        }
        JsonArray empDetail = new JsonArray();
        for (JsonObject e : J.objects(u.experience)) {
            empDetail.add(J.o("CompanyName", J.s(e, "company_name"), "StartDate", J.s(e, "from_date"), "EndDate", J.s(e, "to_date")));
        }
        JsonObject row = J.o("Dob", u.profileValue("dob"), "TotalExperienceYear", u.profileValue("total_experience_year"),
                "TotalExperienceMonth", u.profileValue("total_experience_month"),
                "CurrentlyEmployed", u.profileValue("currently_employed"), "RoleName", "", "Salary", u.profileValue("salary_range"),
                "RoleId", u.profileValue("role_id"), "Fresher", u.profileValue("IsFresher"), "LanguageId", u.langId,
                "ProfileImage", u.profileValue("profile_img_url"), "EducationList", Data.list("education").toString(),
                "ProfileImageDisp", u.profileValue("profile_img_url"), "ResumeUrl", u.profileValue("resume_url"),
                "ResumeUrlDisp", u.profileValue("resume_url"), "CommunicationSkillId", u.profileValue("communication_skill_id"),
                "ApplicantLanguageId", J.arr(u.profile, "language_ids").toString(),
                "ApplicantAssetDetail", J.arr(u.profile, "asset_ids").toString(),
                "ApplicantShiftDetail", J.arr(u.profile, "shift_ids").toString(),
                "ApplicantTimeDetail", J.arr(u.profile, "work_time_ids").toString(),
                "ApplicantPlaceDetail", J.arr(u.profile, "work_place_ids").toString(),
                "MinimumExpectedSalary", u.profileValue("min_expected_salary"),
                "PreferredCityList", J.arr(u.profile, "preferred_city_ids").toString(),
                "Gender", u.profileValue("gender"), "CurrentRoleSkill", u.profileValue("role_skills"), "BelowTenId", "1",
                "EmployementDetail", empDetail, "EducationDetail", eduDetail, "CurrentRoleSkillExperience", J.a());
        for (String flag : new String[]{"EnableProfilePhotoPopup", "EnableResumePopup", "RoleSkillMandatory", "RoleSkillPopupShow",
                "CategorySkillMandatory", "CategorySkillPopupShow", "WizardRoleSkillMandatory", "WizardRoleSkillPopupShow",
                "WizardCategorySkillMandatory", "WizardCategorySkillPopupShow", "DegreeMandatory", "SchoolMandatory",
                "CollegeMandatory", "YearofPassingMandatory", "companyMandatory", "JobstartenddateMandatory",
                "RoleExperienceShow", "RoleExperienceMandatory", "CategoryExperienceShow", "CategoryExperienceMandatory"}) {
            row.addProperty(flag, "N");
        }
        if (city != null) {
            row.add("Cityinfo", J.o("latitude", J.s(city, "Latitude"), "longitude", J.s(city, "Longitude"), "city", J.s(city, "City"),
                    "cityId", J.s(city, "CityId"), "locality", u.profileValue("locality"), "localityId", u.profileValue("locality_id")));
        }
        return row;
    }

    /**
     * The PAN card photo check. Reading the card is an outside service: the stand-in reads nothing from
     * the image, refuses an empty file and answers with the candidate's own name and date of birth and a
     * PAN number made from the applicant id (or the number sent, checked by format).
     */
    private static JsonElement pan(Call c) {
        if (c.file != null && c.file.bytes.length == 0) throw Call.refuse("Could not read the card, please upload a clear photo");
        String pan = c.any("PanNumber", "pan_number").toUpperCase();
        if (!pan.isEmpty() && !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) throw Call.refuse("Invalid PAN number");
        if (pan.isEmpty()) pan = "ABCPK" + String.format("%04d", Integer.parseInt(c.user.applicantId) % 10000) + "L";
        String url = c.file == null ? "" : Store.store(c.file.fileName, c.file.bytes);
        c.user.profile.addProperty("pan_number", pan);
        return J.ok("status", 1, "reason", "PAN details read", "FileUrl", url, "DisplayUrl", url,
                "data", J.o("personalinfo", J.o("pan_number", pan, "full_name", c.user.name, "dob", c.user.profileValue("dob"),
                        "father_name", "")));
    }
}
