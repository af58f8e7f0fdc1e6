/*
 * A string predicate that passes only non-empty strings, shared through one companion instance.
 */
package com.miderex.hire.dashboard

class NonEmptyFilter : (String) -> Boolean {
  override fun invoke(it: String) = it.isNotEmpty()

  companion object {
    val instance = NonEmptyFilter()
  }
}
