/*
 * Implements HeptagonCallBack with success and failure handlers that both discard their result.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.Heptagon.HeptagonCallBack

class ClearCacheNoOpCallback : HeptagonCallBack {
            override fun onSuccess(data: String) = Unit
            override fun onFailure(error: String) = Unit
        }
