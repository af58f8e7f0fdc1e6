/*
 * Holds one option as a plain id and text pair.
 */
package com.miderex.hire.models

data class OptionsModal(var optionId: String, var optionText: String)
