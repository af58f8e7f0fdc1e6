/*
 * Receives a request's result for the client search screen through HeptagonCallBack, as a string
 * in onSuccess or onFailure.
 */
package com.miderex.hire.jobs

import com.miderex.hire.Heptagon.HeptagonCallBack

class ClientSearchCallHrRedirectionCallBack : HeptagonCallBack {
    override fun onFailure(error: String) {
        TODO("Not yet implemented")
    }

    override fun onSuccess(data: String) {
        TODO("Not yet implemented")
    }
}
