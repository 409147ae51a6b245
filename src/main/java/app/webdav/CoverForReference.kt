/*
 * Wraps findCoverUrl as a function from file to cover path, binding the shared cover
 * cache and scanner so callers pass only the file; every type value makes the same call and
 * returns its nullable result unchanged.
 */
package app.webdav

import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class CoverForReference(val coverCache: HashMap<File, String?>, val scanner: LocalScanner, val type: Int) :
    FunctionReferenceImpl(
        1,
        Intrinsics.Kotlin::class.java,
        "coverFor",
        "invokeSuspend\$coverFor(Ljava/util/HashMap;Lcom/solvitec/tv/core/data/scanner/LocalScanner;Ljava/io/File;)Ljava/lang/String;",
        0
    ),
    (File) -> Any? {
    override fun invoke(file: File): String? {
        when (type) {
            0 -> return LocalTrackScanner.findCoverUrl(coverCache, scanner, file)
            1 -> return LocalTrackScanner.findCoverUrl(coverCache, scanner, file)
            else -> return LocalTrackScanner.findCoverUrl(coverCache, scanner, file)
        }
    }
}
