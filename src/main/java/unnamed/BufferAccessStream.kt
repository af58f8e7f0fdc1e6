/*
 * Returns the stream's internal buffer directly; its length can exceed the bytes written.
 */
package unnamed

import java.io.ByteArrayOutputStream

class BufferAccessStream : ByteArrayOutputStream(8193) {
    fun getBuffer(): ByteArray {
        return buf
    }
}
