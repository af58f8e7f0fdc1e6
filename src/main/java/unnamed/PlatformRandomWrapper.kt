/*
 * Exposes a java.util.Random as a Kotlin Random by supplying it as the impl that
 * AbstractPlatformRandom draws from. The wrapper is Serializable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import java.util.Random

import kotlin.random.AbstractPlatformRandom

internal class PlatformRandomWrapper(@JvmField val random: Random) : AbstractPlatformRandom(), Serializable {
    override val impl: Random
        get() = random

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
