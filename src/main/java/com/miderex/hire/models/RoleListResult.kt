/*
 * Gson model for a role list reply whose entries are ListResponse objects.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class RoleListResult {
    @SerializedName("success")
    @Expose
    var success = ""
        get() = PojoUtils.checkResult(field)


    /**
     * If Gson stores null from the JSON, the getter returns an empty list instead.
     */
    @SerializedName("RoleList")
    @Expose
    var roleList = arrayListOf<ListResponse>()
        get() = field ?: arrayListOf()

}
