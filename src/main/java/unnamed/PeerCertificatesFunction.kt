/*
 * Lists the peer certificates of an OkHttp connection's handshake as X509Certificate, throwing if
 * the handshake is null or a certificate has another type.
 */
package unnamed

import java.security.cert.X509Certificate

import okhttp3.internal.connection.RealConnection

class PeerCertificatesFunction (val connection: RealConnection) : () -> List<X509Certificate> {

    override fun invoke(): List<X509Certificate> {
        return connection.handshake!!.peerCertificates.map { it as X509Certificate }
    }
}
