/*
 * Implements InternetCallBack with a retry handler that does nothing.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class ClearCacheNoOpRetryCallback : InternetCallBack {
                    override fun onRetry() {
                    }
                }
