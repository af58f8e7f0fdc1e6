package com.miderex.hire.utility

/**
 * Read guards for the Gson reply models. Gson writes a JSON null straight into a non-null Kotlin
 * property, so the getters pass their field through these to hand callers a plain default instead.
 */
object PojoUtils {

    /** A missing text value reads as "". */
    @JvmStatic
    fun checkResult(value: String?): String = value ?: ""

    /** A missing number reads as 0. */
    @JvmStatic
    fun checkResultAsInt(value: Int?): Int = value ?: 0

    /**
     * The same guard for the Y/N flags and the other texts that go through it (icons, answers,
     * reasons): a missing value reads as "", so it matches neither "Y" nor "N".
     */
    @JvmStatic
    fun checkResultFlag(value: String?): String = value ?: ""

    /** A number sent as text, such as years of experience; missing or not a number reads as 0. */
    @JvmStatic
    fun checkResultAsString(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /** A missing boolean reads as false. */
    @JvmStatic
    fun checkBoolean(value: Boolean?): Boolean = value ?: false
}
