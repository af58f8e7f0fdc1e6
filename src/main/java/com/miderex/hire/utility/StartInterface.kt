/*
 * Single-method callback that implementers supply to handle a start-button click.
 */
package com.miderex.hire.utility

interface StartInterface {
    fun onStartButtonClicked()
}
