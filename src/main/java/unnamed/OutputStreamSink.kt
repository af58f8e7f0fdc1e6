/*
 * Adapts an OutputStream to an okio Sink. write drains a Buffer's segments from the front into the
 * stream and recycles emptied ones; flush, close and timeout pass through. The suppression gives
 * access to okio's internal segments and pool.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.OutputStream

import okio.Buffer
import okio.SegmentPool
import okio.Sink
import okio.Timeout
import okio.checkOffsetAndCount

class OutputStreamSink(
        @JvmField val out: OutputStream,
        @JvmField val timeout: Timeout) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies at most what the head segment holds. With remaining=10000 and 8192 unread
            // bytes in the head, 8192 go out now and 1808 on the next pass.
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "sink($out)"
    }
}
