/*
 * Runs one of four jobs on target, chosen by kind: 0 flushes the app event queue, 1 trims a file
 * cache, 2 hides a player control view, and any other value sets a Toggleable on. A target of the
 * wrong type throws ClassCastException.
 */
package unnamed

import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.internal.FileLruCache
import com.facebook.internal.Logger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.ui.PlayerControlView
import java.util.PriorityQueue

class BackgroundTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val t = target as FlushReason
                // While the crash shield marks AppEventQueue as crashing, the flush is skipped; a
                // throw from flushAndWait goes to the handler instead of leaving run.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.javaClass)) {
                    try {
                        AppEventQueue.flushAndWait(t)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, AppEventQueue.javaClass)
                    }
                }
            }
            1 -> {
                val t = target as FileLruCache
                val lock = t.f
                // Under lock f, d is cleared and e_3 is set; the finally block below clears e_3
                // and calls signalAll on g, so waiters wake even if trimming throws.
                lock.lock()
                try {
                    t.d = false
                    t.e_3 = true
                } finally {
                    lock.unlock()
                }
                try {
                    Logger.log(LoggingBehavior.CACHE, FileLruCache.i, "trim started")
                    var heap = PriorityQueue<FileLruCache.ModifiedFile>()
                    var size = 0L
                    var count = 0L
                    val filesToTrim = t.c.listFiles(FileLruCache.a_2.a)
                    // listFiles gives null if the directory cannot be listed; the totals then stay
                    // zero and nothing is removed.
                    if (filesToTrim != null) {
                        for (file in filesToTrim) {
                            val mf = FileLruCache.ModifiedFile(file)
                            heap.add(mf)
                            Logger.log(LoggingBehavior.CACHE, FileLruCache.i, "  trim considering time=" + mf.b + " name=" + mf.a.getName())
                            size += file.length()
                            count++
                        }
                    }

                    // Drop the oldest files until the cache is within its limits
                    while (size > t.b.byteCount || count > t.b.fileCount) {
                        // heap.remove takes the least ModifiedFile by its ordering. With fileCount
                        // 3 and five files found, two removals bring count to 3.
                        val file = heap.remove().a
                        Logger.log(LoggingBehavior.CACHE, FileLruCache.i, "  trim removing " + file.getName())
                        // The length is read before delete, since a deleted file reports 0.
                        size -= file.length()
                        count--
                        file.delete()
                    }
                } finally {
                    val lock = t.f
                    lock.lock()
                    try {
                        t.e_3 = false
                        t.g.signalAll()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            2 -> {
                val t = target as PlayerControlView
                t.hide()
            }
            else -> {
                val t = target as Toggleable
                t.setToggled(true)
            }
        }
    }
}
