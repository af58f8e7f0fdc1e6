package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the app's backend: finding jobs. The dashboard tab counts, the home configuration and
 * its sections, the home's pop-ups by the account's state, job lists filtered by city, category, keyword,
 * client, filters and sort with pages, search suggestions, cities and localities, categories and the
 * long-tail cities.
 */
final class JobsApi {
    private JobsApi() {
    }

    static void register() {
        Routes.on("profile/tabcount", JobsApi::tabCount);
        Routes.on("v3/job/jobListConfigurationV2", JobsApi::configuration);
        Routes.on("v2/job/jobListConfigurationV1", JobsApi::configuration);
        Routes.on("v2/job/jobListConfiguration", JobsApi::configuration);
        Routes.on("job/jobListInformation", JobsApi::information);
        for (String list : new String[]{"v2/job/jobList", "job/jobList", "profile/jobopeninglistnew",
                "profile/jobopeninglistupdated", "api/v1/job/jobopeninglistnew"}) {
            Routes.on(list, JobsApi::jobList);
        }
        Routes.on("job/topEmployers", c -> J.ok("topEmployers", employers(c.user)));
        Routes.on("job/categoryList", c -> J.ok("categoryList", categoryCards()));
        Routes.on("referral/topcities", JobsApi::cities);
        Routes.on("referral/citylocalitylist", JobsApi::localities);
        Routes.on("v2/job/getCityLocalityList", JobsApi::nearest);
        Routes.on("profile/fetchnearestcity", JobsApi::nearest);
        Routes.on("referral/categorylist", c -> categories(c, false));
        Routes.on("position/categorylist", c -> categories(c, false));
        Routes.on("referral/educationcategorylist", c -> categories(c, true));
        Routes.on("referral/trendingcategory", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : Data.list("lists.trending")) out.add(J.o("CategoryId", t.getAsString(), "Category", t.getAsString()));
            return J.ok("TrendingCategorylist", out);
        });
        Routes.on("referral/searchsuggestions", JobsApi::suggestions);
        Routes.on("referral/filterdetails", JobsApi::filterDetails);
        Routes.on("v2/job/updateUserCategories", c -> {
            c.user.profile.add("category_ids", c.arr("CategoryId"));
            return J.ok("message", "Categories updated");
        });
        Routes.on("v2/job/getLongTailCities", JobsApi::longTailCities);
        Routes.on("profile/nearestjobcities", JobsApi::longTailCities);
        Routes.on("v2/job/updateUserLongTailCities", c -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : c.arr("CityInfo")) ids.add(e.isJsonObject() ? J.s(e.getAsJsonObject(), "CityId") : e.getAsString());
            c.user.profile.add("long_tail_city_ids", ids);
            return J.ok("message", "Cities saved");
        });
        Routes.on("v2/job/sourceAttributeQuestionList", c -> {
            Set<String> answered = new HashSet<>();
            for (JsonObject a : J.objects(J.arr(c.user.profile, "attributes"))) answered.add(J.s(a, "question_id"));
            JsonArray open = J.array(J.filter(Data.list("lists.attribute_questions"), q -> !answered.contains(J.s(q, "id"))));
            return J.ok("sourceAttributeQuestionList", open, "data", open);
        });
        Routes.on("v2/job/saveSourceAttribute", c -> {
            JsonArray all = J.arr(c.user.profile, "attributes");
            for (JsonElement a : c.arr("attribute_list")) all.add(a);
            c.user.profile.add("attributes", all);
            return J.ok("message", "Saved");
        });
    }

    static JsonArray jobs() {
        return Data.list("jobs");
    }

    static JsonObject job(String id) {
        JsonObject j = J.find(jobs(), "jobId", id.trim());
        if (j == null) throw Call.refuse("This job is no longer available");
        return j;
    }

    private static JsonElement tabCount(Call c) {
        User u = c.user;
        int applied = 0;
        Set<String> seen = new HashSet<>();
        for (JsonObject a : J.objects(u.actions)) if (seen.add(J.s(a, "JobId"))) applied++;
        JsonObject reply = J.ok(Store.maintenanceFields());
        JsonArray update = Store.forceUpdate == null ? J.a() : J.a(J.o("Title", "Update available", "Desc", Store.forceUpdate,
                "Action", "UPDATE", "Dismiss", Store.forceUpdateDismiss ? "Y" : "N"));
        JsonObject rest = J.o("ProfileScore", J.i(ProfileApi.result(u, "").getAsJsonObject("score_info"), "score", 0),
                "ShowReferTab", "Y", "ShowSkillTab", "Y", "Interview", String.valueOf(applied),
                "ReferPage", "IN_APP", "RedirectionUrl", "", "SkillPage", "IN_APP", "SkillRedirectionUrl", "",
                "InterviewPage", "IN_APP", "InterviewRedirectionUrl", "", "JobListType", u.jobListType, "ContactSync", "N",
                "NewHighlightMenuAnimation", J.a(), "ForceUpdate", update,
                "MenuName", J.o("jobs", "Jobs", "interview", "My Jobs", "skill", "Skills", "earn", "Refer", "profile", "Profile"));
        for (java.util.Map.Entry<String, JsonElement> e : rest.entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    /** The city the request names, else the one nearest its location, else the user's home city. */
    static JsonObject city(Call c) {
        JsonObject city = J.find(Data.list("cities"), "CityId", c.any("CityId", "cityId", "city_id"));
        if (city != null) return city;
        String lat = c.any("Latitude", "latitude");
        if (!lat.isEmpty()) {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(c.any("Longitude", "longitude"));
            return J.objects(Data.list("cities")).stream().min(Comparator.comparingDouble(o ->
                    km(la, lo, o))).orElse(null);
        }
        return c.user == null ? null : J.find(Data.list("cities"), "CityId", c.user.profileValue("city_id"));
    }

    static double km(double lat, double lon, JsonObject place) {
        double la2 = Double.parseDouble(J.s(place, J.s(place, "latitude").isEmpty() ? "Latitude" : "latitude"));
        double lo2 = Double.parseDouble(J.s(place, J.s(place, "longitude").isEmpty() ? "Longitude" : "longitude"));
        double dLa = Math.toRadians(la2 - lat);
        double dLo = Math.toRadians(lo2 - lon);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distance(Call c, JsonObject job) {
        String lat = c.any("Latitude", "latitude");
        if (lat.isEmpty()) return "";
        try {
            return String.format("%.1f km", km(Double.parseDouble(lat), Double.parseDouble(c.any("Longitude", "longitude")), job));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static JsonElement configuration(Call c) {
        JsonObject city = city(c);
        JsonArray config = new JsonArray();
        config.add(section("trending_jobs", "Trending jobs near you", 1, J.a()));
        config.add(section("category_list", "Browse by category", 3, J.a()));
        JsonArray mine = new JsonArray();
        JsonArray icons = new JsonArray();
        for (JsonElement id : J.arr(c.user.profile, "category_ids")) {
            JsonObject cat = J.find(Data.list("categories"), "CategoryId", id.getAsString());
            if (cat != null) icons.add(J.o("categoryIcon", Backend.asset(J.s(cat, "Icon"))));
            if (cat != null) mine.add(J.o("categoryId", J.i(cat, "CategoryId", 0), "noOfRows", ROWS, "viewAll", 1, "displayType", 1,
                    "type", "matching_jobs", "category", J.s(cat, "CategoryName"), "category_list_img_url", ""));
        }
        config.add(section("matching_jobs", "Jobs matching your categories", 1, mine));
        config.add(section("top_paid_jobs", "Top paid jobs", 1, J.a()));
        config.add(section("top_employer", "Top employers", 2, J.a()));
        boolean longTailUser = J.arr(c.user.profile, "long_tail_city_ids").size() > 0;
        // "No" sends nothing back, so the nearby cities are offered once.
        boolean longTail = homePopUp(c).equals("longtail");
        if (longTail) c.user.longTailAsked = true;
        return J.ok("cityInfo", city == null ? J.o() : J.o("latitude", J.s(city, "Latitude"), "longitude", J.s(city, "Longitude"),
                        "city", J.s(city, "City"), "city_id", J.s(city, "CityId"), "locality", c.user.profileValue("locality")),
                "showReferTab", "Y", "showSkillTab", "Y", "configuration", config,
                "categoryIcons", icons,
                "noOfCategories", mine.size(), "longTailUser", longTailUser, "longTailPopUp", longTail);
    }

    /**
     * The one home pop-up that a load offers, in JobInfoCallback's order: interview feedback, language, skills,
     * in-app campaign, nearby cities ("" for none); one due behind another comes on a later load. Each is due while
     * the account has not sent what it asks for: feedback on a job whose HR it called, its app language, a skill in
     * each of its job categories, the campaign read; nearby cities once, while its city has fewer jobs than a section shows.
     */
    static String homePopUp(Call c) {
        User u = c.user;
        if (ApplyApi.interviewQuestions(u).size() > 0) return "feedback";
        if (u.langId.isEmpty()) return "language";
        int[] skills = ProfileApi.skillCount(u);
        if (skills[1] < skills[0]) return "skills";
        if (u.campaigns.size() > 0) return "campaign";
        JsonObject city = city(c);
        boolean few = city != null && J.filter(jobs(), j -> J.s(j, "cityId").equals(J.s(city, "CityId"))).size() < ROWS;
        return few && !u.longTailAsked && J.arr(u.profile, "long_tail_city_ids").size() == 0 ? "longtail" : "";
    }

    /** The jobs a home section shows. */
    private static final int ROWS = 5;

    private static JsonObject section(String type, String heading, int displayType, JsonArray categoryIds) {
        return J.o("noOfRows", ROWS, "viewAll", 1, "displayType", displayType, "enableSorting", 1, "enableFilter", 1,
                "heading", heading, "endPoint", "v2/job/jobList", "icon", "", "type", type, "category_list_img_url", "",
                "categoryIds", categoryIds, "similarGroupCategories", J.a());
    }

    private static JsonElement information(Call c) {
        JsonArray reasons = new JsonArray();
        for (JsonObject r : J.objects(Data.list("lists.feedback_reasons"))) reasons.add(J.o("ReasonId", J.s(r, "id"), "Reason", J.s(r, "name")));
        String due = homePopUp(c);
        if (due.equals("language")) c.user.languageAsked = true;
        int skills = ProfileApi.skillCount(c.user)[0];
        return J.ok("enableStrip", 0, "skillUpdateCountFresher", skills, "skillUpdateCount", skills,
                "interviewFeedback", due.equals("feedback") ? "Y" : "N",
                "interviewFeedbackQuestions", due.equals("feedback") ? ApplyApi.interviewQuestions(c.user) : J.a(), "minimumJobStrip", "",
                "showLanguagePopup", due.equals("language") ? "Y" : "N", "referralLink",
                Backend.base() + "web/refer/" + c.user.applicantId, "profilePageType", "NEW", "passportPageType", "IN_APP",
                "showStrip", "N", "showStories", SkillsApi.storyList().isEmpty() ? "N" : "Y",
                "customBannersFlag", MiscApi.banners(c.user, city(c)).isEmpty() ? "N" : "Y", "showSkillPopup", due.equals("skills") ? "Y" : "N", "joblistText", "",
                "languageVersion", "1", "sorting", Data.list("lists.sorting"), "additionalFilters", J.a(),
                "additionalFiltersV2", Data.list("lists.filters"), "Reasons", reasons, "inAppCampaign", due.equals("campaign") ? c.user.campaigns.deepCopy() : J.a());
    }

    /** The jobs that a list request asks for, filtered and sorted (not paged). */
    static List<JsonObject> select(Call c) {
        String type = c.s("type");
        JsonObject city = J.find(Data.list("cities"), "CityId", c.any("CityId", "cityId"));
        Set<String> cats = new HashSet<>();
        for (JsonElement e : c.arr("CategoryId")) if (!e.getAsString().isEmpty() && !e.getAsString().equals("0")) cats.add(e.getAsString());
        if (cats.isEmpty() && type.equals("matching_jobs")) for (JsonElement e : J.arr(c.user.profile, "category_ids")) cats.add(e.getAsString());
        Set<String> wanted = new HashSet<>();
        for (JsonElement f : c.arr("additionalFilters")) wanted.add(f.isJsonObject() ? J.s(f.getAsJsonObject(), "id") : f.getAsString());
        String keyword = c.any("Keyword", "keyword", "SearchTerm");
        String client = c.any("ClientId", "clientId");
        int minSalary = c.i("Salary", 0);
        int education = c.i("QualificationId", 0);
        String gender = c.s("Gender");
        int experience = c.i("Experience", -1);
        // A long-tail user's lists take in the jobs of the nearby cities it chose.
        String far = c.user != null && c.s("longTailUser").equals("true") ? J.arr(c.user.profile, "long_tail_city_ids").toString() : "";
        List<JsonObject> out = J.filter(jobs(), j -> {
            if (city != null && !J.s(j, "cityId").equals(J.s(city, "CityId")) && !far.contains("\"" + J.s(j, "cityId") + "\"")) return false;
            if (!cats.isEmpty() && !cats.contains(J.s(j, "categoryId"))) return false;
            if (!client.isEmpty() && !client.equals(J.s(j, "clientId"))) return false;
            if (c.s("IsFt").equals("1") && !J.s(j, "isFT").equals("Y")) return false;
            if (minSalary > 0 && J.i(j, "salaryTo", 0) < minSalary) return false;
            if (education > 0 && J.i(j, "educationId", 0) > education) return false;
            if (experience >= 0 && J.i(j, "experienceFrom", 0) > experience) return false;
            if (!gender.isEmpty() && !J.s(j, "gender").equals("Any") && !J.s(j, "gender").equalsIgnoreCase(gender)) return false;
            Set<String> has = new HashSet<>();
            for (JsonElement f : j.getAsJsonArray("filters")) has.add(f.getAsString());
            if (!has.containsAll(wanted)) return false;
            String text = J.s(j, "jobName") + " " + J.s(j, "client") + " " + J.s(j, "category") + " " + J.s(j, "skills");
            return J.contains(text, keyword);
        });
        String sort = c.s("SortBy");
        if (type.equals("top_paid_jobs") || sort.equals("salary")) out.sort(Comparator.comparingInt((JsonObject j) -> -J.i(j, "salaryTo", 0)));
        else if (type.equals("trending_jobs")) out.sort(Comparator.comparingInt((JsonObject j) -> -J.i(j, "noOfOpenings", 0)));
        else if (sort.equals("latest")) out.sort(Comparator.comparingInt((JsonObject j) -> J.i(j, "postedDaysAgo", 0)));
        else if (sort.equals("distance") && !c.s("Latitude").isEmpty()) {
            double la = Double.parseDouble(c.s("Latitude"));
            double lo = Double.parseDouble(c.s("Longitude"));
            out.sort(Comparator.comparingDouble(j -> km(la, lo, j)));
        }
        return out;
    }

    private static JsonElement jobList(Call c) {
        String type = c.s("type");
        if (type.equals("category_list")) return J.ok("categoryList", categoryCards(), "count", Data.list("categories").size());
        if (type.equals("top_employer")) return J.ok("topEmployers", employers(c.user), "count", Data.list("clients").size());
        List<JsonObject> all = select(c);
        int limit = c.i("Limit", c.i("noOfRows", 10));
        if (limit <= 0) limit = 10;
        int page = c.i("Page", 1);
        JsonArray cards = new JsonArray();
        for (JsonObject j : J.page(all, page, limit)) cards.add(card(c, j));
        int start = Math.min(all.size(), (Math.max(page, 1) - 1) * limit + 1);
        return J.ok("count", all.size(), "viewAll", all.size() > limit ? 1 : 0, "start", start,
                "end", start + cards.size() - 1, "pageLimit", String.valueOf(limit), "recommendedJobs", cards,
                "categoryList", J.a(), "topEmployers", J.a(), "showReferTab", "Y", "showSkillTab", "Y", "instantText", "",
                "showLongTailPopup", "N");
    }

    /** A job as the home and list cards read it (JobResponse.RecommendedJob). */
    static JsonObject card(Call c, JsonObject j) {
        boolean applied = c.user != null && c.user.hasAction(J.s(j, "jobId"), null);
        String[] button = button(c.user, j);
        return J.o("jobId", J.i(j, "jobId", 0), "jobName", J.s(j, "jobName"), "experienceFrom", J.i(j, "experienceFrom", 0),
                "experienceTo", J.i(j, "experienceTo", 0), "verifiedJob", J.i(j, "verifiedJob", 0), "audioAvailable", 0,
                "highlightJob", J.i(j, "highlightJob", 0), "enableApply", applied ? 0 : 1, "pri", 0,
                "noOfOpenings", J.i(j, "noOfOpenings", 0), "tagType", J.s(j, "tag").isEmpty() ? "" : "TAG",
                "jobLocation", J.s(j, "locality") + ", " + J.s(j, "city"), "salaryTo", salary(j),
                "salaryType", J.s(j, "salaryType"), "qualification", J.s(j, "qualification"), "distance", distance(c, j),
                "jobImage", "", "category", J.s(j, "category"), "client", J.s(j, "client"),
                "jobStatus", button[0], "jobStatusText", button[1], "btnScheduleType", button[0], "ftTimeText", "",
                "jobTag", J.s(j, "tag"), "tagIcon", "", "jobLink", Backend.base() + "web/job/" + J.s(j, "jobId"),
                "isFT", J.s(j, "isFT"), "viewAllType", "", "jobTypes", j.get("jobTypes"));
    }

    /**
     * A job's action button as the app's cards, lists and details read it (jobStatus, and the home card's
     * btnScheduleType): "3" Track Status once the account applied, "5" Get offer for a fast-track job,
     * "2" Call HR for a call-based one, else "1" Apply.
     */
    static String[] button(User u, JsonObject j) {
        if (u != null && u.hasAction(J.s(j, "jobId"), "Apply")) return new String[]{"3", "Track Status"};
        if ("Y".equals(J.s(j, "isFT"))) return new String[]{"5", "Get offer"};
        if ("1".equals(J.s(j, "callBased"))) return new String[]{"2", "Call HR"};
        return new String[]{"1", "Apply"};
    }

    static String salary(JsonObject j) {
        return J.s(j, "salaryFrom") + " - " + J.s(j, "salaryTo");
    }

    private static JsonArray categoryCards() {
        JsonArray out = new JsonArray();
        for (JsonObject cat : J.objects(Data.list("categories"))) {
            out.add(J.o("categoryId", J.i(cat, "CategoryId", 0), "categoryIcon", "", "categoryName", J.s(cat, "CategoryName")));
        }
        return out;
    }

    private static JsonArray employers(User u) {
        JsonArray out = new JsonArray();
        for (JsonObject cl : J.objects(Data.list("clients"))) {
            int count = J.filter(jobs(), j -> J.s(j, "clientId").equals(J.s(cl, "clientId"))).size();
            out.add(J.o("jobs", count, "id", J.s(cl, "clientId"), "logo", Backend.asset(J.s(cl, "logo")), "name", J.s(cl, "clientName"),
                    "type", J.s(cl, "topEmployerType"), "app_order_flag", "", "instantText", "", "redirection_type", ""));
        }
        return out;
    }

    private static JsonElement cities(Call c) {
        String keyword = c.any("Keyword", "keyword");
        List<JsonObject> all = J.filter(Data.list("cities"), o -> J.contains(J.s(o, "City"), keyword));
        JsonArray out = new JsonArray();
        for (JsonObject o : J.page(all, c.i("Page", 1), 20)) {
            out.add(J.pick(o, "CityId", "City", "State", "StateId", "Latitude", "Longitude", "LocalityFlag"));
        }
        return J.ok("count", all.size(), "CityList", out);
    }

    private static JsonElement localities(Call c) {
        JsonObject city = J.find(Data.list("cities"), "CityId", c.any("CityId", "cityId"));
        if (city == null) throw Call.refuse("Please choose a city");
        String keyword = c.any("Keyword", "keyword");
        List<JsonObject> all = J.filter(city.getAsJsonArray("localities"), o -> J.contains(J.s(o, "Locality"), keyword));
        return J.ok("count", all.size(), "LocalityList", J.array(J.page(all, c.i("Page", 1), 20)));
    }

    /** The city and locality nearest to the sent location. */
    private static JsonElement nearest(Call c) {
        JsonObject city = city(c);
        if (city == null) throw Call.refuse("Location not found");
        JsonObject loc = city.getAsJsonArray("localities").get(0).getAsJsonObject();
        String lat = c.any("latitude", "Latitude");
        if (!lat.isEmpty()) {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(c.any("longitude", "Longitude"));
            loc = J.objects(city.getAsJsonArray("localities")).stream().min(Comparator.comparingDouble(o -> km(la, lo, o))).orElse(loc);
        }
        JsonObject row = J.o("cityName", J.s(city, "City"), "cityId", J.s(city, "CityId"), "localityId", J.s(loc, "LocalityId"),
                "localityName", J.s(loc, "Locality"), "latitude", J.s(loc, "Latitude"), "longitude", J.s(loc, "Longitude"));
        return J.ok("cityLocalityList", row, "CityId", J.s(city, "CityId"), "City", J.s(city, "City"),
                "CityList", J.a(J.pick(city, "CityId", "City", "State", "StateId", "Latitude", "Longitude", "LocalityFlag")));
    }

    private static JsonElement categories(Call c, boolean byEducation) {
        String edu = c.any("EducationId", "education_id");
        JsonArray out = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject cat : J.objects(Data.list("categories"))) {
            boolean match = !byEducation || edu.isEmpty() || cat.getAsJsonArray("Educations").toString().contains("\"" + edu + "\"");
            JsonArray subs = new JsonArray();
            for (JsonElement s : cat.getAsJsonArray("skills")) subs.add(J.o("CategoryId", s.getAsString(), "Category", s.getAsString()));
            (match ? out : other).add(J.o("CategoryId", J.s(cat, "CategoryId"), "CategoryName", J.s(cat, "CategoryName"), "Icon", J.s(cat, "Icon"),
                    "Message", "", "IsPremium", "N", "SubCategoryDetails", subs));
        }
        JsonArray selected = J.arr(c.user.profile, "category_ids");
        JsonArray skills = new JsonArray();
        for (JsonObject s : J.objects(J.arr(c.user.profile, "category_skills"))) {
            for (String k : s.keySet()) skills.add(J.o("Id", k, "Experience", "0", "Month", "0", "Skills", J.arr(s, k)));
        }
        return J.ok("CategoryList", out, "TopCategory", out, "OtherCategory", other, "count", out.size(), "SelectedCategories", String.join(",",
                selected.asList().stream().map(JsonElement::getAsString).toList()), "SelectedSkill", skills);
    }

    private static JsonElement suggestions(Call c) {
        String keyword = c.any("Keyword", "keyword");
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject j : J.objects(jobs())) {
            for (String text : new String[]{J.s(j, "jobName"), J.s(j, "category")}) {
                if (J.contains(text, keyword) && seen.add(text)) {
                    out.add(J.o("name", text, "actualValue", text, "categoryId", J.s(j, "categoryId"),
                            "CategoryId", J.s(j, "categoryId"), "Suggestion", text, "ActualValue", text, "ActualId", J.s(j, "categoryId")));
                }
            }
        }
        return J.ok("Suggestions", out);
    }

    private static JsonElement filterDetails(Call c) {
        JsonArray cats = new JsonArray();
        for (JsonObject cat : J.objects(Data.list("categories"))) {
            cats.add(J.o("CategoryId", J.s(cat, "CategoryId"), "CategoryName", J.s(cat, "CategoryName"), "Icon", "", "Message", "",
                    "GrpSelected", "N", "SubCategoryDetails", J.a()));
        }
        JsonArray english = new JsonArray();
        for (JsonObject e : J.objects(Data.list("lists.english"))) english.add(J.o("SpokenEnglishId", J.s(e, "id"), "SpokenEnglish", J.s(e, "name")));
        JsonArray edu = new JsonArray();
        for (JsonObject e : J.objects(Data.list("education"))) edu.add(J.o("EducationId", J.s(e, "EducationId"), "Education", J.s(e, "Education")));
        User u = c.user;
        return J.ok("UserDetails", J.a(J.o("Category", String.join(",", J.arr(u.profile, "category_ids").asList().stream()
                                .map(JsonElement::getAsString).toList()), "Experience", u.profileValue("total_experience_year"),
                        "QualificationId", u.profileValue("highest_education_id"), "Gender", u.profileValue("gender"),
                        "SpokenEnglish", u.profileValue("communication_skill_id"), "CategoryList", cats)),
                "SpokenEnglishDetails", english, "EducationDetails", edu, "MaxSalary", "50000",
                "EnableFilter", J.o("EnableCategory", "Y", "EnableSpokenEnglish", "Y", "EnableExperience", "Y",
                        "EnableSalary", "Y", "EnableEducation", "Y"));
    }

    private static JsonElement longTailCities(Call c) {
        JsonObject home = city(c);
        JsonArray chosen = J.arr(c.user.profile, "long_tail_city_ids");
        JsonArray out = new JsonArray();
        for (JsonObject o : J.objects(Data.list("cities"))) {
            if (home != null && J.s(o, "CityId").equals(J.s(home, "CityId"))) continue;
            out.add(J.o("CityId", J.s(o, "CityId"), "CityName", J.s(o, "City"),
                    "Selected", chosen.toString().contains("\"" + J.s(o, "CityId") + "\"") ? "Y" : "N"));
        }
        return J.ok("cities", out, "LongTailCities", J.a());
    }
}
