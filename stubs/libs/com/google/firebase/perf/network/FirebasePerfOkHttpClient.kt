// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (firebase-perf is not served
// here): runs the call as it is, measuring nothing.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {

    /** Executes [call] with OkHttp itself and returns its response. */
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
