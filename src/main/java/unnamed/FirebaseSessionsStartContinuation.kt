/*
 * Private suspending helper that calls initiateSessionStart with null on the given
 * FirebaseSessions instance.
 */
package unnamed

import com.google.firebase.sessions.FirebaseSessions

private suspend fun FirebaseSessionsStartContinuation(
    getFirebaseSessions: FirebaseSessions
) {
    getFirebaseSessions.initiateSessionStart(null) }
