/*
 * Round-trips a JSON request body through HeptagonCipher and checks that an empty string is
 * refused in both directions.
 */
package com.miderex.hire.Heptagon

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeptagonCipherTest {
    @Test
    fun encryptsARequestBodyAndDecryptsItBack() {
        val cipher = HeptagonCipher()
        val body = """{"MobileNumber":"9876543210","Platform":"Android"}"""
        val sealed = cipher.encrypt(body)
        assertNotEquals(body, sealed)
        // A new instance decrypts, so the round trip does not rely on state kept by the encrypting
        // instance.
        assertEquals(body, HeptagonCipher().decrypt(sealed))
    }

    @Test
    fun rejectsAnEmptyString() {
        val cipher = HeptagonCipher()
        // Both directions throw with the message "Empty string".
        assertEquals("Empty string", assertThrows(Exception::class.java) { cipher.encrypt("") }.message)
        assertEquals("Empty string", assertThrows(Exception::class.java) { cipher.decrypt("") }.message)
    }
}
