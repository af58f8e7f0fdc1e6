/*
 * Orders InstrumentData by its own compareTo; a null entry throws NullPointerException.
 */
package unnamed

import com.facebook.internal.instrument.InstrumentData

class InstrumentDataComparator : Comparator<InstrumentData?> {
    override fun compare(data1: InstrumentData?, data2: InstrumentData?): Int {
        return data1!!.compareTo(data2!!)
    }
}
