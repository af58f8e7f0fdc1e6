/*
 * Data class wrapping one mutable message string; equality compares that text.
 */
package com.miderex.hire.models

data class MessageEvent(var message: String)
