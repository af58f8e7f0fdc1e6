/*
 * Callback that receives the city list parsed from the nearest-cities response.
 */
package com.miderex.hire.LongTail

import com.miderex.hire.models.CityModal

interface ApiCallMethod {
  fun onResponse(cities: ArrayList<CityModal.City>)
}
