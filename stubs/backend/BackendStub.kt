/*
 * Stand-in for the program's own update and telemetry backend, which is not to be had. It serves,
 * over HTTPS on 127.0.0.1 with a self-signed certificate made at run time (by the JDK's keytool):
 *   GET  /latest.json    an update manifest for the APK below, with the APK's real SHA-256
 *   GET  /app.apk        the APK bytes
 *   POST /api/telemetry  a telemetry batch, recorded in `batches` (answered 200)
 * The program reaches it through its own settings and fields (the custom update URL setting,
 * UpdateInstaller.endpoints, TelemetryQueue.endpoint). trustStore holds the certificate; a JVM that
 * calls trustThisServer() before its first TLS connection accepts the server. Compiled with the
 * test sources; `main` runs it on its own and prints the URLs.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BackendStub(
    @Volatile var apk: ByteArray,
    @Volatile var versionCode: Int,
    @Volatile var versionName: String,
    @Volatile var packageName: String = "com.solvitec.tv",
    port: Int = 0,
) : Closeable {
    /** The hash the manifest announces; null means the APK's real SHA-256. */
    @Volatile var announcedSha256: String? = null

    /** Bodies of the telemetry batches received, in order; also printed when printBatches is set. */
    val batches: MutableList<String> = CopyOnWriteArrayList()
    @Volatile var printBatches = false

    private val dir: File = Files.createTempDirectory("backend-stub").toFile()
    val trustStore: File = File(dir, "trust.p12")
    private val server: HttpsServer

    init {
        val keyStoreFile = File(dir, "server.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val proc = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
            "-storetype", "PKCS12", "-keystore", keyStoreFile.path,
            "-storepass", PASSWORD, "-keypass", PASSWORD,
        ).redirectErrorStream(true).start()
        val log = proc.inputStream.readBytes().decodeToString()
        check(proc.waitFor() == 0) { "keytool failed: $log" }

        val keys = KeyStore.getInstance("PKCS12")
        keyStoreFile.inputStream().use { keys.load(it, PASSWORD.toCharArray()) }
        val trust = KeyStore.getInstance("PKCS12")
        trust.load(null, null)
        trust.setCertificateEntry("stub", keys.getCertificate("stub"))
        trustStore.outputStream().use { trust.store(it, PASSWORD.toCharArray()) }

        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, PASSWORD.toCharArray())
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)

        server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.createContext("/latest.json") { ex -> reply(ex, 200, "application/json", manifestJson().toByteArray()) }
        server.createContext("/app.apk") { ex -> reply(ex, 200, "application/vnd.android.package-archive", apk) }
        server.createContext("/api/telemetry") { ex ->
            if (ex.requestMethod != "POST") return@createContext reply(ex, 405, "text/plain", ByteArray(0))
            val body = ex.requestBody.readBytes().decodeToString()
            batches += body
            if (printBatches) println("backend stand-in: telemetry batch $body")
            reply(ex, 200, "application/json", """{"ok":true}""".toByteArray())
        }
        server.start()
    }

    val baseUrl: String get() = "https://127.0.0.1:${server.address.port}"
    val manifestUrl: String get() = "$baseUrl/latest.json"
    val apkUrl: String get() = "$baseUrl/app.apk"
    val telemetryUrl: String get() = "$baseUrl/api/telemetry"

    fun sha256(): String =
        MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

    fun manifestJson(): String {
        val hash = announcedSha256 ?: sha256()
        return """{"packageName":"$packageName","versionCode":$versionCode,"versionName":"$versionName",""" +
            """"minSdk":21,"fileSize":${apk.size},"sha256":"$hash","apkUrls":["$apkUrl"],""" +
            """"changelog":["stand-in build $versionName"]}"""
    }

    /** Makes this JVM's default TLS trust (the one OkHttp's default client takes) accept the stub. */
    fun trustThisServer() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private fun reply(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    override fun close() {
        server.stop(0)
        dir.deleteRecursively()
    }

    companion object {
        private const val PASSWORD = "changeit"

        /** Runs the stand-in: `[port] [apk file] [versionCode] [versionName]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val apk = args.getOrNull(1)?.let { File(it).readBytes() } ?: ByteArray(256 * 1024) { (it % 251).toByte() }
            val stub = BackendStub(
                apk = apk,
                versionCode = args.getOrNull(2)?.toInt() ?: 116,
                versionName = args.getOrNull(3) ?: "1.1.6-stub",
                port = args.getOrNull(0)?.toInt() ?: 0,
            )
            stub.printBatches = true
            println("backend stand-in: manifest ${stub.manifestUrl}, telemetry ${stub.telemetryUrl}, trust store ${stub.trustStore}")
            Thread.currentThread().join()
        }
    }
}
