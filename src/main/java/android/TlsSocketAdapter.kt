/*
 * Pairs availability and socket-matching checks with methods that set a hostname and OkHttp
 * protocols on an SSLSocket and read back the selected protocol.
 */
package android

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Configures TLS extensions on sockets it supports.
 */
interface TlsSocketAdapter {
    fun isSupported(): Boolean

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    )

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

}
