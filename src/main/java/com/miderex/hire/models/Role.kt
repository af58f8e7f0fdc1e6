/*
 * Gson model for a role list reply. It holds a success string and entries carrying role, category
 * and group ids.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Role {
    @SerializedName("success")
    @Expose
    var success = ""

    @SerializedName("RoleList")
    @Expose
    var roleList: ArrayList<RoleList> = arrayListOf()

    inner class RoleList {
        @SerializedName("RoleId")
        @Expose
        var roleId = ""

        @SerializedName("Role")
        @Expose
        var role = ""

        @SerializedName("CategoryId")
        @Expose
        var categoryId = ""

        @SerializedName("GroupId")
        @Expose
        var groupId = ""

        // Returns only the role name, so any string conversion of an entry, such as a list
        // widget's label, shows that name.
        override fun toString(): String {
            return role
        }
    }
}
