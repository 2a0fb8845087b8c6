/*
 * Declares the steps for sending one HTTP request over a RealConnection and reading its response:
 * writing headers, getting a body Sink, flushing and finishing the request, then reading response
 * headers and opening a body Source.
 */
package android

import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source

interface ExchangeCodec {
    companion object

    fun connection(): RealConnection

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long
    @Throws(IOException::class)
    fun openResponseBodySource(response: Response): Source

    /**
     * The caller passes the declared body length along with the request and writes the body into
     * the returned Sink.
     */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink
    fun cancel()
}
