/*
 * Downloads a JSON object of OpenID keys, stores the string under kid in result, then signals
 * condition so that a thread waiting on lock can read it.
 */
package unnamed

import com.facebook.internal.security.OidcSecurityUtil
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

internal class OpenIdKeyFetcher(
    val openIdKeyUrl: URL,
    val result: Ref.ObjectRef<String>,
    val kid: String,
    val lock: ReentrantLock,
    val condition: Condition
) : Runnable {
    override fun run() {
        val openIdKeyConn =
            FirebasePerfUrlConnection.instrument(openIdKeyUrl.openConnection()) as HttpURLConnection
        try {
            val openIdKeysString = openIdKeyConn.inputStream.bufferedReader().readText()

            openIdKeyConn.inputStream.close()
            val openIdKeys = JSONObject(openIdKeysString)

            result.element = openIdKeys.optString(kid)
        } catch (ex: Exception) {
        } finally {
            // This block runs whether reading succeeded or threw, so the waiter is signaled either
            // way; after an exception, result keeps its prior value.
            openIdKeyConn.disconnect()

            // Condition.signal requires holding lock, hence withLock.
            lock.withLock {
                condition.signal()
            }
        }
    }

}
