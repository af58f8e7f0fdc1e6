/*
 * A predicate object that keeps only strings with at least one character.
 */
package com.miderex.hire.dashboard

internal object NonEmptyStringFilter : (String) -> Boolean {
    override fun invoke(item: String) = item.isNotEmpty()
}
