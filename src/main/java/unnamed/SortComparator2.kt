/*
 * Comparator whose mode picks what it orders: mode 0 orders byte arrays, mode 1 orders
 * InstrumentData behind the crash shield, and any other mode orders in-app messaging campaigns.
 */
package unnamed

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.internal.firebase.inappmessaging.v1.CampaignProto

import java.util.Comparator

class SortComparator2(private val mode: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        when (mode) {

            0 -> {
                // Shorter arrays come first. Equal lengths are ordered by the first differing
                // signed byte; for example, [1,2] vs [1,5] gives -3, and [1] vs [1,2] gives -1.
                return (if ((o1 as ByteArray).size == (o2 as ByteArray).size) {
                    for (i in o1.indices) {
                        if (o1[i] != (o2 as ByteArray)[i]) {
                            return o1[i] - o2[i]
                        }
                    }
                    0
                } else o1.size - o2.size)
            }

            1 -> {
                // When ANRHandler is flagged as crashing, or the comparison throws, the pair
                // compares as equal.
                return if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) 0
                else try {
                    (o1 as InstrumentData).compareTo(o2 as InstrumentData)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, ANRHandler::class.java)
                    0
                }
            }

            else -> {
                val t1 = o1 as CampaignProto.ThickContent
                val t2 =  o2 as CampaignProto.ThickContent
                // Test campaigns sort before non-test ones; otherwise campaigns sort by ascending
                // priority value, so 2 precedes 5.
                return if (t1.isTestCampaign && !t2.isTestCampaign) {
                    -1
                } else if (t2.isTestCampaign && !t1.isTestCampaign) {
                    1
                } else t1.priority.value.compareTo(t2.priority.value)
            }

        }

    }

}
