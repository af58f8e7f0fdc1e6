// Stand-in for Firebase Performance Monitoring (firebase-perf is not served here): an analytics
// service, so a plain stand-in that makes traces and sends nothing.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

/** Makes named traces; nothing is recorded or uploaded. */
class FirebasePerformance private constructor() {

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
