package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the app's backend: refer and earn (cards unlocked by referrals, scratched, claimed; the
 * one ask to rate the app), settings, contact import, queries, banners and strips.
 */
final class MiscApi {
    private MiscApi() {
    }

    static void register() {
        Routes.on("referral/referralcardlist", c -> {
            // The refer tab asks each account once to rate the app (a rating goes back only when it is low).
            JsonObject cards = cards(c.user);
            cards.addProperty("ShowRatingPopup", c.user.ratingAsked ? "N" : "Y");
            c.user.ratingAsked = true;
            return cards;
        });
        Routes.on("referral/scratchcard", c -> {
            JsonObject card = card(c, true);
            c.user.scratched.add(J.s(card, "CardId"));
            return cards(c.user);
        });
        Routes.on("referral/claimcard", c -> {
            JsonObject card = card(c, true);
            if (!c.user.scratched.contains(J.s(card, "CardId"))) throw Call.refuse("Scratch the card first");
            if (!c.user.claimed.add(J.s(card, "CardId"))) throw Call.refuse("This reward is already claimed");
            return J.ok("PaymentLink", Backend.base() + "web/claim/" + c.user.applicantId + "/" + J.s(card, "CardId"));
        });
        Routes.on("profile/refer", c -> {
            JsonArray stamps = new JsonArray();
            int count = referrals(c.user);
            for (JsonObject card : J.objects(Data.list("lists.refer_cards"))) {
                boolean open = count >= J.i(card, "need", 0);
                stamps.add(J.o("StampId", J.s(card, "CardId"), "StampName", J.s(card, "text"), "Description", "Earn Rs. " + J.s(card, "amount"),
                        "UnlockText", open ? "Unlocked" : "Refer " + J.s(card, "need") + " friends", "Icon", "", "Unlocked", open ? "Y" : "N",
                        "UnlockedDate", ""));
            }
            return J.ok("DisplayText", "Refer friends and earn", "NoOfReferrals", String.valueOf(count), "JobListButtonLink", "",
                    "PlaystoreFeedback", "N", "ReferStampDetails", stamps, "SkillStamp", J.a(), "RecentUnlocks", J.a());
        });
        Routes.on("profile/popupshown", c -> J.ok("message", ""));
        Routes.on("referral/qjobssettings", c -> J.ok("ProfileInfo", J.a(J.o("Notification", c.user.notification,
                "PhoneNumber", c.user.mobile, "LanguageId", c.user.langId)), "showDeleteAccount", "Y"));
        Routes.on("v3/referral/importContact", c -> {
            c.user.profile.add("contacts", c.arr("contacts"));
            return J.ok("message", "Contacts imported");
        });
        Routes.on("profile/submitquery", c -> {
            c.user.feedback.add(J.o("Type", "query", "Query", c.any("Query", "Message", "query")));
            return J.ok("reason", "We will get back to you soon", "message", "We will get back to you soon");
        });
        Routes.on("profile/updatereadpassport", c -> J.ok("message", ""));
        Routes.on("profile/campaignaction", c -> {
            c.user.feedback.add(J.o("Type", "campaign", "CampaignId", c.any("CampaignId", "campaignId"), "Action", c.any("Action", "action")));
            c.user.campaigns.remove(J.find(c.user.campaigns, "campaignId", c.any("CampaignId", "campaignId")));
            return J.ok("message", "");
        });
        Routes.on("profile/stripList", c -> J.ok("stripList", J.a(), "StripList", J.a()));
        Routes.on("profile/stripActionTrack", c -> J.ok("message", ""));
        Routes.on("jobs/customBanner", c -> J.ok("customBannersList", banners(c.user, JobsApi.city(c))));
        Routes.on("profile/applicantpassport", c -> J.ok("PassportUrl", Backend.base() + "web/passport/" + c.user.applicantId,
                "result", ProfileApi.result(c.user, "")));
        Routes.on("user/mandatedetail", c -> J.ok("MandateDetail", J.a()));
    }

