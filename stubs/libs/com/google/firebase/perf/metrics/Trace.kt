// Stand-in for Firebase Performance Monitoring's Trace (firebase-perf is not served here): a plain
// stand-in whose start and stop do nothing.
package com.google.firebase.perf.metrics

/** A named trace; [start] and [stop] record and send nothing. */
class Trace internal constructor(val name: String) {

    fun start() {}

    fun stop() {}
}
