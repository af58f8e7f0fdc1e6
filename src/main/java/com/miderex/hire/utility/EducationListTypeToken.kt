/*
 * Captures ArrayList<ListResponse> as a runtime type so Gson can parse lists of that type.
 */
package com.miderex.hire.utility

import com.google.gson.reflect.TypeToken
import com.miderex.hire.models.ListResponse
import java.util.ArrayList

class EducationListTypeToken : TypeToken<ArrayList<ListResponse>>()
