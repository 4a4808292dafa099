/*
 * Wraps another SSLSocketFactory so that every socket it creates goes through patch, which limits
 * SSL sockets to TLS 1.2 before they are returned. Each createSocket overload passes its arguments
 * to the delegate unchanged and then patches the result. Cipher suite queries go straight to the
 * delegate. Failures are logged under TAG and rethrown.
 */
package ai.syrovio.app.security.remote

import ai.syrovio.app.security.common.helper.LogUtil

import java.io.IOException
import java.net.InetAddress
import java.net.Socket

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TLS12SocketFactory(base: SSLSocketFactory) : SSLSocketFactory() {

    companion object {
        /**
         * Shared by every patched socket. Assigning it replaces the socket's enabled protocol
         * list, so no other protocol version stays enabled.
         */
        private val TLS_V12_ONLY = arrayOf("TLSv1.2")
    }

    /**
     * Does all real socket creation; this class only adjusts what the delegate returns.
     */
    val delegate: SSLSocketFactory = base

    val TAG = "TLS12SocketFactory"

    /**
     * Every createSocket overload logs any failure and throws it on to the caller.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket? {
        try {
            // The layered form wraps the existing socket s. When autoClose is true, closing the
            // returned socket also closes s.
            return patch(delegate.createSocket(s, host, port, autoClose))
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception :: ${e.message}", e)
            throw e
        }
    }

    override fun createSocket(host: String?, port: Int): Socket? {
        try {
            return patch(delegate.createSocket(host, port))
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception :: ${e.message}", e)
            throw e
        }
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket? {
        try {
            return patch(delegate.createSocket(host, port, localHost, localPort))
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception :: ${e.message}", e)
            throw e
        }
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket? {
        try {
            return patch(delegate.createSocket(host, port))
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception :: ${e.message}", e)
            throw e
        }
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket? {
        try {
            return patch(delegate.createSocket(address, port, localAddress, localPort))
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception :: ${e.message}", e)
            throw e
        }
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    private fun patch(s: Socket): Socket {
        // If the delegate returns a plain non-SSL socket, it passes through untouched.
        if (s is SSLSocket) {
            // Restrict to TLS 1.2 only
            s.enabledProtocols = TLS_V12_ONLY
        }
        return s
    }
    /**
     * Closes s if it is still open, logging any IOException from close instead of throwing it.
     */
    private fun safeClose(s: Socket?) {
        if (s != null && !s.isClosed) {
            try { s.close() } catch (e: IOException) {
                LogUtil.error(TAG, "Exception :: ${e.message}", e)
            }
        }
    }
}
