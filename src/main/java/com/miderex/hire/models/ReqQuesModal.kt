/*
 * Data class pairing a question with its JSONArray options, an id and an icon.
 */
package com.miderex.hire.models

import org.json.JSONArray

data class ReqQuesModal(var question:String, var optionArray:JSONArray,var id:String, var icon:String)
