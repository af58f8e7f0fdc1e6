package unnamed

import android.media.MediaCodec
import android.widget.LinearLayout
import com.google.common.base.Preconditions
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.jobs.JobConfirmationActivity
import io.grpc.internal.SerializingExecutor
import java.io.IOException
import java.net.Socket
import java.util.logging.Level

// Runs one of several posted tasks, chosen by [kind], on [target].
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as MediaCodec).start()
            }
            1 -> {
                (target as com.google.android.exoplayer2.ui.a_2).i(2)
            }
            2 -> {
                val fragment = target as HomeFragment
                // Wraps to the first page after the last, so repeated posts cycle the strip.
                if (fragment.vp_strip_list.currentItem == fragment.videoStripList.size - 1) {
                    fragment.vp_strip_list.currentItem = 0
                } else {
                    fragment.vp_strip_list.currentItem = fragment.vp_strip_list.currentItem + 1
                }
            }
            3 -> {
                val activity = target as JobConfirmationActivity
                activity.findViewById<LinearLayout>(R.id.ll_dynamic_content).removeView(activity.ratingView)
                activity.findViewById<LinearLayout>(R.id.ll_dynamic_content).invalidate()
            }
            else -> {
                val server = target as io.grpc.okhttp.f
                try {
                    while (true) {
                        val socket: Socket = try {
                            server.g.accept()
                        } catch (e: IOException) {
                            // A failed accept ends the loop quietly only when server.m is true;
                            // otherwise it is logged as severe.
                            if (!server.m) {
                                throw e
                            }
                            break
                        }
                        val transport = io.grpc.okhttp.h(server.e, socket)
                        // A null from transportCreated throws here, which ends the loop through
                        // the outer catch.
                        transport.f = Preconditions.checkNotNull(server.l.transportCreated(transport), "listener")
                        val executor = SerializingExecutor(transport.g)
                        // The SerializingExecutor runs tasks for this transport one at a time.
                        executor.execute(IndexedRunnable(3, transport, executor))
                    }
                } catch (e: Throwable) {
                    io.grpc.okhttp.f.n.log(Level.SEVERE, "Accept loop failed", e)
                }
                // Reached on both a break and a failure, so the listener always hears of shutdown.
                server.l.serverShutdown()
            }
        }
    }
}
