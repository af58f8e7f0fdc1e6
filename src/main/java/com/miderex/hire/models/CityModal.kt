/*
 * Holds a reply with a success value and a city list, accepting both PascalCase and camelCase keys
 * for each city field so one type reads two reply shapes.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CityModal {

    @Expose
    @SerializedName("success")
    var success : String = ""

    /**
     * Filled from cities or longTailCityList; serializing writes cities.
     */
    @Expose
    @SerializedName(value = "cities", alternate = ["longTailCityList"])
    var cityListArr : ArrayList<City> = ArrayList()

    inner class City{

        @Expose
        @SerializedName(value = "CityId", alternate = ["cityId"])
        var cityId : String = ""

        @Expose
        @SerializedName(value = "CityName", alternate = ["cityName"])
        var cityName : String = ""


        @Expose
        @SerializedName(value = "Selected", alternate = ["selected"])
        var selected : String = ""
    }
}
