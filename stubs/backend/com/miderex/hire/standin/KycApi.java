package com.miderex.hire.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the app's backend: the identity checks behind it (Aadhaar OTP, PAN, driving licence),
 * answered by the number's format. The Aadhaar OTP goes to the SMS inbox under the Aadhaar number.
 */
final class KycApi {
    private KycApi() {
    }

    static JsonElement sendAadhaarOtp(Call c) {
        String number = c.any("AadhaarNumber", "Id_Number", "aadhaar_number").replaceAll("\\s", "");
        if (!number.matches("[2-9][0-9]{11}")) throw Call.refuse("Invalid Aadhaar number");
        c.user.profile.addProperty("pending_aadhaar", number);
        Store.OTP.put(number, String.valueOf(100000 + Store.RANDOM.nextInt(900000))); // Aadhaar OTPs have six digits
        return J.ok("status", 1, "message", "OTP sent to the mobile number linked with Aadhaar",
                "reason", "OTP sent to the mobile number linked with Aadhaar", "ref_id", number.substring(8));
    }

    static JsonElement verifyAadhaarOtp(Call c) {
        String number = c.any("Id_Number").replaceAll("\\s", "");
        if (number.isEmpty()) number = c.user.profileValue("pending_aadhaar");
        String sent = Store.OTP.get(number);
        String otp = c.any("AadhaarOtp", "Otp", "otp", "OTP").trim();
        if (sent == null || !sent.equals(otp)) throw Call.refuse("Invalid OTP");
        Store.OTP.remove(number);
        c.user.profile.addProperty("aadhaar_no", "XXXXXXXX" + number.substring(8));
        User u = c.user;
        JsonObject city = J.find(Data.list("cities"), "CityId", u.profileValue("city_id"));
        return J.ok("status", 1, "message", "Aadhaar verified", "reason", "Aadhaar verified",
                "result", J.o("aadhaar_no", "XXXXXXXX" + number.substring(8), "name", u.name, "verified", 1),
                "data", J.o("personalinfo", J.o("first_name", u.name, "dob", u.profileValue("dob"), "gender", u.profileValue("gender"),
                                "fathername", ""),
                        "1", J.o("full_address", u.profileValue("locality") + " " + (city == null ? "" : J.s(city, "City")),
                                "zipcode", "", "district", city == null ? "" : J.s(city, "City"), "state_name", city == null ? "" : J.s(city, "State"))));
    }
}
