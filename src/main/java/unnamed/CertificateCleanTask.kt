@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.security.cert.Certificate
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

// Cleans the handshake's peer certificate chain for the address host; the pinner's chain cleaner is OkHttp-internal.
class CertificateCleanTask(val pinner: CertificatePinner, val handshake: Handshake, val address: Address) : Function0<List<Certificate>> {
    /**
     * The `!!` throws NullPointerException when the pinner has no chain cleaner set.
     */
    override fun invoke() = pinner.certificateChainCleaner!!.clean(handshake.peerCertificates, address.url.host)
}
