/*
 * Runs one of four jobs chosen by kind, with its two inputs passed untyped as first and second.
 * Kind 0 hands a location to a consumer. Kind 1 sends an app-indexing request for a JSON string
 * when its hash differs from the indexer's stored value. Kind 2 counts down a shared task and runs
 * a callback when the count reaches zero, and any other kind completes connection setup on a
 * handshaken socket and starts its timers and reader.
 */
package unnamed

import android.location.Location
import androidx.core.util.Consumer
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.grpc.Attributes
import io.grpc.internal.GrpcUtil
import io.grpc.internal.KeepAliveManager
import io.grpc.internal.LogExceptionRunnable
import io.grpc.internal.MaxConnectionIdleManager
import io.grpc.internal.SerializingExecutor
import io.grpc.okhttp.HandshakerSocketFactory
import io.grpc.okhttp.OutboundFlowController
import io.grpc.okhttp.internal.framed.FrameWriter
import io.grpc.okhttp.internal.framed.Settings
import okio.Okio
import java.io.IOException
import java.net.Socket
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class TaskRunnable8(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        // Each branch casts first and second without checks, so a kind paired with the wrong
        // arguments throws ClassCastException.
        when (kind) {
            0 -> {
                val consumer = first as Consumer<Location?>
                val location = second as Location?
                consumer.accept(location)
            }
            1 -> {
                val jsonString = first as String
                val viewIndexer = second as ViewIndexer
                if (CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    return
                }
                try {
                    val hash: String? = Utility.md5hash(jsonString)
                    val accessToken = AccessToken.getCurrentAccessToken()
                    // A null hash or one different from viewIndexer.d triggers the request, so an
                    // unchanged JSON string is not sent again; the new hash goes along with the
                    // request.
                    if (hash == null || hash != viewIndexer.d) {
                        viewIndexer.processRequest(ViewIndexer.buildAppIndexingRequest(jsonString, accessToken, FacebookSdk.getApplicationId(), "app_indexing"), hash)
                    }
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, ViewIndexer::class.java)
                }
            }
            2 -> {
                val countdownTask = first as CountdownTask
                val callback = second as Runnable
                // Every read and write of pending, closed and failure here happens under this
                // lock, so concurrent runs decrement one at a time.
                synchronized(countdownTask.lock) {
                    if (!countdownTask.closed) {
                        // Example: with pending at 2, the first run leaves 1 and stops, and the
                        // second reaches 0 and completes the task; a negative value is recorded as
                        // a failure instead.
                        val j = countdownTask.pending - 1
                        countdownTask.pending = j
                        if (j <= 0) {
                            if (j < 0) {
                                val illegalStateException = IllegalStateException()
                                // The same lock is already held here, and JVM monitors are
                                // reentrant, so this nested block does not deadlock.
                                synchronized(countdownTask.lock) {
                                    countdownTask.failure = illegalStateException
                                }
                            } else {
                                // complete runs before the callback, so a callback that throws
                                // leaves the task completed with failure set.
                                countdownTask.complete()
                                try {
                                    callback.run()
                                } catch (e: IllegalStateException) {
                                    synchronized(countdownTask.lock) {
                                        countdownTask.failure = e
                                    }
                                } catch (e2: Exception) {
                                    // Other exceptions are wrapped, so failure only ever receives
                                    // an IllegalStateException; Errors from the callback are not
                                    // caught.
                                    val wrapped = IllegalStateException(e2)
                                    synchronized(countdownTask.lock) {
                                        countdownTask.failure = wrapped
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val transport = first as io.grpc.okhttp.h
                val serializingExecutor = second as SerializingExecutor
                var err: Throwable? = null
                try {
                    transport.b.setTcpNoDelay(true)
                    // From here on, all reads and writes use the socket returned by the handshake,
                    // not transport.b.
                    val connect: HandshakerSocketFactory.HandshakeResult = transport.a.e.a(transport.b, Attributes.EMPTY)
                    val socket: Socket = connect.socket
                    transport.i = connect.attributes
                    val sink = io.grpc.okhttp.a(serializingExecutor, transport)
                    sink.a(Okio.sink(socket), socket)
                    val frameWriter: FrameWriter = transport.c.newWriter(Okio.buffer(sink), false)
                    val wrappedWriter = sink.d(frameWriter)
                    val connectionFrameHandler = ConnectionFrameHandler(transport, wrappedWriter)
                    // The preface, settings and window update are written and flushed while
                    // transport.n is held, so frames written by other code holding that lock
                    // cannot get between them.
                    synchronized(transport.n) {
                        transport.r = connect.securityInfo
                        transport.s = io.grpc.okhttp.b(transport, connectionFrameHandler)
                        transport.t = OutboundFlowController(transport, transport.s)
                        transport.s.connectionPreface()
                        val settings = Settings()
                        settings.set(7, 0, transport.a.h)
                        settings.set(6, 0, transport.a.j)
                        transport.s.settings(settings)
                        // In HTTP/2 the connection window starts at 65535 whatever the settings
                        // say, so a larger value is reached through a window update for the
                        // difference; 1048576 gives 983041.
                        if (transport.a.h > 65535) {
                            transport.s.windowUpdate(0, (transport.a.h - 65535).toLong())
                        }
                        transport.s.flush()
                    }
                    // Each of the three timers below is set up only when its config value is not
                    // Long.MAX_VALUE.
                    if (transport.a.f != Long.MAX_VALUE) {
                        val config = transport.a
                        transport.j = KeepAliveManager(transport.d(), transport.h, config.f, config.g, true)
                        transport.j.onTransportStarted()
                    }
                    if (transport.a.k != Long.MAX_VALUE) {
                        transport.k = MaxConnectionIdleManager(transport.a.k)
                        transport.k.start(MultiTaskRunnable2(7, transport), transport.h)
                    }
                    if (transport.a.n != Long.MAX_VALUE) {
                        // The delay is jittered to between 0.9 and 1.1 times the configured value;
                        // for example, 1000000000 ns gives a delay from 900000000 to just under
                        // 1100000000 ns.
                        val jitteredAge = (Math.random() * 0.2 + 0.9) * transport.a.n
                        val delayNanos = jitteredAge.toLong()
                        val logExceptionRunnable = LogExceptionRunnable(KeepAliveTask(1, transport))
                        transport.l = transport.h.schedule(logExceptionRunnable, delayNanos, TimeUnit.NANOSECONDS)
                    }
                    // The reader is handed to transport.g only after every setup step succeeds,
                    // and the return skips the failure path below.
                    transport.g.execute(transport.b(transport.c.newReader(Okio.buffer(Okio.source(socket)), false)))
                    return
                } catch (th: Error) {
                    err = th
                } catch (err2: IOException) {
                    err = err2
                } catch (err3: RuntimeException) {
                    err = err3
                }
                // Only the log check holds transport.n; the message is logged only while
                // transport.q is false.
                synchronized(transport.n) {
                    if (!transport.q) {
                        io.grpc.okhttp.h.A.log(Level.INFO, "Socket failed to handshake", err)
                    }
                }
                // transport.b is closed quietly and transport.g() is called after the lock is
                // released.
                GrpcUtil.closeQuietly(transport.b)
                transport.g()
            }
        }
    }
}
