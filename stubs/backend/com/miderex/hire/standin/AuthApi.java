package com.miderex.hire.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stands in for the app's backend: sign-in (check existing, register, OTP, Truecaller), the session
 * (OTP status, token refresh, push token, logout, delete) and the app language lists.
 */
final class AuthApi {
    private AuthApi() {
    }

    static void register() {
        Routes.open("referral/checkcandidateexistjwt", AuthApi::checkExisting);
        Routes.open("referral/register", AuthApi::registerCandidate);
        Routes.open("referral/verifyotp", AuthApi::verifyOtp);
        Routes.open("referral/verifyotpjwt", AuthApi::verifyOtp);
        Routes.open("referral/trueCallerRegistration", AuthApi::truecaller);
        Routes.open("referral/tokenrefresh", AuthApi::refresh);
        Routes.open("referral/applanguagelist", c -> J.ok("LanguageList", Data.list("languages")));
        Routes.open("job/languagejson", c -> {
            // Asked for its app language, an account with none on record takes the one the app then fetches its texts in.
            if (c.user != null && c.user.languageAsked && c.user.langId.isEmpty()) c.user.langId = c.any("LanguageId");
            return J.a(J.ok("Version", "1", "result", Data.list("language_text")));
        });
        Routes.open("profile/landingbannerlist", c -> J.ok("AppLandingIcon", Data.list("clients").asList().stream()
                .map(e -> Backend.asset(J.s(e.getAsJsonObject(), "logo"))).toArray()));
        Routes.on("profile/checkotpstatus", AuthApi::otpStatus);
        Routes.on("push/addpushtoken", c -> {
            if (!c.s("PushToken").isEmpty()) c.user.pushToken = c.s("PushToken");
            if (!c.s("EnablePush").isEmpty()) c.user.notification = c.s("EnablePush");
            return J.ok("reason", "Saved", "EnablePush", c.user.notification);
        });
        Routes.on("profile/updateLanguage", c -> {
            c.user.langId = c.any("LanguageId", "language_id");
            return J.ok("reason", "Language updated");
        });
        Routes.on("user/logout", c -> {
            Store.endSession(c.user);
            return J.ok("reason", "Logged out");
        });
        Routes.on("passport/deleteCandidateProfile", AuthApi::delete);
        Routes.on("referral/changemobileno", AuthApi::changeMobile);
        Routes.on("v2/auth/verify", AuthApi::verifyAuthCode);
        Routes.on("v2/auth/resendCode", c -> {
            // The code goes again to the number being changed to (new_phone carries only "false").
            String mobile = c.user.profileValue("pending_mobile");
            Store.sendOtp(mobile.isEmpty() ? c.user.mobile : mobile);
            return J.ok("reason", "OTP sent", "message", "OTP sent");
        });
    }

    static String mobile(Call c) {
        String m = c.any("PhoneNumber", "Mobile", "mobile", "MobileNumber").replaceAll("[^0-9]", "");
        if (m.length() > 10 && m.startsWith("91")) m = m.substring(m.length() - 10);
        if (m.length() != 10) throw Call.refuse("Please enter a valid mobile number");
        return m;
    }

    private static JsonElement checkExisting(Call c) {
        String m = mobile(c);
        User u = Store.BY_MOBILE.get(m);
        boolean exists = u != null && u.otpVerified;
        if (exists) Store.sendOtp(m);
        return with(J.ok("reason", exists ? "OTP sent to " + m : "New user", "NewUser", exists ? "N" : "Y",
                "IsExist", exists ? "Y" : "N", "ApplicantId", exists ? u.applicantId : ""), Store.maintenanceFields());
    }

    private static JsonElement registerCandidate(Call c) {
        String m = mobile(c);
        User u = Store.user(m);
        if (!c.s("RegistrationType").isEmpty()) u.registrationType = c.s("RegistrationType");
        if (u.utm.isEmpty()) u.utm = c.s("UTM");
        Store.sendOtp(m);
        return with(J.ok("reason", "OTP sent to " + m, "NewUser", u.otpVerified ? "N" : "Y", "ApplicantId", u.applicantId),
                Store.maintenanceFields());
    }

    /** Checks the OTP of the number; signs in, or (Page MOBILE_NO_UPDATE) moves the session's account to it. */
    private static JsonElement verifyOtp(Call c) {
        String m = mobile(c);
        String otp = c.any("OTP", "Otp", "otp", "auth_code");
        String sent = Store.OTP.get(m);
        if (sent == null || !sent.equals(otp.trim())) throw Call.refuse("Invalid OTP");
        Store.OTP.remove(m);
        if ("MOBILE_NO_UPDATE".equals(c.s("Page"))) return moveAccount(c, m);
        User u = Store.user(m);
        signedIn(u);
        c.issued = u;
        return signInReply(u);
    }

