/*
 * Immutable record of a suggestion's name, actual value and category id.
 */
package com.miderex.hire.models

data class SuggestionResponse(val name: String, val actualValue: String, val categoryId: String)