    /**
     * The home tab's custom banners (lists.custom_banners) for a city, for an account that a test gave them: a banner
     * that names a job shows only in that job's city, with the job's name as its title.
     */
    static JsonArray banners(User u, JsonObject city) {
        JsonArray out = new JsonArray();
        if (!u.customBanners) return out;
        for (JsonObject b : J.objects(Data.list("lists.custom_banners"))) {
            JsonObject banner = J.pick(b, "id", "type", "title", "description", "button_text", "bg_color", "button_bg_color", "button_text_color");
            if (!J.s(b, "jobId").isEmpty()) {
                JsonObject job = J.find(JobsApi.jobs(), "jobId", J.s(b, "jobId"));
                if (job == null || city != null && !J.s(job, "cityId").equals(J.s(city, "CityId"))) continue;
                banner.addProperty("title", J.s(job, "jobName") + " at " + J.s(job, "client"));
                banner.add("data", J.o("jobId", J.s(job, "jobId"), "jobName", J.s(job, "jobName")));
            }
            out.add(banner);
        }
        return out;
    }

    /** Users who signed up with this user's applicant id in their install-referrer text. */
    static int referrals(User u) {
        int n = 0;
        for (User other : Store.BY_MOBILE.values()) if (other != u && !other.utm.isEmpty() && other.utm.contains("=" + u.applicantId)) n++;
        return n;
    }

    private static JsonObject card(Call c, boolean unlocked) {
        JsonObject card = J.find(Data.list("lists.refer_cards"), "CardId", c.s("CardId"));
        if (card == null) throw Call.refuse("Card not found");
        if (unlocked && referrals(c.user) < J.i(card, "need", 0)) throw Call.refuse("Refer more friends to unlock this card");
        return card;
    }

    private static JsonObject cards(User u) {
        int count = referrals(u);
        JsonArray unlocked = new JsonArray();
        JsonArray upcoming = new JsonArray();
        int earned = 0;
        for (JsonObject card : J.objects(Data.list("lists.refer_cards"))) {
            String id = J.s(card, "CardId");
            if (count < J.i(card, "need", 0)) {
                upcoming.add(J.o("CardId", id, "CardImage", "", "CardDisplayText", J.s(card, "text"), "CardHoverText",
                        "Refer " + (J.i(card, "need", 0) - count) + " more", "CardAmount", J.s(card, "amount")));
                continue;
            }
            boolean scratched = u.scratched.contains(id);
            boolean claimed = u.claimed.contains(id);
            if (claimed) earned += J.i(card, "amount", 0);
            unlocked.add(J.o("CardId", id, "CardImage", "", "CardUnlockImage", "", "CardDisplayText", J.s(card, "text"),
                    "CardHoverText", scratched ? "" : "Scratch to reveal", "CardAmount", J.s(card, "amount"),
                    "AmountEarned", J.s(card, "amount"), "Scratched", scratched ? "Y" : "N", "TrophyIcon", "",
                    "EarnMessage", scratched ? "You won Rs. " + J.s(card, "amount") : "", "ScratchIcon", "",
                    "ReferralCount", String.valueOf(count), "Claimed", claimed ? "Y" : "N", "ClaimedOn", "",
                    "ClaimText", claimed ? "Claimed" : "Claim", "Unlock", "Y", "UnlockText", "Unlocked"));
        }
        return J.ok("TotalReferred", String.valueOf(count), "TotalEarned", String.valueOf(earned),
                "HeaderText1", "Refer friends", "HeaderText2", "Earn when they join", "JobListButtonLink", "",
                "UpcomingDescription", "Refer more friends to unlock", "UnlockDescription", "Scratch to see your reward",
                "HowItWorkLink", Backend.base() + "web/refer/how", "TopBanner", "", "ShowRatingPopup", "N",
                "UpcomingCardList", upcoming, "UnlockCardList", unlocked,
                "ReferralLink", Backend.base() + "web/refer/" + u.applicantId);
    }
}
