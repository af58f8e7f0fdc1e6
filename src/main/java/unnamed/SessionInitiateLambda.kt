/*
 * Hands the session details on to the initiator's sessionInitiateListener and does nothing else.
 */
package unnamed

import com.google.firebase.sessions.SessionDetails
import com.google.firebase.sessions.SessionInitiator

internal suspend fun initiateSession(initiator: SessionInitiator, details: SessionDetails) {
    initiator.sessionInitiateListener.onInitiateSession(details)
}
