/* Joins the obfuscated package w5 to OkHttp 4 (okhttp3): the client builder and its two timeouts. */
package w5

import java.util.concurrent.TimeUnit

typealias s = okhttp3.OkHttpClient.Builder

/** Builder.connectTimeout. */
fun s.a(timeout: Long, unit: TimeUnit): s = connectTimeout(timeout, unit)

/** Builder.readTimeout. */
fun s.b(timeout: Long, unit: TimeUnit): s = readTimeout(timeout, unit)
