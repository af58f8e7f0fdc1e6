/*
 * Empties UserDataStore.c and writes null to the userData preference key. It first calls b() when
 * b reads false. It does nothing when CrashShieldHandler marks the class as crashing, and hands
 * any throwable back to that handler.
 */
package unnamed

import com.facebook.appevents.UserDataStore
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class ClearUserDataRunnable : Runnable {
  override fun run() {
    if (CrashShieldHandler.isObjectCrashing(UserDataStore::class.java)) {
      return
    }
    try {
      if (!UserDataStore.b.get()) {
        UserDataStore.b()
      }
      UserDataStore.c.clear()
      UserDataStore.sharedPreferences
          .edit()
          .putString("com.facebook.appevents.UserDataStore.userData", null)
          .apply()
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, UserDataStore::class.java)
    }
  }
}
