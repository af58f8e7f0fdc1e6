/*
 * Two-outcome callback; the city prompt's No button calls onFailure.
 */
package com.miderex.hire.LongTail

interface LongTailMethods {
    fun onSuccess()
    fun onFailure()
}
