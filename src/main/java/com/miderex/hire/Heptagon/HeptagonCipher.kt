/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The key and IV are the UTF-8 bytes of strings from native methods in
 * the heptagon-jni library. The companion loads that library before any instance is built, and
 * Constant.FLAVOR picks the prod or dev pair. Each instance owns one Cipher, which every encrypt
 * or decrypt call re-initialises.
 */
package com.miderex.hire.Heptagon

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class HeptagonCipher {
    var ivParameterSpec: IvParameterSpec
    var secretKeySpec: SecretKeySpec
    private var cipher: Cipher? = null

    init {
        // IV and key come from the native library, per build flavor
        if (Constant.FLAVOR == "prod") {
            // AES needs a 16-byte IV and a key of 16, 24 or 32 bytes, so each native string's
            // UTF-8 length must match one of those sizes.
            ivParameterSpec = IvParameterSpec(getShortMessageProd()?.toByteArray(charset("UTF-8")))
            secretKeySpec = SecretKeySpec(getFullMessageProd()?.toByteArray(charset("UTF-8")), "AES")
        } else {
            ivParameterSpec = IvParameterSpec(getShortMessageDev()?.toByteArray(charset("UTF-8")))
            secretKeySpec = SecretKeySpec(getFullMessageDev()?.toByteArray(charset("UTF-8")), "AES")

        }
        // If the transformation is unavailable, cipher stays null. Every later encrypt or decrypt
        // call then fails at the !! and rethrows as a prefixed Exception.
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        }

    }


    @Throws(Exception::class)
    fun encrypt(text: String?): String {
        if (text == null || text.length == 0) {
            throw Exception("Empty string")
        }
        var encrypted: ByteArray? = null
        try {
            cipher!!.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            encrypted = cipher!!.doFinal(text.toByteArray(charset("UTF-8")))
        } catch (e: Exception) {
            // Any failure, such as a bad key size, is rethrown as a plain Exception with the
            // "[encrypt] " prefix, and its original type is lost.
            throw Exception(StringBuilder("[encrypt] ").append(e.message).toString())
        }

        // Base64.DEFAULT inserts line breaks in long output, and decrypt's DEFAULT decoding
        // accepts them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    }

    @Throws(Exception::class)
    fun decrypt(code: String?): String {
        if (code == null || code.length == 0) {
            throw Exception("Empty string")
        }
        var decrypted: ByteArray? = null
        try {
            cipher!!.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            // A wrong key or altered ciphertext usually shows up here as a padding error, which is
            // rethrown with "[decrypt] ".
            decrypted = cipher!!.doFinal(Base64.decode(code, Base64.DEFAULT))
        } catch (e: Exception) {
            throw Exception(StringBuilder("[decrypt] ").append(e.message).toString())
        }

        return String(decrypted!!, Charsets.UTF_8)
    }


    external fun getFullMessageDev():String?;
    external fun getShortMessageDev(): String?;
    external fun getFullMessageProd():String?;
    external fun getShortMessageProd(): String?;

    companion object {

        init {
            // Runs once when the class is first loaded, before any init block calls the native
            // methods.
            System.loadLibrary("heptagon-jni");

        }
    }


    /**
     * URL-encodes and then decodes with UTF-8, which gives back well-formed input unchanged. The
     * empty string is returned only on UnsupportedEncodingException.
     */
    fun encodeDecode(encryptedData: String): String {
        var encryptedData = encryptedData

        try {
            val encode = URLEncoder.encode(encryptedData, "utf-8")
            val decoder = URLDecoder.decode(encode, "utf-8")
            encryptedData = decoder


            return encryptedData
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return ""
    }
}