    private static JsonElement truecaller(Call c) {
        String m = mobile(c);
        User u = Store.user(m);
        u.registrationType = "truecaller";
        if (u.name.isEmpty()) u.name = c.s("Name");
        signedIn(u);
        c.issued = u;
        return signInReply(u);
    }

    static void signedIn(User u) {
        u.otpVerified = true;
        u.accessToken = Store.token(24);
        Store.issueTokens(u);
    }

    static JsonObject signInReply(User u) {
        JsonObject data = J.o("success", "Y", "reason", "", "UserId", u.userId, "AccessToken", u.accessToken,
                "UserType", "applicant", "UserName", u.name, "ApplicantId", u.applicantId,
                "ProfileImage", u.profileValue("profile_img_url"), "Gender", u.profileValue("gender"),
                "onboardingStage", stage(u), "MissingFields", J.a(), "yearOfBirthFrom", "1960", "yearOfBirthTo", "2008",
                "minimumSalary", "5000", "maximumSalary", "100000", "EducationId", u.profileValue("highest_education_id"),
                "EducationList", Data.list("education"), "experienceList", Data.list("lists.experience"),
                "SalaryRange", Data.list("lists.salary"), "RoleId", u.profileValue("role_id"));
        return J.ok("reason", "Verified", "token", u.bearer, "refresh_token", u.refresh, "token_type", "Bearer",
                "UserId", u.userId, "AccessToken", u.accessToken, "UserType", "applicant", "UserName", u.name,
                "ApplicantId", u.applicantId, "NewUser", u.onboardingStage == 1 ? "Y" : "N",
                "onboardingStage", stage(u), "LandingPage", "", "ReferralRedirectionType", "",
                "Fresher", u.profileValue("IsFresher"), "returndata", data, "UnderMainatance", "N");
    }

    private static JsonObject with(JsonObject reply, Object... kv) {
        for (Map.Entry<String, JsonElement> e : J.o(kv).entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    static String stage(User u) {
        return u.onboardingStage == 0 ? "" : String.valueOf(u.onboardingStage);
    }

    private static JsonElement refresh(Call c) {
        User u = Store.BY_REFRESH.get(c.s("RefreshToken"));
        if (u == null) throw Call.unknownSession();
        Store.refreshBearer(u);
        c.issued = u;
        return J.ok("token", u.bearer, "refresh_token", u.refresh, "token_type", "Bearer", "code", "200",
                "returndata", J.o("UserId", u.userId, "AccessToken", u.accessToken, "UserType", "applicant",
                        "UserName", u.name));
    }

    private static JsonElement otpStatus(Call c) {
        User u = c.user;
        JsonObject reply = J.ok(Store.maintenanceFields());
        for (Map.Entry<String, JsonElement> e : J.o("OtpStatus", u.otpVerified ? "1" : "0",
                "ReferralRedirectionType", "", "groupCategoryTag", "", "experienceList", Data.list("lists.experience"),
                "SalaryRange", Data.list("lists.salary"), "yearOfBirthFrom", "1960", "yearOfBirthTo", "2008",
                "minimumSalary", "5000", "maximumSalary", "100000", "Fresher", u.profileValue("IsFresher"),
                "EducationId", u.profileValue("highest_education_id"), "EducationList", Data.list("education"),
                "RoleId", u.profileValue("role_id"), "onboardingStage", stage(u),
                "ApplicantDetail", J.a(ProfileApi.applicantDetail(u))).entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    private static JsonElement changeMobile(Call c) {
        String m = mobile(c);
        User other = Store.BY_MOBILE.get(m);
        if (other != null && other != c.user) throw Call.refuse("This mobile number is already registered");
        c.user.profile.addProperty("pending_mobile", m);
        Store.sendOtp(m);
        return J.ok("reason", "OTP sent to " + m, "message", "OTP sent to " + m);
    }

    private static JsonElement verifyAuthCode(Call c) {
        String m = c.user.profileValue("pending_mobile");
        String sent = Store.OTP.get(m);
        if (sent == null || !sent.equals(c.any("auth_code", "OTP").trim())) throw Call.refuse("Invalid OTP");
        Store.OTP.remove(m);
        return moveAccount(c, m);
    }

    private static JsonElement moveAccount(Call c, String mobile) {
        User u = c.user;
        if (u == null) throw Call.refuse("Please sign in again");
        for (Map.Entry<String, User> e : Map.copyOf(Store.BY_MOBILE).entrySet()) if (e.getValue() == u) Store.BY_MOBILE.remove(e.getKey());
        u.mobile = mobile;
        Store.BY_MOBILE.put(mobile, u);
        u.profile.addProperty("mobile", mobile);
        u.profile.remove("pending_mobile");
        return J.ok("reason", "Mobile number updated", "message", "Mobile number updated", "PhoneNumber", mobile);
    }

    private static JsonElement delete(Call c) {
        Store.endSession(c.user);
        Store.BY_MOBILE.values().remove(c.user);
        return J.ok("reason", "Account deleted", "message", "Account deleted", "status", 1);
    }
}
