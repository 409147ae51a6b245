/*
 * The servers the network sources talk to, started on localhost by the tests that need them
 * (GUIDE decision 8): Debian's smbd with a guest share, and rclone serving a folder over WebDAV
 * (plain HTTP GETs work on it too). close() stops the process it started.
 */
package testing

import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket

class LocalServer(val port: Int, private val process: Process) : Closeable {
    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

object LocalServers {
    private fun freePort() = ServerSocket(0).use { it.localPort }

    private fun start(port: Int, command: List<String>, log: File): LocalServer {
        val process = ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start()
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            check(process.isAlive) { "${command.first()} ended: ${log.readText()}" }
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return LocalServer(port, process)
            Thread.sleep(100)
        }
        process.destroy()
        error("${command.first()} did not listen on $port: ${log.readText()}")
    }

    /** smbd serving [dir] read-only to guests as share [share]. */
    fun smb(work: File, dir: File, share: String): LocalServer {
        val port = freePort()
        val dirs = listOf("run", "lock", "state", "cache", "private", "ncalrpc").associateWith { File(work, it).apply { mkdirs() } }
        val conf = File(work, "smb.conf")
        conf.writeText(
            """
            [global]
              smb ports = $port
              bind interfaces only = yes
              interfaces = 127.0.0.1
              map to guest = Bad User
              guest account = root
              pid directory = ${dirs["run"]}
              lock directory = ${dirs["lock"]}
              state directory = ${dirs["state"]}
              cache directory = ${dirs["cache"]}
              private dir = ${dirs["private"]}
              ncalrpc dir = ${dirs["ncalrpc"]}
              log file = ${File(work, "smbd.log")}
              server role = standalone server
              disable netbios = yes
              server min protocol = SMB2
              load printers = no
              printcap name = /dev/null
            [$share]
              path = $dir
              guest ok = yes
              read only = yes
              force user = root
            """.trimIndent(),
        )
        return start(port, listOf("smbd", "-F", "-s", conf.path, "--debug-stdout"), File(work, "smbd.out"))
    }

    /** rclone serving [dir] over WebDAV without login. */
    fun webdav(work: File, dir: File): LocalServer {
        val port = freePort()
        return start(port, listOf("rclone", "serve", "webdav", dir.path, "--addr", "127.0.0.1:$port"), File(work, "rclone.out"))
    }
}
