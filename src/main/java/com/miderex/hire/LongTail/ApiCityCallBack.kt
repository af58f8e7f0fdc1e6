/*
 * Callback that receives the success string parsed from the save-cities response.
 */
package com.miderex.hire.LongTail

interface ApiCityCallBack {
  fun onResponse(success: String)
}
