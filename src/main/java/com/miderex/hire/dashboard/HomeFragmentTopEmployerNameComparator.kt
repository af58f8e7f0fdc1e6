/*
 * Orders TopEmployer entries by name through compareValues, the natural ordering of the name, in
 * which a null name sorts before any other.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.models.TopEmployerResponse
import java.util.Comparator

class HomeFragmentTopEmployerNameComparator : Comparator<TopEmployerResponse.TopEmployer> {

    override fun compare(a: TopEmployerResponse.TopEmployer, b: TopEmployerResponse.TopEmployer): Int {
        return compareValues(a.name, b.name)
    }
}
