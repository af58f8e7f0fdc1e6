/*
 * Reports whether a preferences migration should run. It returns true when MIGRATE_ALL_KEYS is
 * passed, or when any listed key is missing from the stored preferences; an empty set gives false.
 */
package unnamed

import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences

class PreferencesKeyCheck(
  private val keys: Set<String>,
) : suspend (Preferences) -> Boolean {
  override suspend operator fun invoke(preferences: Preferences): Boolean {
    val preferencesKeys = preferences.asMap().keys.map { it.name }
    if (keys === MIGRATE_ALL_KEYS) return true

    return keys.any { key -> key !in preferencesKeys }
  }
}
